/*
 * Drives screen changes in the main activity. Each show method swaps a fragment into
 * container_main, and most also add a back stack entry so back returns to the previous screen.
 * Home, BraraVia, Settings and Analyze from home replace the current screen without a back stack
 * entry. They return early while the manager still finds a fragment with their tag, and pick slide
 * animations based on the outgoing fragment. Login and Security start another activity and finish
 * this one along with its affinity. A back stack listener refreshes the toolbar of the visible
 * BaseNavFragment, and a lifecycle callback reports each resumed Reloadable's screen name to
 * analytics.
 */
package app.ui2

import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import services.Analytics
import com.assaabloy.hospitality.vostio.R
import com.assaabloy.hospitality.vostio.encoder.ui.EncoderActivity
import com.assaabloy.hospitality.vostio.login.ui.LoginActivity
import com.assaabloy.hospitality.vostio.security.SecurityActivity
import com.assaabloy.hospitality.vostio.ui.MainActivity
import com.assaabloy.hospitality.vostio.ui.analysis.AnalyzeFragment
import com.gardador.servicetool.common_android.db.entity.LockConfig
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.home.HomeFragment
import app.injectors.FirmwareChooseConfigFragment
import app.injectors.FirmwareChooseGroupFragment
import app.injectors.FirmwareErrorFragment
import app.lock.LockViewModel
import app.garlatec.ApplyConfigFragment
import app.garlatec.GarlaTecFragment
import app.braravia.BraraViaFragment
import app.search.SearchFragment
import app.ui.Reloadable
import logging.Logger
import settings.SettingsFragment
import settings.ThirdPartyLicensesFragment
import androidx.transition.Slide

class NavigationController(private val activity: MainActivity, private val analytics: Analytics) {

    /**
     * This is the activity's top-level manager, so all swaps happen there. Nested managers are
     * only reached by the lifecycle callback.
     */
    private val fragmentManager: FragmentManager = activity.supportFragmentManager
    /**
     * Every transaction targets this one container, and currentFragment reads it back to find the
     * visible screen.
     */
    private val containerId = R.id.container_main

