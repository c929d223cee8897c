/*
 * Shows the current lock's log, the time it was read, and lets the user e-mail an exported copy.
 * onViewCreated builds the adapter in the user's zone, or in the device zone when the user has
 * none. It then observes the shared log entries, which fill the list, and the read time, which
 * shows the export button. A refresh empties the list and asks the analysis view model for logs.
 * The export path runs exportLog, then loadExportFile, then sendEmail through a chooser once the
 * file is built. onViewCreated must run before any refresh because it assigns the adapter.
 */
package app.lockLog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core2.DateTimes
import app.lock.LockViewModel
import app.ui.Reloadable
import app.util.TemplateRenderer
import com.assaabloy.hospitality.vostio.R
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.assaabloy.hospitality.vostio.ui.analysis.AnalysisViewModel
import com.gardador.servicetool.common_android.LoadState
import com.gardador.servicetool.common_android.db.entity.LockLogEntry
import com.google.android.material.snackbar.Snackbar
import dagger.android.support.DaggerFragment
import java.io.File
import javax.inject.Inject
import logging.Logger
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.ZoneId as ZoneIds

class LogFragment : DaggerFragment(R.layout.fragment_lock_log),
                    SwipeRefreshLayout.OnRefreshListener, Reloadable {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject lateinit var userRepository: UserRepository

    override fun getScreenName(): String = "LogFragment"

    /**
     * Owned by the activity, so this instance is shared with other fragments of the same activity,
     * as is lockViewModel below.
     */
    private val analysisViewModel: AnalysisViewModel by viewModels(
            { requireActivity() },
            factoryProducer = { viewModelFactory }
    )
    private val lockViewModel: LockViewModel by viewModels(
            { requireActivity() },
            factoryProducer = { viewModelFactory }
    )

    /**
     * Assigned in onViewCreated. Calling refreshLogs before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: LockLogAdapter
    /**
     * Set in onViewCreated before the observers are registered, so the non-null assertions in the
     * timestamp observer find them.
     */
    private var updatedTimeView: TextView? = null
    private var exportButton: View? = null

    /**
     * The message/rfc822 type limits the chooser to mail-capable apps. The file goes out as a
     * FileProvider content URI, and getUriForFile throws if the authority or the file's path is
     * not configured for that provider.
     */
    private fun sendEmail(context: Context, email: String, file: File) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_EMAIL, Array(1) { email })
        intent.putExtra(Intent.EXTRA_SUBJECT, file.name)
        intent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                        context,
                        "com.assaabloy.hospitality.vostio.fileprovider",
                        file
                )
        )
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.lock_log_email_body))
        startActivity(Intent.createChooser(intent, getString(R.string.lock_lock_email_chooser)))
    }

    private fun exportLog() {
        // With no user or no e-mail the export still goes ahead, with an empty recipient.
        val email = userRepository.userLiveData.value?.email ?: ""
        val info = lockViewModel.lockInfoLiveData.value
        val context = context

        val logs = lockViewModel.lockLogEntries.value
        // All four values are needed and the log must have rows. Otherwise nothing is exported and
        // only a debug log records the values.
        if (info != null && context != null && logs != null && logs.isNotEmpty()) {
            val lockConfig = analysisViewModel.lockConfigLiveData.value
            // For example, door name 101 gives "doorName_101". Without a lock config, access point
            // 7 gives "doorId_7".
            val doorName = if (lockConfig != null) {
                "doorName_${lockConfig.lockConfig.doorName}"
            } else {
                "doorId_${info.lockParameters.accessPointId}"
            }

            loadExportFile(context, email, doorName, logs)
        } else {
            // Created only to carry the message to the logger and never thrown.
            val exception = RuntimeException(
                    "$email $info $context $logs"
            )
            Logger.d(exception)
        }
    }

    // Builds the export file and, once it is ready, offers it by e-mail
    private fun loadExportFile(
            context: Context,
            email: String,
            doorName: String,
            logs: List<LockLogEntry>
    ) {
        analysisViewModel.exportLogs(
                context,
                doorName,
                logs
        ).observe(viewLifecycleOwner) {
            // LOADING and ERROR both show the state's message. SUCCESS asserts that data is
            // present, so a success without a file throws.
            if (it == null) return@observe
            when (it.status) {
                LoadState.LOADING, LoadState.ERROR -> showSnackbar(view, it.message)
                LoadState.SUCCESS -> sendEmail(context, email, it.data!!)
            }
        }
    }

    private fun showSnackbar(view: View?, message: String?) {
        // A null view, such as after the view is destroyed, or a null or empty message shows
        // nothing.
        if (view != null && message != null && !TextUtils.isEmpty(message)) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun onRefresh() {
        refreshLogs()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        updatedTimeView = view.findViewById(R.id.log_info_updated_time)
        exportButton = view.findViewById(R.id.log_export_button)

        // A zone id string that ZoneId.of cannot parse throws here. The zone is read once, so a
        // later change in the user's zone does not reach this adapter.
        val zoneId = userRepository.userLiveData.value?.systemZoneId?.let { ZoneIds.of(it) }
                ?: ZoneIds.systemDefault()
        adapter = LockLogAdapter(zoneId)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // A null value leaves the current rows. Any list replaces them all.
        lockViewModel.lockLogEntries.observe(viewLifecycleOwner) {
            when (it) {
                null -> return@observe
                else -> adapter.replaceEntries(it)
            }
        }
        lockViewModel.lockLogTimestamp.observe(viewLifecycleOwner) {
            when (it) {
                null -> {
                    // The export button is shown, with its click listener, once a read time exists.
                    exportButton!!.visibility = View.GONE
                    updatedTimeView!!.text = ""
                }
                else -> {
                    exportButton!!.visibility = View.VISIBLE

                    val timeString = DateTimes.formatDateTime2(context, it)
                    // The template's "time" placeholder is filled with the formatted read time.
                    updatedTimeView!!.text = TemplateRenderer.render(
                            getString(R.string.log_read_timestamp),
                            hashMapOf("time" to timeString)
                    )
                    // Set again on each new timestamp, replacing the previous listener.
                    exportButton!!.setOnClickListener {
                        exportLog()
                    }
                }
            }
        }
        // Logs load automatically only when the lock is not ready and the shared view model holds
        // no entries. Otherwise the observers above show what is already cached.
        if (!lockViewModel.isLockReady && lockViewModel.lockLogEntries.value == null) {
            refreshLogs()
        }
    }

    private fun refreshLogs() {
        // Emptied at once so old rows do not stay on screen while the request runs. New rows come
        // through the lockLogEntries observer.
        adapter.clearEntries()
        analysisViewModel.requestLockLogs()
    }

    companion object {

        fun newInstance(): LogFragment = LogFragment()
    }
}
