/*
 * Inflates the splash layout and offers lookups for its progress indicator, loading text and login
 * header views. Each getter searches the root view it is given, so callers pass the view created
 * here. The results are plain Views.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.core2.R

class SplashFragment() : Fragment() {

    fun getSplashLoadingProgress(rootView: View): View{
        return rootView.findViewById(R.id.splash_loading_progress)
    }

    fun getSplashLoadingText(rootView: View): View {
        return rootView.findViewById(R.id.splash_loading_text)
    }

    fun getLoginHeaderText(rootView: View): View {
        return rootView.findViewById(R.id.login_header_txt)
    }

    fun getLoginHeaderSubText(rootView: View): View {
        return rootView.findViewById(R.id.login_header_sub_txt)
    }

    companion object {
        @JvmStatic
        fun newInstance(): SplashFragment {
            return SplashFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false for attachToRoot because the fragment manager attaches the view itself.
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }
}
