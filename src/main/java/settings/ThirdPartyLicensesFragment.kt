/*
 * Displays bundled license text by loading an HTML file from the app's assets into the fragment's
 * root view, which must be a WebView. It asks BaseNavFragment for a collapsed app bar and an up
 * button. Its title uses the same string as the licenses row on the settings screen.
 */
package settings

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView

import androidx.core.content.ContextCompat

import com.assaabloy.hospitality.vostio.R

import app.ui.Reloadable
import app.ui2.BaseNavFragment

class ThirdPartyLicensesFragment : BaseNavFragment(R.layout.fragment_thirt_party_licenses), Reloadable {

    override fun shouldCollapseAppBar(): Boolean {
        return true
    }

    override fun isHomeAsUpEnabled(): Boolean = true

    override fun getScreenName() = "ThirdPartyLicensesFragment"
    override fun getTitle(context: Context): String = context.getString(R.string.settings_third_party_licenses_title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout's root must itself be the WebView; any other root fails fast with a
        // RuntimeException instead of showing a blank screen.
        if(view !is WebView){
            throw RuntimeException("Could not find web view")
        }

        // The background is set before loading so the page area matches the window colour.
        view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.window_background))
        view.loadUrl("file:///android_asset/licenses.html")

    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment
         *
         * @return A new instance of fragment ThirdPartyLicensesFragment.
         */
        @JvmStatic
        fun newInstance() = ThirdPartyLicensesFragment()
    }
}