    init {
        // After every back stack change, refresh the toolbar of the now-visible fragment; its
        // screen is tracked when it resumes.
        fragmentManager.addOnBackStackChangedListener {
            handleBackStackChanged()
        }
        /*
         * Register fragment LifecycleCallbacks, also for nested FragmentManagers
         * of the activity ('true' parameter)
         */
        fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
                super.onFragmentResumed(fm, fragment)
                // This runs on every resume, including a return by back, so a screen is tracked
                // each time it reappears. Fragments that are not Reloadable are not tracked.
                if (fragment is Reloadable) {
                    analytics.trackScreen(fragment.getScreenName())
                }
            }
        }, true)
    }

    private fun handleBackStackChanged() {
        // After a pop, this is the restored fragment. Screens that are not BaseNavFragment keep
        // whatever toolbar state is already there.
        val currentFragment = currentFragment()
        if (currentFragment is BaseNavFragment) {
            Logger.logger.info("onBackStackChanged, updating %s", currentFragment.javaClass.simpleName)
            currentFragment.updateToolbar()
        }
    }

    /**
     * Null when nothing is in the container.
     */
    private fun currentFragment(): Fragment? = fragmentManager.findFragmentById(containerId)

    fun showNavigationBar() {
        // Does nothing when the activity's layout has no main_navigation_bar.
        activity.findViewById<BottomNavigationView>(R.id.main_navigation_bar)?.apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * Returns true and pops only when a fragment tagged FirmwareChooserFragment is visible.
     * onBackPressed forwards this result.
     */
    fun popFirmwareChooser(): Boolean {
        if (fragmentManager.findFragmentByTag("FirmwareChooserFragment")?.isVisible == true
            || fragmentManager.findFragmentByTag("FirmwareChooserFragment")?.isVisible == true
        ) {
            // With INCLUSIVE, consecutive entries with this name are all popped. For example, with
            // a stack of [GarlaTec, group chooser, config chooser], both chooser entries go and
            // GarlaTec returns. The pop is queued, not immediate.
            fragmentManager.popBackStack("FirmwareChooserFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            return true
        }
        return false
    }

    fun popFirmwareError() {
        if (currentFragment() is FirmwareErrorFragment) {
            // The pop is immediate, so the previous screen is back in the container before this
            // returns. It only runs when the error screen is on top.
            fragmentManager.popBackStackImmediate()
        } else {
            Logger.logger.info("failed to pop FirmwareErrorFragment due to fragment not being top fragment")
        }
    }

    fun hideNavigationBar() {
        activity.findViewById<BottomNavigationView>(R.id.main_navigation_bar)?.apply {
            visibility = View.GONE
        }
    }

    fun showFragmentById(id: Int) {
        val newFragment = ApplyConfigFragment.newInstance(id)
        newFragment.enterTransition = Slide(Gravity.END)
        // Null disables the return animation, so popping this screen shows no slide, while
        // entering slides in from the end edge.
        newFragment.returnTransition = null

        fragmentManager.beginTransaction().apply {
            replace(containerId, newFragment, "ApplyConfigFragment")
            // The unnamed entry lets back undo this swap, but popBackStack by name cannot target
            // it.
            addToBackStack(null)
            // commit only queues the swap to run later on the main thread, and it throws if called
            // after the activity has saved its state.
            commit()
        }
    }

    fun showLockConfig(lockConfig: LockConfig) {
        // removes all fragments
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        // bring up group view
        val newFragment =
            GarlaTecFragment.Factory.newDoorGroupInstance(lockConfig.groupName, lockConfig.accessPointId)
        newFragment.enterTransition = Slide(Gravity.END)
        newFragment.returnTransition = null

        // The clearing pop and this commit run in queue order, so the group screen ends up as the
        // only back stack entry.
        fragmentManager.beginTransaction().apply {
            replace(containerId, newFragment, "GarlaTecFragment")
            addToBackStack(null)
            commit()
        }
    }

    fun showEncoder() {
        EncoderActivity.start(activity)
    }

    fun showHome() {
        // Any HomeFragment the manager still holds blocks the swap, even one that is not visible.
        if (fragmentManager.findFragmentByTag("HomeFragment") != null) {
            // already showing
            return
        }

        val newFragment = HomeFragment.newInstance()

        // No addToBackStack here, so back cannot undo this swap. Existing entries stay on the
        // stack.
        fragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.enter_slide_from_left,
                R.anim.exit_slide_to_right,
                R.anim.pop_enter_slide,
                R.anim.pop_exit_slide
            )
            replace(containerId, newFragment, "HomeFragment")
            commit()
        }
    }

    fun showAnalyze(calledFromHome: Boolean) {
        if (fragmentManager.findFragmentByTag("AnalyzeFragment") != null) {
            // already showing
            return
        }

        val newFragment = AnalyzeFragment.newInstance(calledFromHome)

        if (calledFromHome) {
            // currentFragment is read before the commit runs, so it names the outgoing screen that
            // picks the animation.
            fragmentManager.beginTransaction().apply {
                // Slides in from the right when coming from BraraVia or Home, from the left when
                // coming from Settings; other origins get no custom animation.
                if (currentFragment() is BraraViaFragment
                    || currentFragment() is HomeFragment
                ) {
                    setCustomAnimations(
                        R.anim.enter_slide_from_right,
                        R.anim.exit_slide_to_left,
                        R.anim.pop_enter_slide,
                        R.anim.pop_exit_slide
                    )
                } else if (currentFragment() is SettingsFragment) {
                    setCustomAnimations(
                        R.anim.enter_slide_from_left,
                        R.anim.exit_slide_to_right,
                        R.anim.pop_enter_slide,
                        R.anim.pop_exit_slide
                    )
                }

                replace(containerId, newFragment, "AnalyzeFragment")
                commit()
            }
        } else {
            // When not called from home, the analysis screen is added to the back stack without
            // custom animations, so back returns to the caller.
            fragmentManager.beginTransaction().apply {
                replace(containerId, newFragment, "AnalyzeFragment")
                addToBackStack(null)
                commit()
            }
        }
    }

    fun showGarlaTec(doorGroup: String, clearPreviousScreen: Boolean = false) {
        // When true, this empties the back stack first, like showLockConfig. The default adds the
        // group screen on top of the current stack.
        if (clearPreviousScreen) {
            // removes all fragments
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        val newFragment = GarlaTecFragment.Factory.newDoorGroupInstance(doorGroup)
        newFragment.enterTransition = Slide(Gravity.END)
        newFragment.returnTransition = null

        fragmentManager.beginTransaction().apply {
            replace(containerId, newFragment, "GarlaTecFragment")
            addToBackStack(null)
            commit()
        }
    }

    fun showLockConfigList() {
        val newFragment = GarlaTecFragment.Factory.newDirtyInstance()
        newFragment.enterTransition = Slide(Gravity.END)
        newFragment.returnTransition = null

        fragmentManager.beginTransaction().apply {
            replace(containerId, newFragment, "GarlaTecFragment")
            addToBackStack(null)
            commit()
        }
    }

    fun showGarlaTecFiltered() {
        val newFragment = GarlaTecFragment.Factory.newNewInstance()
        newFragment.enterTransition = Slide(Gravity.END)
        newFragment.returnTransition = null

        fragmentManager.beginTransaction().apply {
            // Chaining addToBackStack onto replace acts on the same transaction as the separate
            // calls elsewhere.
            replace(containerId, newFragment, "GarlaTecFragment").addToBackStack(null)
            commit()
        }
    }

    fun showLogin(optionalInitialUsername: String?) {
        LoginActivity.start(activity, optionalInitialUsername)
        // The affinity is finished after login is started, so back from login cannot return to
        // this activity.
        activity.finishAffinity()
    }

    /**
     * BraraVia is a root screen like Home; the slide direction depends on whether Home is the
     * current screen.
     */
    fun showBraraVia() {
        // Same tag guard as showHome: an existing BraraViaFragment makes this a no-op.
        if (fragmentManager.findFragmentByTag("BraraViaFragment") != null) {
            // already showing
            return
        }

        val newFragment = BraraViaFragment.newInstance()

        fragmentManager.beginTransaction().apply {
            if (currentFragment() is HomeFragment) {
                setCustomAnimations(
                    R.anim.enter_slide_from_right,
                    R.anim.exit_slide_to_left,
                    R.anim.pop_enter_slide,
                    R.anim.pop_exit_slide
                )
            } else {
                setCustomAnimations(
                    R.anim.enter_slide_from_left,
                    R.anim.exit_slide_to_right,
                    R.anim.pop_enter_slide,
                    R.anim.pop_exit_slide
                )
            }
            replace(containerId, newFragment, "BraraViaFragment")
            commit()
        }
    }

    fun showSearch() {
        val searchFragment = SearchFragment.create()

        searchFragment.enterTransition = Slide(Gravity.TOP)
        // The screen enters from the top and, when popped, leaves toward the bottom.
        searchFragment.returnTransition = Slide(Gravity.BOTTOM)

        fragmentManager.beginTransaction().apply {
            replace(containerId, searchFragment, "SearchFragment")
            addToBackStack(null)
            commit()
        }
    }

    fun showSecurity() {
        SecurityActivity.launch(activity)
        activity.finishAffinity()
    }

    fun showSettings() {
        if (fragmentManager.findFragmentByTag("SettingsFragment") != null) {
            // already showing
            return
        }

        val newFragment = SettingsFragment.newInstance()

        fragmentManager.beginTransaction().apply {
            // Settings always slides in from the right, whatever screen it replaces.
            setCustomAnimations(
                R.anim.enter_slide_from_right,
                R.anim.exit_slide_to_left,
                R.anim.pop_enter_slide,
                R.anim.pop_exit_slide
            )
            replace(containerId, newFragment, "SettingsFragment")
            commit()
        }
    }

    fun showThirdPartyLicenses() {
        val newFragment = ThirdPartyLicensesFragment.newInstance()

        newFragment.enterTransition = Slide(Gravity.END)
        newFragment.returnTransition = Slide(Gravity.BOTTOM)

        fragmentManager.beginTransaction().apply {
            replace(containerId, newFragment, "ThirdPartyLicensesFragment")
            addToBackStack(null)
            commit()
        }
    }

    fun selectNavigationItem(menuId: Int) {
        // Only marks the menu item as checked and swaps no fragment. It is a no-op when the bar or
        // the item is missing.
        activity.findViewById<BottomNavigationView>(R.id.main_navigation_bar)?.menu?.findItem(menuId)?.apply {
            isChecked = true
        }
    }

    fun showFirmwareChooser() {
        val firmwareChooseGroupFragment = FirmwareChooseGroupFragment.newInstance()
        firmwareChooseGroupFragment.enterTransition = Slide(Gravity.BOTTOM)
        firmwareChooseGroupFragment.exitTransition = Slide(Gravity.BOTTOM)

        fragmentManager.beginTransaction().apply {
            replace(
                containerId, firmwareChooseGroupFragment, "FirmwareChooserFragment"
            )
            // Both chooser steps share this tag and entry name, so popFirmwareChooser removes them
            // together.
            addToBackStack("FirmwareChooserFragment")
            commit()
        }
    }

    fun showFirmwareChooserForGroup(doorGroup: String) {
        val firmwareChooseGroupFragment = FirmwareChooseConfigFragment.newInstance(doorGroup)
        firmwareChooseGroupFragment.enterTransition = Slide(Gravity.BOTTOM)
        firmwareChooseGroupFragment.exitTransition = Slide(Gravity.BOTTOM)

        fragmentManager.beginTransaction().apply {
            replace(
                containerId, firmwareChooseGroupFragment, "FirmwareChooserFragment"
            )
            addToBackStack("FirmwareChooserFragment")
            commit()
        }
    }

    fun showFirmwareError(errorCode: Int? = null, lastUiState: LockViewModel.UiState?) {
        // errorCode defaults to null, as in showFactoryReset, which passes only the UI state.
        val firmwareErrorFragment = FirmwareErrorFragment.newInstance(errorCode, lastUiState)
        firmwareErrorFragment.enterTransition = Slide(Gravity.BOTTOM)

        fragmentManager.beginTransaction().apply {
            replace(containerId, firmwareErrorFragment, "FirmwareErrorFragment")
            addToBackStack(null)
            commit()
        }
    }

    fun openSearch() = showSearch()

    fun openLockConfig(accessPointId: Int) = showFragmentById(accessPointId)

    fun openDoorGroup(doorGroup: String) = showFirmwareChooserForGroup(doorGroup)

    fun openFactoryReset(accessPointId: Int?, uiState: LockViewModel.UiState?) = showFirmwareError(accessPointId, uiState)

    fun showFactoryReset(uiState: LockViewModel.UiState?) = showFirmwareError(lastUiState = uiState)

    fun showLockInfo(calledFromHome: Boolean) = showAnalyze(calledFromHome)

    fun setSelectedItem(menuId: Int) = selectNavigationItem(menuId)

    /**
     * Despite its name, this only checks the menu item and shows no screen.
     */
    fun navigate(menuId: Int) = selectNavigationItem(menuId)

    /**
     * Back is consumed only while a firmware chooser is visible.
     */
    fun onBackPressed() = popFirmwareChooser()

    /** Queued, not immediate: the error screen still updates its view after calling this. */
    fun onLockConfigApplied() = fragmentManager.popBackStack()

    /**
     * Starts the firmware chooser at its group step.
     */
    fun onSelectConfiguration() = showFirmwareChooser()
}
