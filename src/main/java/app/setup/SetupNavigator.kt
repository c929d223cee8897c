/*
 * Switches the screens of the setup flow inside one fragment container, each show* method creating
 * its fragment, giving it transitions and passing it to showFragment. showFragment ignores a
 * request for the screen that is already shown, optionally clears the whole back stack first, and
 * then replaces the container's content. Some screens join the back stack and others do not, which
 * decides where Back returns to. A fragment lifecycle callback registered in init logs a
 * screen-view analytics event whenever a Reloadable fragment resumes.
 */
package app.setup

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.R
import app.binding.AdminCredentialsFragment
import app.binding.AdvancedNetworkFragment
import app.binding.ConnectedFragment
import app.binding.FailFragment
import app.binding.LoadingFragment
import app.binding.SetupFragment
import app.binding.SetupSuccessFragment
import app.binding.StartFragment
import app.ui.Reloadable
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionInflater

@SuppressLint("MissingPermission")
class SetupNavigator(activity: AppCompatActivity, private val containerId: Int) {
    /**
     * All navigation and the lifecycle callback use the activity's support fragment manager, so
     * this navigator must not outlive the activity.
     */
    private val fragmentManager = activity.supportFragmentManager

    /**
     * Each transition is inflated once and reused by every fragment instance this navigator
     * creates.
     */
    private val loadingTransition = TransitionInflater.from(activity).inflateTransition(R.transition.loading_fragment)
    private val enterSetupTransition =
        TransitionInflater.from(activity).inflateTransition(R.transition.enter_setup_fragment)
    private val exitSetupTransition =
        TransitionInflater.from(activity).inflateTransition(R.transition.exit_setup_fragment)
    private val setupSuccessTransition =
        TransitionInflater.from(activity).inflateTransition(R.transition.enter_setup_success_fragment)
    private val encoderFailedTransition =
        TransitionInflater.from(activity).inflateTransition(R.transition.exit_encoder_failed_fragment)
    private val alreadySetupTransition =
        TransitionInflater.from(activity).inflateTransition(R.transition.enter_encoder_already_setup_fragment)
    private val minCredentialsTransition =
        TransitionInflater.from(activity).inflateTransition(R.transition.enter_admin_credentials_fragment)

    init {
        // Passing true for the recursive flag also reports child fragments nested inside other
        // fragments, so nested Reloadable screens are logged too.
        fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
                super.onFragmentResumed(fm, fragment)
                if (fragment is Reloadable) {
                    // The screen name fills both the item category and the item name of the
                    // SCREEN_VIEW event.
                    val itemName = fragment.screenName
                    FirebaseAnalytics.getInstance(activity).logEvent(
                        FirebaseAnalytics.Event.SCREEN_VIEW,
                        Bundle().apply {
                            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemName)
                            putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
                        }
                    )
                }
            }
        }, true)
    }

    /**
     * Fragments are told apart by the tag they were added with, not by their class.
     */
    private fun findCurrentFragment(): Fragment? = fragmentManager.findFragmentById(containerId)

    private fun showFragment(
        fragment: Fragment,
        tag: String,
        addToBackstack: Boolean,
        popBackStack: Boolean
    ) {
        val currentFragment = findCurrentFragment()
        // Showing the screen that is already displayed is ignored, so repeated navigation calls do
        // not stack copies of the same fragment.
        if (currentFragment?.tag == tag) {
            return
        }
        // With overlap turned off, the new fragment's enter transition waits until the old
        // fragment's exit transition has finished.
        fragment.allowEnterTransitionOverlap = false
        fragment.allowReturnTransitionOverlap = false
        if (popBackStack) {
            // Popping with a null name and POP_BACK_STACK_INCLUSIVE empties the whole back stack,
            // so the fragment shown next becomes the new base of the flow.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        fragmentManager.beginTransaction().apply {
            if (addToBackstack) {
                // The back-stack entry carries the same tag, so pressing Back reverses this
                // replace and shows whatever the container held before it.
                addToBackStack(tag)
            }
            replace(containerId, fragment, tag)
            commit()
        }
    }

    fun showCredentials() {
        val fragment: Fragment = AdminCredentialsFragment.newInstance()

        fragment.enterTransition = minCredentialsTransition

        showFragment(
            fragment = fragment,
            tag = "AdminCredentialsFragment",
            addToBackstack = true,
            popBackStack = false
        )
    }

    fun showConnected() {
        val fragment = ConnectedFragment.newInstance()

        fragment.enterTransition = alreadySetupTransition
        fragment.exitTransition = Fade()

        showFragment(
            fragment = fragment,
            tag = "ConnectedFragment",
            addToBackstack = true,
            popBackStack = true
        )
    }

    /**
     * A cleared stack plus no back-stack entry means Back cannot return to the screens that came
     * before the failure.
     */
    fun showFail() {
        val fragment = FailFragment.newInstance()

        fragment.enterTransition = setupSuccessTransition
        fragment.exitTransition = encoderFailedTransition

        showFragment(
            fragment = fragment,
            tag = "FailFragment",
            addToBackstack = false,
            popBackStack = true
        )
    }

    fun showLoading() {
        val fragment = LoadingFragment.newInstance()

        // The same transition plays whenever the loading screen enters, exits or is revisited
        // through the back stack.
        fragment.enterTransition = loadingTransition
        fragment.reenterTransition = loadingTransition
        fragment.exitTransition = loadingTransition
        fragment.returnTransition = loadingTransition

        showFragment(
            fragment = fragment,
            tag = "LoadingFragment",
            addToBackstack = true,
            popBackStack = false
        )
    }

    fun showAdvanced() {
        val fragment: Fragment = AdvancedNetworkFragment.newInstance()

        fragment.enterTransition = Slide(Gravity.END)
        fragment.exitTransition = Slide(Gravity.START)

        showFragment(
            fragment = fragment,
            tag = "AdvancedFragment",
            addToBackstack = true,
            popBackStack = false
        )
    }

    fun showSetup() {
        val fragment: Fragment = SetupFragment.newInstance()

        fragment.enterTransition = enterSetupTransition
        fragment.exitTransition = exitSetupTransition

        // The stack is cleared, but this screen is still added to it, so Back undoes only the step
        // onto the setup screen.
        showFragment(
            fragment = fragment,
            tag = "SetupFragment",
            addToBackstack = true,
            popBackStack = true
        )
    }

    fun showSetupSuccess() {
        val fragment: Fragment = SetupSuccessFragment.newInstance()

        fragment.enterTransition = setupSuccessTransition
        fragment.exitTransition = Slide(Gravity.BOTTOM)

        showFragment(
            fragment = fragment,
            tag = "SetupSuccessFragment",
            addToBackstack = true,
            popBackStack = false
        )
    }

    /**
     * The start screen is shown on an empty stack without its own entry, making it the root of the
     * flow; its reenter slide runs when a later screen is popped back to it.
     */
    fun showStart() {
        val fragment: Fragment = StartFragment.newInstance()

        fragment.enterTransition = Slide(Gravity.END)
        fragment.reenterTransition = Slide(Gravity.START)
        fragment.exitTransition = Slide(Gravity.START)

        showFragment(
            fragment = fragment,
            tag = "StartFragment",
            addToBackstack = false,
            popBackStack = true
        )
    }

}
