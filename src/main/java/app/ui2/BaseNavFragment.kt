/*
 * Base class for fragments shown in the main activity's container. Subclasses override the open
 * flags and getTitle, and the base applies them to the activity's shared toolbar, app bar and
 * bottom bar. When the activity is created, the title goes to the collapsing toolbar and the
 * action bar and navigation bar are set up through the injected NavigationController. The app bar
 * is then shown or hidden, and the content container's scroll behavior is changed to match.
 * updateToolbar reapplies only the action bar and navigation bar. The controller calls it after
 * back stack changes, so the title and app bar are not refreshed then.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.assaabloy.hospitality.vostio.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import dagger.android.support.DaggerFragment
import javax.inject.Inject

abstract class BaseNavFragment(@LayoutRes contentLayoutId: Int) : DaggerFragment(contentLayoutId), BackHandler {

    @Inject
    lateinit var navigationController: NavigationController

    fun updateToolbar() {
        // Casts the host activity, so a host that is not an AppCompatActivity throws
        // ClassCastException.
        applyToolbar(requireActivity() as AppCompatActivity)
    }

    @Override
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = requireActivity() as AppCompatActivity

        setToolbarTitle(activity)
        applyToolbar(activity)

        // some fragments doesn't want the collapsing toolbar...
        val containerLayout = activity.findViewById<ViewGroup>(R.id.main_content_container)
        // The cast requires main_content_container to be a direct child of a CoordinatorLayout.
        // Otherwise it throws.
        val containerParams = containerLayout.layoutParams as CoordinatorLayout.LayoutParams
        val appBarLayout = activity.findViewById<AppBarLayout>(R.id.main_app_bar_layout)
        if (hidesAppBar()) {
            // no scrolling behavior while the app bar is hidden
            appBarLayout.visibility = View.GONE
            containerParams.setBehavior(null)
        } else {
            appBarLayout.visibility = View.VISIBLE
            containerParams.setBehavior(
                AppBarLayout.ScrollingViewBehavior()
            )
            // Collapsing is only applied when the app bar is visible. A hidden app bar ignores
            // shouldCollapseAppBar.
            if (shouldCollapseAppBar()) {
                appBarLayout.setExpanded(false)
            }
        }
        // Requests a new layout so the changed behavior and visibility take effect.
        containerLayout.requestLayout()
    }


    protected fun applyToolbar(activity: AppCompatActivity?) {
        // When the activity is null or has no support action bar, this returns before touching the
        // navigation bar.
        val actionBar = activity?.supportActionBar ?: return
        if (isNavigationBarVisible()) {
            navigationController.showNavigationBar()
        } else {
            navigationController.hideNavigationBar()
        }
        actionBar.setDisplayHomeAsUpEnabled(isHomeAsUpEnabled())
        if (showsCloseIcon()) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_cancel)
        } else {
            // Passing null restores the theme's default up indicator, undoing a close icon set by
            // a previous screen.
            actionBar.setHomeAsUpIndicator(null)
        }
    }

    protected fun setToolbarTitle(activity: Activity?) {
        if (activity == null) return
        // A null title leaves the collapsing toolbar's current title unchanged, so it may still
        // show the previous screen's text.
        getTitle(activity)?.let { title ->
            activity.findViewById<CollapsingToolbarLayout>(R.id.main_collapsing_toolbar).title = title
        }
    }

    open fun getTitle(context: Context): String? {
        return null
    }

    /**
     * All flags default to false. A subclass that overrides none of them gets no up arrow, a
     * hidden bottom bar and a visible app bar that is not collapsed.
     */
    open fun isHomeAsUpEnabled() = false

    open fun showsCloseIcon() = false

    open fun isNavigationBarVisible() = false

    open fun shouldCollapseAppBar() = false
    open fun hidesAppBar() = false

    override fun onBackPressed(): Boolean {
        return false
    }
}
