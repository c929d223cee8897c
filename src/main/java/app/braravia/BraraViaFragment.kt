/*
 * Drives a one-button screen that shows one of three states: a connect prompt, a progress state or
 * a ready button. The state comes from two activity-scoped view models. Cable events feed
 * BraraViaViewModel's state, and onStateChanged turns each ButtonState into a layout. Tapping the
 * button calls LockViewModel.braraVia; its loading, success and error UI states are written back
 * into that same state as PROGRESS or CLICK, with a snackbar on success or error. Showing and
 * hiding the button uses a circular reveal that is posted to the root view's queue, so it starts
 * after the current pass rather than at once.
 */
package app.braravia

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.core2.ConsumableEvent
import app.lock.LockViewModel
import app.lock.LockViewModel.ErrorState
import app.lock.LockViewModel.LoadingState
import app.lock.LockViewModel.BraraViaSuccessState
import app.braravia.BraraViaViewModel.ButtonState
import app.ui.Reloadable
import app.ui2.BaseNavFragment
import app.util.hide
import app.util.makeInvisible
import app.util.show
import annotation.MethodMarker
import com.assaabloy.hospitality.vostio.R
import com.google.android.material.snackbar.Snackbar
import logging.Logger

class BraraViaFragment : BaseNavFragment(R.layout.fragment_power_open), Reloadable {

    /**
     * Both activityViewModels delegates read this lazily, so it must be assigned before either
     * view model is first touched in onViewCreated; otherwise lateinit access throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var title: TextView
    private lateinit var titleSub: TextView
    private lateinit var connectIcon: View
    private lateinit var braraViaButton: ImageView
    private lateinit var progressIcon: View

    companion object {
        @MethodMarker
        fun newInstance(): BraraViaFragment {
            return BraraViaFragment()
        }
    }

    override fun getTitle(context: Context) = context.getString(R.string.power_open_title)

    override fun onResume() {
        super.onResume()
        navigationController.navigate(R.id.action_power_open)
    }

    /**
     * The view models are scoped to the activity, so other fragments of the same activity share
     * them, and they outlive this fragment's view.
     */
    private val braraViaViewModel: BraraViaViewModel by activityViewModels(
        factoryProducer = { viewModelFactory }
    )
    private val connectViewModel: LockViewModel by activityViewModels(
        factoryProducer = { viewModelFactory }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = view.findViewById(R.id.power_open_title)
        titleSub = view.findViewById(R.id.power_open_title_sub)
        connectIcon = view.findViewById(R.id.power_open_connect_icon)
        progressIcon = view.findViewById(R.id.power_open_progress_bar)
        braraViaButton = view.findViewById<ImageView>(R.id.power_open_click_button).apply {
            setOnClickListener(this@BraraViaFragment::onPowerButtonClick)
        }

        // The observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed, and a recreated view gets fresh ones.
        braraViaViewModel.state.observe(viewLifecycleOwner, ::onStateChanged)
        connectViewModel.uiStateLiveData.observe(viewLifecycleOwner, ::onUiStateChanged)
    }

    override fun getScreenName() = "BraraViaFragment"

    override fun hidesAppBar() = true

    override fun isNavigationBarVisible() = true

    private fun onPowerButtonClick(view: View) {
        connectViewModel.braraVia()
    }

    private fun onStateChanged(state: ButtonState?) {

        // A null state leaves the screen exactly as it is.
        when (state) {
            ButtonState.CONNECT -> {
                showConnectPrompt()
            }
            ButtonState.PROGRESS -> {
                showProgress()
            }
            ButtonState.CLICK -> {
                showReady()
            }
            null -> {
            }
        }
    }

