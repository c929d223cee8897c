/*
 * Hosts the door analysis screen: a header describing the current door, a connect hint, and two
 * tabs (lock info and lock log) whose content lives in a child fragment container. onViewCreated
 * binds the views and tab click handlers, and onActivityCreated then wires observers, so the
 * lateinit views must already be bound when the observers run. Two activity-scoped view models
 * share the state. AnalysisViewModel feeds the header and hint and raises read requests, which are
 * turned into LockViewModel calls; LockViewModel's UI states drive the loading dialog, snackbars
 * and factory-reset navigation, and its lock info is passed back to AnalysisViewModel. The
 * selected tab is saved and restored across recreation.
 */
package com.assaabloy.hospitality.vostio.ui.analysis

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.LoadingDialogFragment
import app.ui2.BaseNavFragment
import app.usb.connection.CableMonitor
import app.util.makeInvisible
import app.util.show
import app.lock.LockViewModel
import app.lockLog.LogFragment
import app.lockinfo.LockInfoFragment
import com.assaabloy.hospitality.vostio.R
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import logging.Logger

/**
 * A simple [Fragment] subclass.
 * Use the [AnalyzeFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class AnalyzeFragment : BaseNavFragment(R.layout.fragment_analyze) {

    /**
     * The selected value is stored as a Serializable under "tabState" in onSaveInstanceState and
     * read back in onActivityCreated.
     */
    enum class Tab {
        LOCK_INFO, LOCK_LOG
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var usbConnection: CableMonitor

    // Shared view model
    private val analyzeViewModel: AnalysisViewModel by activityViewModels { viewModelFactory }
    /**
     * Both view models are obtained from the activity, so other fragments of the same activity see
     * the same instances and the same LiveData.
     */
    private val lockViewModel: LockViewModel by activityViewModels { viewModelFactory }

    // View binding
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Assigned in onViewCreated; reading any of these lateinit views before that throws.
     */
    private lateinit var headerWeirdArrowIcon: ImageView
    private lateinit var doorId: TextView
    private lateinit var doorName: TextView
    private lateinit var doorType: TextView
    private lateinit var doorIcon: ImageView
    private lateinit var hintImage: ImageView
    private lateinit var hint: TextView

    // Non-null when the fragment is active
    private var lockInfoStrip: View? = null
    /**
     * Nullable because findViewById may return null; the tab strips are shown or hidden through
     * safe calls.
     */
    private var lockLogStrip: View? = null

    // Utility
    private val currentTab: Tab get() {
        // Derived from whatever the child container holds: only a LogFragment maps to LOCK_LOG,
        // while an empty container or any other fragment counts as LOCK_INFO.
        return when (findContainerFragment()) {
            is LogFragment -> Tab.LOCK_LOG
            else -> Tab.LOCK_INFO
        }
    }

    /**
     * requireArguments throws if the fragment was built without arguments; newInstance always sets
     * this flag.
     */
    private val isAddAsRoot: Boolean
        get() = requireArguments().getBoolean(ARGS_ADD_AS_ROOT)

    // Local functions
    private fun findContainerFragment(): Fragment? = childFragmentManager.findFragmentById(R.id.analyze_fragment_container)

    private fun dismissFactoryResetFlow() {
        Logger.d("dismissFactoryResetFlow")
        // Pops the firmware-error destination that showFactoryResetFlow pushed.
        navigationController.popFirmwareError()
    }

    private fun showFactoryResetFlow() {
        Logger.d("showFactoryResetFlow")
        // Passes the lock view model's UI state to the factory-reset flow.
        navigationController.showFactoryReset(uiState = lockViewModel.uiState)
    }

    /**
     * If a [LoadingDialogFragment] is already active, change the loading text, if not - make one
     */
    private fun showLoadingDialog(text: String) {
        // Looked up by tag on the activity's fragment manager, so repeated LoadingState updates
        // reuse one dialog instead of stacking new ones; when the activity is null, nothing is
        // shown.
        val fragment = activity?.supportFragmentManager?.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment
        if (fragment != null) {
            fragment.setLoadingText(text)
        } else {
            activity?.supportFragmentManager?.let {
                LoadingDialogFragment.newInstance(text).show(it, "LoadingDialogFragment")
            }
        }
    }

    private fun hideLoadingDialog() {
        // No dialog with the tag means there is nothing to remove, so the method returns early.
        val fragment =
                activity?.supportFragmentManager?.findFragmentByTag("LoadingDialogFragment")
                        ?: return
        activity?.supportFragmentManager?.beginTransaction()
                ?.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                ?.remove(fragment)?.commit()
    }

    // Public interface
    fun selectTab(tab: Tab) {
        // onBackPressed returns lockViewModel.isLockReady, so the tab only changes while that is
        // false; otherwise the whole call is ignored and the strips stay as they were.
        if (!onBackPressed()) {
            val newFragment: Fragment
            val tag: String
            when (tab) {
                Tab.LOCK_INFO -> {
                    lockInfoStrip?.let { it.show() }
                    lockLogStrip?.let { it.makeInvisible() }
                    newFragment = LockInfoFragment.newInstance()
                    tag = LockInfoFragment.logTag
                }
                Tab.LOCK_LOG -> {
                    lockInfoStrip?.let { it.makeInvisible() }
                    lockLogStrip?.let { it.show() }
                    newFragment = LogFragment.newInstance()
                    tag = "LogFragment"
                }
            }

            val fragment = findContainerFragment()
            // Replaces the child only when its class differs. For example, with a LogFragment
            // already shown, selecting LOCK_LOG updates the strips but commits no transaction, so
            // the existing instance and its state are kept.
            if (fragment == null || fragment::class != newFragment::class) {
                childFragmentManager
                    .beginTransaction()
                    .replace(R.id.analyze_fragment_container, newFragment, tag)
                    .commit()
            }
        }
    }

    /**
     * Also guards selectTab and the tab click handler.
     */
    override fun onBackPressed(): Boolean = lockViewModel.isLockReady

    override fun getTitle(context: Context): String = context.getString(R.string.door_info_title)

    override fun shouldCollapseAppBar(): Boolean = true

    /**
     * When added as root, no up arrow is shown and the bottom navigation bar is visible instead
     * (see the next override).
     */
    override fun isHomeAsUpEnabled(): Boolean = !isAddAsRoot

    override fun isNavigationBarVisible(): Boolean = isAddAsRoot

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        analyzeViewModel.iconRes.observe(viewLifecycleOwner, Observer {
            // Null emissions are skipped and leave the current hint image in place.
            it ?: return@Observer
            hintImage.setImageResource(it)
        })
        analyzeViewModel.hintRes.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            hint.text = getString(it)
        })
        analyzeViewModel.actionVisibility.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            hintImage.visibility = it
            hint.visibility = it
        })

        // Handle USB connected event
        usbConnection.connectionEvents.observe(viewLifecycleOwner, Observer { event ->
            when (event.content) {
                // A USB connection switches to the lock info tab, subject to the same guard as
                // every selectTab call.
                CableMonitor.ConnectionEvent.ON_USB_CONNECTED -> {
                    selectTab(Tab.LOCK_INFO)
                }
                else -> run {}
            }
        })

        analyzeViewModel.lockConfigLiveData.observe(viewLifecycleOwner, Observer {
            // A null config clears the door texts and icon but leaves the arrow icon in its
            // current visibility.
            it ?: run {
                doorName.text = ""
                doorId.text = ""
                doorIcon.setImageIcon(null)
                doorType.text = ""
                return@Observer
            }

            val lockConfig = it.lockConfig
            // The arrow becomes visible on the first non-null config and is never hidden again
            // here.
            headerWeirdArrowIcon.show()

            doorId.text = lockConfig.accessPointId.toString()
            doorName.text = lockConfig.doorName
            doorIcon.setImageResource(lockConfig.iconResource)
            doorType.text = lockConfig.getDoorTypeLabel(requireContext())
        })

        // Observe lock state and show loading, results and errors
        lockViewModel.uiStateLiveData.observe(viewLifecycleOwner,
                Observer { uiState ->
                    val state = uiState?.getContentIfNotHandled(true)
                    // state is null when uiState is null or yields no content; a null state
                    // matches no branch, so nothing changes.
                    Logger.d("AnalyzeFragment - onChange: $state")
                    when (state) {
                        is LockViewModel.LoadingState -> showLoadingDialog(state.message)
                        is LockViewModel.LockLogsFetchedState -> hideLoadingDialog()
                        is LockViewModel.LockInfoFetchedState -> {
                            hideLoadingDialog()
                            Snackbar.make(
                                    requireView(),
                                    getString(R.string.snackbar_lock_info_read),
                                    Snackbar.LENGTH_SHORT
                            ).setTextColor(requireContext().getColor(R.color.assa_abloy_blue)).show()
                        }
                        is LockViewModel.FactoryResetState -> {
                            hideLoadingDialog()
                            showFactoryResetFlow()
                        }
                        is LockViewModel.FactoryResetFinishedState -> {
                            hideLoadingDialog()
                            dismissFactoryResetFlow()
                        }
                        is LockViewModel.ErrorState -> {
                            hideLoadingDialog()
                            // An error without a message only hides the loading dialog; no
                            // snackbar is shown.
                            state.message?.let { text ->
                                val snackbar = Snackbar.make(requireView(), text, Snackbar.LENGTH_INDEFINITE)
                                val snackbarTextView = snackbar.view.findViewById(R.id.snackbar_text) as TextView
                                // Lets long error texts wrap to up to five lines in the indefinite
                                // snackbar.
                                snackbarTextView.maxLines = 5
                                snackbar.show()
                            }

                        }
                    }
                })

        lockViewModel.lockInfoLiveData.observe(viewLifecycleOwner, Observer { lockInfo ->
            lockInfo?.let {
                // Forwards every non-null lock info from the lock view model into the analysis
                // view model.
                analyzeViewModel.setLockInfo(it)
            }
        })

        analyzeViewModel.requestLiveData.observe(viewLifecycleOwner, Observer { request ->
            when (request.getContentIfNotHandled(true)) {
                AnalysisViewModel.AnalysisRequest.READ_LOCK_INFO -> {
                    lockViewModel.fetchLockInfo()
                }
                AnalysisViewModel.AnalysisRequest.READ_LOCK_LOGS -> {
                    // Passes the current door config to the lock view model; this can be null when
                    // no config has been loaded yet.
                    lockViewModel.updateLockConfig(analyzeViewModel.lockConfigLiveData.value?.lockConfig)
                }
                else -> {}
            }
        })

        // On a fresh start the lock info tab opens; after recreation the tab saved in
        // onSaveInstanceState is restored.
        if (savedInstanceState == null) {
            selectTab(Tab.LOCK_INFO)
        }
        else {
            selectTab(savedInstanceState.getSerializable("tabState") as Tab)
        }

        // The superclass is called only after all observers are registered and the initial tab is
        // selected.
        super.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Marks the analyze item in the navigation each time the fragment resumes.
        navigationController.selectNavigationItem(R.id.action_analyze)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves currentTab, which is read from the container rather than from the last selectTab
        // argument.
        outState.putSerializable("tabState", currentTab)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup swipe refresh
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh)
        // The spinner is stopped at once; the refresh is delegated to the child only if the child
        // implements OnRefreshListener.
        swipeRefreshLayout.setOnRefreshListener {
            swipeRefreshLayout.isRefreshing = false
            val f = findContainerFragment()
            if (f is SwipeRefreshLayout.OnRefreshListener) {
                f.onRefresh()
            }
        }

        // View binding
        headerWeirdArrowIcon = view.findViewById(R.id.analysis_name_arrow_icon)

        doorId = view.findViewById(R.id.analysis_door_accesspoint_id)
        doorName = view.findViewById(R.id.analysis_door_name)
        doorType = view.findViewById(R.id.analysis_door_type)
        doorIcon = view.findViewById(R.id.analysis_door_icon)

        hintImage = view.findViewById(R.id.analyze_connect_hint_icon)
        hint = view.findViewById(R.id.analyze_connect_hint)

        lockInfoStrip = view.findViewById(R.id.analyze_tab_lock_info_strip)
        lockLogStrip = view.findViewById(R.id.analyze_tab_lock_log_strip)

        val onClick = View.OnClickListener {
            // While isLockReady is true, a tab tap posts an "operation already ongoing" error
            // state and does nothing else.
            if (lockViewModel.isLockReady) {
                lockViewModel.uiStateLiveData.value =
                        LockViewModel.ErrorState.createOperationAlreadyOngoingState(requireContext())
                return@OnClickListener
            }

            val f = findContainerFragment()
            val isLockReady = lockViewModel.isLockReady

            when (it.id) {
                R.id.analyze_tab_lock_info -> {
                    // Tapping the tab that is already shown refreshes its fragment; tapping the
                    // other tab goes through selectTab.
                    if (!isLockReady && f is LockInfoFragment) f.onRefresh()
                    else selectTab(Tab.LOCK_INFO)
                }
                R.id.analyze_tab_lock_log -> {
                    if (!isLockReady && f is LogFragment) f.onRefresh()
                    else selectTab(Tab.LOCK_LOG)
                }
            }
        }

        view.findViewById<View>(R.id.analyze_tab_lock_info).setOnClickListener(onClick)
        view.findViewById<View>(R.id.analyze_tab_lock_log).setOnClickListener(onClick)
    }

    companion object {
        private const val ARGS_ADD_AS_ROOT = "ARGS_ADD_AS_ROOT"

        /**
         * The only place the ARGS_ADD_AS_ROOT argument is set, which isAddAsRoot relies on.
         */
        fun newInstance(addAsRoot: Boolean): AnalyzeFragment {
            val args = Bundle().apply {
                putBoolean(ARGS_ADD_AS_ROOT, addAsRoot)
            }
            return AnalyzeFragment().apply {
                arguments = args
            }
        }
    }
}
