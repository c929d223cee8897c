/*
 * Shows the licenses HTML page bundled in the app's assets inside a WebView that is the fragment's
 * whole view. The WebView's background is tinted before the page is loaded, and getScreenName
 * returns a fixed name.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import dagger.android.support.DaggerFragment;

import app.core2.Colors;
import app.core2.Layouts;

public class ThirdPartyLicensesFragment extends DaggerFragment implements Reloadable {

    public static ThirdPartyLicensesFragment newInstance() {
        return new ThirdPartyLicensesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    return inflater.inflate(Layouts.licenses, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
	    // The root view of the licenses layout must itself be the WebView. Any other root makes
	    // view creation fail with a RuntimeException.
	    if (view instanceof WebView) {
            WebView webView = (WebView) view;
            webView.setBackgroundColor(ContextCompat.getColor(view.getContext(), Colors.licensesBackground));
            webView.loadUrl("file:///android_asset/licenses.html");
        } else {
            throw new RuntimeException("Could not find web view");
        }
    }
    
    @Override
    public String getScreenName() {
        // A fixed string equal to the class's simple name.
        return "ThirdPartyLicensesFragment";
    }
}