    private fun onUiStateChanged(event: ConsumableEvent<LockViewModel.UiState>?) {
        // uiState is null when event is null. Null, or any state besides the three below, changes
        // nothing on screen.
        val uiState = event?.getContentIfNotHandled(true)
        Logger.instance.log("BraraViaFragment - uiState change: $uiState")
        when (uiState) {
            is LoadingState -> {
                // Writing into braraViaViewModel.state reaches onStateChanged through its
                // observer, so lock states and cable events update the view by the same path.
                braraViaViewModel.state.value = ButtonState.PROGRESS
            }
            is BraraViaSuccessState -> {
                braraViaViewModel.state.value = ButtonState.CLICK
                Snackbar.make(braraViaButton, R.string.power_open_success, Snackbar.LENGTH_LONG).show()
            }
            is ErrorState -> {
                // An error returns the button to CLICK so the user can tap again. A snackbar
                // appears only when the message is non-null.
                braraViaViewModel.state.value = ButtonState.CLICK
                uiState.message?.apply {
                    Snackbar.make(braraViaButton, this, Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun showReady() {
        progressIcon.hide()
        // The reveal runs only when the button is not already visible, so repeated CLICK states do
        // not replay it.
        if (braraViaButton.visibility != View.VISIBLE) {
            animateVisibility(braraViaButton, true)
        }
        // Text
        title.text = getString(R.string.power_open_title_power_open)
        titleSub.text = getString(R.string.power_open_title_sub_power_open)
        // If the fade is cancelled, the listener ends it and sets alpha to 1 directly, so the
        // subtitle is never left partly transparent.
        titleSub.animate()?.alpha(1f)?.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                animation.end()
                titleSub.setAlpha(1f)
            }
        })

        braraViaButton.setImageResource(R.drawable.power_open_button_selector)
        connectIcon.makeInvisible()
        // This re-enables the button that showProgress disabled.
        braraViaButton.isEnabled = true
    }

    private fun showConnectPrompt() {
        progressIcon.hide()
        braraViaButton.setImageResource(R.drawable.power_open_button_selector)
        // The button is hidden only when visible, so a repeated CONNECT does not start a shrink on
        // a button that is already gone.
        if (braraViaButton.visibility == View.VISIBLE) {
            animateVisibility(braraViaButton, false)
        }
        titleSub.animate()?.alpha(0f)?.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                animation.end()
                titleSub.setAlpha(0f)
            }
        })
        connectIcon.show()
        // Text
        title.text = getString(R.string.power_open_title_connect)
        // The text is cleared after the fade to 0 has started. A cancelled fade still ends at
        // alpha 0.
        titleSub.text = ""
    }

    private fun showProgress() {
        title.text = getString(R.string.power_open_title_power_open)
        titleSub.text = getString(R.string.power_open_title_sub_power_open)
        braraViaButton.setImageResource(R.drawable.power_open_progress)
        // The button is disabled while loading, so taps cannot start another braraVia call until a
        // success or error state sets CLICK.
        braraViaButton.isEnabled = false
        braraViaButton.show()
        progressIcon.show()
    }

    private fun animateVisibility(view: View, visible: Boolean) {
        // requireView throws if the fragment has no view when this is called.
        requireView().post {
            startCircularReveal(view, visible)
        }
    }

    /**
     * Worked example: for a 200x100 view, cx=100 and cy=50, so finalRadius=hypot(100,50)≈111.8.
     * That is the distance from the centre to a corner, so the full circle covers the whole view.
     */
    private fun startCircularReveal(view: View, visible: Boolean) {
        // get the center for the clipping circle
        val cx = view.width / 2
        val cy = view.height / 2
        // get the final radius for the clipping circle
        val finalRadius: Float = Math.hypot(cx.toDouble(), cy.toDouble()).toFloat()

        // create the animator for this view (growing when showing, shrinking when hiding)
        val anim: Animator
        if (visible) {
            anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0f, finalRadius)
        } else {
            anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, finalRadius, 0f)
        }
        // A cancel is turned into end(), so onAnimationEnd still runs and applies the final
        // visibility.
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                animation.end()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (visible) {
                    view.show()
                } else {
                    // The view is made invisible only after the shrink ends, so it stays on screen
                    // while the circle closes.
                    view.makeInvisible()
                }
            }
        })


        // make the view visible and start the animation
        if (visible) view.show()
        anim.start()
    }
}
