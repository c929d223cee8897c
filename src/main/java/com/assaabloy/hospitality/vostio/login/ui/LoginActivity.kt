/*
 * Runs the login screen: it shows a splash fragment, asks the update view model whether an app
 * update is needed, then swaps in a login fragment with a shared-element animation. A required
 * update launches the update flow, and its result returns through onActivityResult. Any other
 * non-loading result starts the delayed transition. The splash reference is set only when that
 * fragment resumes and is cleared in onStop. A result that arrives without it is stored in
 * pendingLoginTransition and replayed on the next splash resume. Fragment lifecycle callbacks
 * exist only between onResume and onPause.
 */
package com.assaabloy.hospitality.vostio.login.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.di.AppUpdateViewModel
import app.di.LoginFragment
import com.assaabloy.hospitality.vostio.login.R
import com.assaabloy.hospitality.vostio.login.UpdateState
import com.google.android.material.snackbar.Snackbar
import app.core2.UserPreferences
import dagger.android.support.DaggerAppCompatActivity
import services.Analytics
import services.Transport as SessionStore
import app.crashlytics.CrashlyticsHelper as TokenStore
import javax.inject.Inject
import app.ui.Reloadable
import app.ui.SplashFragment

class LoginActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var sessionStore: SessionStore

    @Inject
    lateinit var tokenStore: TokenStore

    @Inject
    lateinit var userPreferences: UserPreferences

    private val fragmentManager: FragmentManager = supportFragmentManager

    private var splashFragment: SplashFragment? = null

    /**
     * True when a login transition was requested while no splash fragment was known. The next
     * splash resume then starts the transition instead of requesting update info again.
     */
    private var pendingLoginTransition = false

    /**
     * Kept so onPause can unregister the same callback instance that onResume registered.
     */
    private var fragmentLifecycleCallbacks: FragmentManager.FragmentLifecycleCallbacks? = null

    private val viewModel: AppUpdateViewModel by viewModels { viewModelFactory }

    /**
     * Does nothing when the splash fragment or its view is missing. The header views are captured
     * now, but the swap runs one second later. It is skipped if the activity is no longer resumed,
     * so a pause during the delay drops the transition.
     */
    private fun startLoginTransitionDelayed() {
        val fragment = splashFragment ?: return
        val view = fragment.view ?: return
        val logo = fragment.getLoginHeaderText(view)
        val subText = fragment.getLoginHeaderSubText(view)
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                return@postDelayed
            }
            // Reads the extra set by Navigator.start, which may be null.
            val label = intent.getStringExtra("login_label")
            val loginFragment = LoginFragment.newInstance(label).apply {
                sharedElementEnterTransition = androidx.transition.ChangeBounds()
                enterTransition = androidx.transition.Fade().apply {
                    duration = 400L
                }
            }
            val text1 = getString(R.string.transition_logo)
            val text2 = getString(R.string.transition_sub_text)

            // These names are the same strings passed to addSharedElement below, pairing each
            // splash header view with a shared element for ChangeBounds.
            logo.transitionName = text1
            subText.transitionName = text2

            fragmentManager.beginTransaction().apply {
                addSharedElement(logo, text1)
                addSharedElement(subText, text2)
                // Replacing under the tag "LoginFragment" removes the splash fragment from the
                // container.
                replace(R.id.fl_container, loginFragment, "LoginFragment")
                commit()
            }
        }, 1000L)
    }

    private fun startUpdateFlow(appUpdateInfo: com.google.android.play.core.appupdate.AppUpdateInfo) {
        try {
            timber.log.Timber.i("starting the update flow with provided appUpdateInfo, awaiting result in onActivityResult...")
            timber.log.Timber.i(
                "appUpdateInfo: UpdateAvailability = ${appUpdateInfo.updateAvailability()}, " +
                        "AvailableVersionCode = ${appUpdateInfo.availableVersionCode()}"
            )
            // Request the update.
            viewModel.appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                // Update type.
                1,
                // The current activity making the update request.
                this,
                // Include a request code to later monitor this update request.
                1001
            )
        } catch (e: IntentSender.SendIntentException) {
            timber.log.Timber.e(e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The login transition follows whether or not the update succeeded; a failure only adds a
        // snackbar.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                timber.log.Timber.i("onActivityResult got [RESULT_OK] - new update completed")
            } else {
                timber.log.Timber.i("onActivityResult - failed to update app :(")
                Snackbar.make(
                    findViewById(R.id.root_layout), getString(R.string.app_update_failed), Snackbar.LENGTH_LONG
                ).show()
            }
            // If the splash fragment has stopped or has not yet resumed, the transition waits for
            // the resume callback.
            if (splashFragment == null) pendingLoginTransition = true else startLoginTransitionDelayed()
        }
    }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // On recreation the fragment manager restores the existing container fragment, so the
        // splash is added only on first creation.
        if (savedInstanceState == null) {
            val fragment =
                fragmentManager.findFragmentByTag("SplashFragment")
                    ?: SplashFragment.newInstance()
            fragmentManager.beginTransaction().replace(
                R.id.fl_container, fragment,
                "SplashFragment"
            ).commit()
        }

        // Tracking analytics
        fragmentManager.addOnBackStackChangedListener {
            // Reports a screen name when the back stack changes and the fragment now in the
            // container implements Reloadable.
            val currentFragment = fragmentManager.findFragmentById(R.id.fl_container)
            if (currentFragment is Reloadable) {
                analytics.trackScreen(currentFragment.getScreenName())
            }
        }

        viewModel.updateResult.observe(this) { result ->
            val content = result?.getContentIfNotHandled()
            // Only non-null content from the event is acted on.
            if (content != null) {
                when (content.appUpdateResult) {
                    UpdateState.UPDATE_REQUIRED -> content.appUpdateInfo?.let {
                        startUpdateFlow(it)
                    }
                    // Loading only reveals the splash progress views; requireView throws if the
                    // splash fragment has no view at that moment.
                    UpdateState.LOADING -> splashFragment?.let {
                        with(it) {
                            getSplashLoadingProgress(requireView()).visibility = View.VISIBLE
                            getSplashLoadingText(requireView()).visibility = View.VISIBLE
                        }
                    }
                    else -> startLoginTransitionDelayed()
                }
            }
        }
    }

    companion object Navigator {
        fun start(fromActivity: Activity, label: String?) {
            fromActivity.startActivity(Intent(fromActivity, LoginActivity::class.java).apply {
                putExtra("login_label", label)
            })
        }
    }

    override fun onResume() {
        super.onResume()

        // The second argument, true, registers recursively, so fragments in child fragment
        // managers also reach this callback.
        fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            @SuppressLint("MissingPermission")
            override fun onFragmentResumed(
                manager: FragmentManager,
                fragment: Fragment
            ) {
                super.onFragmentResumed(manager, fragment)
                // A Reloadable fragment is only tracked and never treated as the splash, because
                // this check comes first.
                if (fragment is Reloadable) {
                    analytics.trackScreen(fragment.getScreenName())
                } else if (fragment is SplashFragment) {
                    splashFragment = fragment
                    if (pendingLoginTransition) {
                        pendingLoginTransition = false
                        startLoginTransitionDelayed()
                    } else {
                        // A splash resume with nothing pending requests update info, whose result
                        // comes back through the updateResult observer.
                        viewModel.requestUpdateInfo()
                    }
                }
            }
        }.also { fragmentLifecycleCallbacks = it }, true)
    }

    override fun onPause() {
        super.onPause()
        fragmentLifecycleCallbacks?.let { fragmentManager.unregisterFragmentLifecycleCallbacks(it) }
        fragmentLifecycleCallbacks = null
    }

    override fun onStop() {
        super.onStop()
        // With the reference cleared, results received while stopped set pendingLoginTransition
        // instead of touching a stopped fragment's views.
        splashFragment = null
    }
}
