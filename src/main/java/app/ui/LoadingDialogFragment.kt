/*
 * Shows a full-screen loading overlay with no frame, no dimming and a message, and keeps the
 * screen on while it is resumed. newInstance passes the message in the "loadingText" argument. It
 * is shown once the view exists and can later be replaced through setLoadingText. The window is
 * set up in onCreateView because the dialog is built before the view is inflated.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.core2.R

class LoadingDialogFragment : DialogFragment(R.layout.dialog_loading) {
    /**
     * Set in onViewCreated. Calling setLoadingText before that throws, because this lateinit
     * property is still unset.
     */
    private lateinit var loadingText: TextView

    /**
     * Does nothing if there is no dialog or window yet.
     */
    private fun setKeepScreenOn(keepOn: Boolean) {
        if (keepOn)
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, so the frameless style applies to it.
        setStyle(STYLE_NO_FRAME, R.style.LoadingDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawableResource(R.drawable.loading_dialog_background)
        dialog?.window?.setDimAmount(0F)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The overlay can only be closed from code, not by back or outside taps.
        dialog?.setCancelable(false)

        // The superclass inflates the layout given to the constructor.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // The screen stays on only while the overlay is resumed, so leaving the app releases it.
        setKeepScreenOn(false)
    }

    override fun onResume() {
        super.onResume()
        setKeepScreenOn(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        timber.log.Timber.d("")

        loadingText = view.findViewById(R.id.loading_text)

        // A missing key gives an empty string. Missing arguments give null, which shows as empty
        // text.
        loadingText.text = arguments?.getString("loadingText", "")
    }

    fun setLoadingText(text: String) {
        timber.log.Timber.d("setLoadingText: %s", text)
        loadingText.text = text
    }

    companion object {
        fun newInstance(loadingText: String): LoadingDialogFragment {
            val frag = LoadingDialogFragment()
            val args = Bundle()
            args.putString("loadingText", loadingText)
            frag.arguments = args
            return frag
        }
    }
}
