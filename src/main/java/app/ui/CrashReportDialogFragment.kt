/*
 * Shows a consent dialog for crash reporting that cannot be cancelled. The dialog text is HTML
 * with clickable links, and a switch shows the stored crash-reporting consent and changes it. Each
 * tap on the switch saves the crash and performance consent flags at once and turns crash
 * collection on or off. The only way out is the positive button, which records that the question
 * was answered and then dismisses. The dependencies are injected when the fragment attaches,
 * before onCreateDialog runs, and createView needs them when it reads the preferences.
 */
package app.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.core2.R
import app.core2.UserPreferences
import app.crashlytics.CrashlyticsHelper
import com.google.android.material.switchmaterial.SwitchMaterial
import dagger.android.support.DaggerDialogFragment
import javax.inject.Inject

class CrashReportDialogFragment : DaggerDialogFragment() {

    /**
     * Holds the consent flags. They are read to set up the switch and written on every toggle and
     * on confirm.
     */
    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var crashlytics: CrashlyticsHelper

    companion object {
        fun newInstance(): CrashReportDialogFragment {
            return CrashReportDialogFragment()
        }
    }

    private fun createView(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.dialog_crash_report, null)

        view.findViewById<TextView>(R.id.crash_report_text).let { tv ->
            val html = Html.fromHtml(getString(R.string.crash_report_text), Html.FROM_HTML_MODE_COMPACT)
            tv.text = html
            // Scans the rendered text for web, email and phone patterns and turns each match into
            // a link.
            Linkify.addLinks(tv, Linkify.ALL)
            // Without this movement method the links would be drawn but would not respond to taps.
            tv.movementMethod = LinkMovementMethod.getInstance()
            // Linkify drops the links that it did not make, so the HTML's own links go back on.
            html.getSpans(0, html.length, URLSpan::class.java).forEach {
                (tv.text as Spannable).setSpan(it, html.getSpanStart(it), html.getSpanEnd(it), 0)
            }
        }

        view.findViewById<SwitchMaterial>(R.id.crash_report_switch).let { swt ->
            swt.isChecked = userPreferences.isConsentCrashlytics()
            // This is a click listener, not a checked-change listener, so setting isChecked on the
            // line above saves nothing.
            swt.setOnClickListener { onSwitchClicked(swt, it) }
        }

        return view
    }

    /**
     * One switch controls both crash and performance consent, and both are set to its new state.
     * Crash collection changes right away, before the user confirms.
     */
    private fun onSwitchClicked(swt: SwitchMaterial, view: View) {
        userPreferences.setConsentCrashlytics(swt.isChecked)
        userPreferences.setConsentPerformance(swt.isChecked)
        crashlytics.setEnabled(swt.isChecked)
    }

    /**
     * The switch state has already been saved on each tap, so confirming only marks that the
     * question was answered, whatever the switch shows.
     */
    private fun onConfirmClicked(di: DialogInterface, i: Int) {
        userPreferences.setConsentAnswered(true)
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext(), R.style.CrashReportDialog).apply {
            setTitle(R.string.crash_report_title)
            // Stops the back button and taps outside the dialog from closing it.
            setCancelable(false)
            setView(createView(LayoutInflater.from(context)))
            setPositiveButton(R.string.crash_report_ok) { di, i -> onConfirmClicked(di, i) }
        }
        // The fragment hands its own flag to the dialog after this, so it is cleared here as well.
        isCancelable = false

        return builder.create()
    }
}
