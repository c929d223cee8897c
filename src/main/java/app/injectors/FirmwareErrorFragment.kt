/*
 * Shows a lock's firmware or configuration error and lets the user pick a lock configuration and
 * apply it by a factory reset. It reads two activity-scoped view models. LockViewModel pushes
 * UiState events through uiStateLiveData. FirmwareConfigViewModel holds the selected access point,
 * the selected config status, the last rendered UiState (selectedConfig) and a history list
 * (configs) of states received since the last apply. Each event first drives the progress dialog
 * or a snackbar, then is appended to the history, and then updateUi rebuilds the texts and button
 * visibility from that state plus the selected LockConfig.
 */
package app.injectors

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.core2.HoldTouchListener
import app.core2.LongPressCallback
import app.lock.LockViewModel
import app.lock.LockViewModel.UiState
import app.ui.Reloadable
import app.ui2.BaseNavFragment
import app.usb.connection.CableMonitor
import app.util.hide
import app.util.makeInvisible
import app.util.show
import com.assaabloy.hospitality.vostio.R
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.db.entity.LockConfig
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import logging.Logger
import androidx.transition.AutoTransition
import androidx.transition.Slide
import androidx.transition.TransitionManager

class FirmwareErrorFragment : BaseNavFragment(R.layout.fragment_firmware_error), Reloadable {
    companion object {
        /**
         * Puts only non-null values into the arguments, so a missing access point id is simply
         * absent and accessPointIdArg reads it back as null through the -1 default.
         */
        fun newInstance(accessPointId: Int?, enteredUiState: LockViewModel.UiState?) = FirmwareErrorFragment().apply {
            arguments = Bundle().apply {
                accessPointId?.let { putInt(ARGS_ACCESS_POINT_ID, it) }
                enteredUiState?.let { putSerializable(ARGS_ENTERED_UI_STATE, it) }
            }
        }

        private const val ARGS_ACCESS_POINT_ID = "args_access_point_id"

        /**
         * Sentinel for a missing access point id. A stored id equal to -1 would also come back as
         * null.
         */
        private const val ARGS_ACCESS_POINT_ID_DEFAULT = -1

        private const val ARGS_ENTERED_UI_STATE = "args_entered_ui_state"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var firmwareFlasher: CableMonitor

    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Both view models are obtained with activityViewModels, so they are shared with other
     * fragments of the same activity, and the selection and history outlive this fragment's view.
     */
    private val uiStateViewModel by activityViewModels<FirmwareConfigViewModel> { viewModelFactory }
    private val configViewModel by activityViewModels<LockViewModel> { viewModelFactory }

    /**
     * Holds at most one dialog at a time; null means none is showing, so showProgress builds a new
     * one only when this is null.
     */
    private var progressDialog: Dialog? = null

    /**
     * Maps the -1 default back to null. With no argument this yields -1, then null; with 42 stored
     * it yields 42.
     */
    private val accessPointIdArg: Int?
        get() = requireArguments().getInt(ARGS_ACCESS_POINT_ID, ARGS_ACCESS_POINT_ID_DEFAULT)
            .takeIf { it != ARGS_ACCESS_POINT_ID_DEFAULT }

    /**
     * The safe cast yields null when the argument is absent or holds something other than a
     * UiState.
     */
    private val enteredUiStateArg: UiState?
        get() = requireArguments().getSerializable(ARGS_ENTERED_UI_STATE) as? LockViewModel.UiState

    override fun getScreenName() = "FirmwareErrorFragment"

    override fun getTitle(context: Context) = getString(R.string.fragment_firmware_error)

    fun shouldShowBackButton() = false

    override fun showsCloseIcon() = true

    override fun isHomeAsUpEnabled() = true

    override fun isNavigationBarVisible() = false

    /**
     * Writes the access point id into the shared view model only when one was passed, so an
     * existing selection is kept otherwise. This runs before any of the view observers are
     * registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Pre-select access point if specified
        accessPointIdArg?.let { accessPointId ->
            uiStateViewModel.selectedAccessPointId.value = accessPointId
        }
    }

    /**
     * Dismisses before super.onDestroyView so that a showing dialog does not outlive the view it
     * reports on.
     */
    override fun onDestroyView() {
        // Dismiss progress dialog
        dismissProgressDialog()

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configViewModel.uiStateLiveData.observe(viewLifecycleOwner, { event ->
            val uiState = event?.getContentIfNotHandled(true)
            // When the event is null or yields no content, uiState is null, so the when falls
            // through to else (dismissing the dialog) and nothing is recorded or re-rendered.
            Logger.log("FirmwareErrorFragment onChange uiState: $uiState")
            when (uiState) {
                is LockViewModel.LockInfoFetchedState -> {
                    // Close progress popup
                    dismissProgressDialog()
                }
                is LockViewModel.LoadingState -> {
                    // Repeated LoadingState events reuse the open dialog and only change its text
                    // and battery card.
                    showProgress(uiState.message)
                }
                is LockViewModel.LockConfigAppliedState -> {
                    // Close progress popup
                    dismissProgressDialog()

                    // navigationController is inherited from BaseNavFragment.
                    navigationController.onLockConfigApplied()

                    // clear accesspoint-id
                    uiStateViewModel.selectedAccessPointId.value = null
                }
                is LockViewModel.PowerRemovalRequiredState -> {
                    dismissProgressDialog()
                    // The snackbar stays up until its action is tapped. The action re-runs the
                    // factory reset with false for whatever configuration is selected at that
                    // moment, and does nothing if none is selected.
                    Snackbar
                        .make(view, getString(R.string.firmware_error_battery_remainder), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getString(R.string.action_try_again)) {
                            // start over
                            val lockConfig = uiStateViewModel.selectedConfigStatus.value?.lockConfig
                            lockConfig?.let {
                                configViewModel.doFactoryReset(it, false)
                            }
                        }
                        .show()
                }
                is LockViewModel.ErrorState -> {
                    val lockConfig = uiStateViewModel.selectedConfigStatus.value?.lockConfig
                    lockConfig?.let {
                        // Logs only when a configuration is selected; the dialog is dismissed in
                        // either case.
                        Logger.log("FirmwareErrorFragment got error when trying to flash ${lockConfig.accessPointId}" )
                    }
                    dismissProgressDialog()
                    uiState.message?.let { msg ->
                        // show error message
                        Snackbar.make(requireActivity().findViewById(R.id.main_coordinator_layout), msg, Snackbar.LENGTH_LONG)
                            .show()
                    }
                }
                else -> {
                    dismissProgressDialog()
                }
            }
            // Every non-null state is appended to the history, loading states included.
            // showProgress scans this list for PowerRemovalSkippedState.
            uiState?.let {
                uiStateViewModel.configs.add(uiState)
                // Non-FactoryResetState states still reach updateUi. They leave the title and
                // message untouched but become the stored selectedConfig.
                updateUi(uiState, uiStateViewModel.selectedConfigStatus.value?.lockConfig)
            }
        })

        requireView().findViewById<Button>(R.id.select_configuration_button).setOnClickListener {
            navigationController.onSelectConfiguration()
        }

        // Clears the history before starting so that a PowerRemovalSkippedState from an earlier
        // attempt does not hide the battery card in the new progress dialog.
        requireView().findViewById<Button>(R.id.apply_configuration_button).setOnClickListener {
            val lockConfig = uiStateViewModel.selectedConfigStatus.value?.lockConfig
            lockConfig?.let {
                clearUiHistory()
                configViewModel.doFactoryReset(it, false)
            }
        }

        // The same button also gets a touch listener built with 5000L. Its onLongPressed runs the
        // same reset path, but passes true instead of false.
        requireView().findViewById<Button>(R.id.apply_configuration_button).setOnTouchListener(HoldTouchListener(5000L, object :
            LongPressCallback {
            override fun onLongPressed() {
                Logger.log("apply_configuration_button onLongPressed")
                val lockConfig = uiStateViewModel.selectedConfigStatus.value?.lockConfig
                lockConfig?.let {
                    clearUiHistory()
                    configViewModel.doFactoryReset(it, true)
                }
            }
        }))

        // Re-renders with the last stored state whenever the selected config status changes, for
        // example after a configuration has been chosen. LiveData also delivers the current value
        // when the observer starts.
        uiStateViewModel.selectedConfigStatus.observe(viewLifecycleOwner, { configStatus ->
            updateUi(uiStateViewModel.selectedConfig, configStatus?.lockConfig)
        })

        // update UI based on arguments
        updateUi(enteredUiStateArg, uiStateViewModel.selectedConfigStatus.value?.lockConfig)
    }

    /**
     * Safe to call when no dialog exists. Nulling the field makes the next showProgress build a
     * fresh dialog.
     */
    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * Animates layout changes in the container's parent with an AutoTransition and makes the
     * container visible. updateUi calls this on every render.
     */
    private fun hideErrorContainer() {
        val transition = AutoTransition()
        TransitionManager.beginDelayedTransition(requireView().findViewById<CoordinatorLayout>(R.id.firmware_error_container).parent as ViewGroup, transition)
        requireView().findViewById<View>(R.id.firmware_error_container).show()
    }

    /**
     * The first call creates a full-screen dialog that cannot be cancelled; later calls only
     * update the text and the battery card.
     */
    private fun showProgress(msg: String) {
        // Show flashing popup
        if (progressDialog == null) {
            // Create and show progress dialog
            progressDialog = Dialog(requireContext())
            progressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog?.setContentView(R.layout.progress_flash)
            progressDialog?.setCancelable(false)
            progressDialog?.window?.setBackgroundDrawableResource(R.color.progress_dialog_dim_background)
            // Window dimming is turned off; the background color resource set just above gives the
            // dimmed look instead.
            progressDialog?.window?.setDimAmount(0.0f)
            progressDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            progressDialog?.show()
        }
        progressDialog?.findViewById<TextView>(R.id.progressText)?.text = msg


        // Looks at all states recorded since the last clearUiHistory, not only the current one.
        if (uiStateViewModel.configs.any { it is LockViewModel.PowerRemovalSkippedState }) {
            // power removal was skipped, so the battery card is not needed
            progressDialog?.findViewById<View>(R.id.progressBatteryCard)?.makeInvisible()
        } else {
            // the message mentions one of the user's firmware versions
            val isSettingConfig = msg.contains(userRepository.userLiveData.value?.firmwareInfos?.roc?.versionData.toString()) ||
                msg.contains(userRepository.userLiveData.value?.firmwareInfos?.standard?.versionData.toString())

            // isSettingConfig is true when the message contains the text of either firmware
            // version. If the user or version data is absent, toString yields the text null, and
            // that text is what gets searched for.
            progressDialog?.findViewById<CardView>(R.id.progressBatteryCard)?.let { progressBatteryCard ->
                val (visibility, transition) = if (isSettingConfig) {
                    // show the battery card
                    Pair(View.VISIBLE, Slide(Gravity.END))
                } else {
                    // else hide it
                    Pair(View.INVISIBLE, Slide(Gravity.START))
                }
                // The card slides in from the end when it is shown and toward the start when it is
                // hidden.
                TransitionManager.beginDelayedTransition(progressBatteryCard.parent as ViewGroup, transition)
                progressBatteryCard.visibility = visibility
            }
        }
    }

    /**
     * Empties the shared history; called right before each factory reset starts.
     */
    private fun clearUiHistory() {
        uiStateViewModel.configs.clear()
    }

    /**
     * Changes the title, message, battery hint and buttons only for FactoryResetState. With a
     * selected LockConfig it offers the apply button; without one it offers the select button. Any
     * other state, or null, skips to the shared texts at the end but is still stored as
     * selectedConfig.
     */
    private fun updateUi(uiState: UiState?, lockConfig: LockConfig?) {
        Logger.log("updateUI:$uiState - ${lockConfig?.accessPointId}")
        when (uiState) {
            is LockViewModel.FactoryResetState -> {
                if (lockConfig != null) {
                    // Checks run in order and the first match wins. For example, a state that is
                    // both a firmware type change and VisionLine gets the type-change texts and
                    // the battery hint. If none match, the title and message keep their previous
                    // text, but the lock info below is still filled in.
                    if (uiState.isFirmwareTypeChange()) {
                        requireView().findViewById<TextView>(R.id.title).text = getString(R.string.firmware_error_firmware_type_change_set_title)
                        requireView().findViewById<TextView>(R.id.message).text = getString(R.string.firmware_error_firmware_type_change_set_text)

                        requireView().findViewById<View>(R.id.battery_remainder_container).show()
                    }
                    else if (uiState.isVisionLine()) {
                        requireView().findViewById<TextView>(R.id.title).text = getString(R.string.firmware_error_set_configuration_title)
                        requireView().findViewById<TextView>(R.id.message).text = getString(R.string.firmware_error_set_configuration_text)

                        requireView().findViewById<View>(R.id.battery_remainder_container).hide()
                    }
                    else if (uiState.isVision()) {
                        requireView().findViewById<TextView>(R.id.title).text = getString(R.string.firmware_error_set_configuration_title)
                        requireView().findViewById<TextView>(R.id.message).text = getString(R.string.firmware_error_set_configuration_text)

                        requireView().findViewById<View>(R.id.battery_remainder_container).show()
                    }
                    else if (uiState.isSystemKeyMismatch()) {
                        requireView().findViewById<TextView>(R.id.title).text = getString(R.string.firmware_error_wrong_system_set_key_title)
                        requireView().findViewById<TextView>(R.id.message).text = getString(R.string.firmware_error_wrong_system_set_key_text)

                        requireView().findViewById<View>(R.id.battery_remainder_container).show()
                    }
                    else if (uiState.isBootloader()) {
                        requireView().findViewById<TextView>(R.id.title).text = getString(R.string.firmware_error_bootloader_title)
                        requireView().findViewById<TextView>(R.id.message).text = getString(R.string.firmware_error_bootloader_text)

                        requireView().findViewById<View>(R.id.battery_remainder_container).hide()
                    }
                    else if (uiState.isFactoryKey()) {
                        requireView().findViewById<TextView>(R.id.title).text = getString(R.string.firmware_error_factory_key_title)
                        requireView().findViewById<TextView>(R.id.message).text = getString(R.string.firmware_error_factory_key_text)

                        requireView().findViewById<View>(R.id.battery_remainder_container).show()
                    }
                    // Set lock info
                    requireView().findViewById<TextView>(R.id.configuration_title).text = getString(R.string.firmware_error_set_configuration_selected_title)
                    // Shows the selected configuration's door name and swaps the select button for
                    // the apply button.
                    requireView().findViewById<TextView>(R.id.configuration_title).show()
                    requireView().findViewById<TextView>(R.id.configuration_name).text = lockConfig.doorName
                    requireView().findViewById<TextView>(R.id.configuration_name).show()
                    requireView().findViewById<View>(R.id.apply_configuration_button).show()
                    requireView().findViewById<View>(R.id.select_configuration_button).hide()
                } else {
                    // Same order as above. In this branch, VisionLine/Vision, bootloader and the
                    // fallback leave the battery hint's visibility as it was.
                    if (uiState.isFirmwareTypeChange()) {
                        requireView().findViewById<TextView>(R.id.title).text = getString(R.string.firmware_error_firmware_type_change_set_title)
                        requireView().findViewById<TextView>(R.id.message).text = getString(R.string.firmware_error_firmware_type_change_set_text)

                        requireView().findViewById<View>(R.id.battery_remainder_container).show()
                    } else if (uiState.isVisionLine() || uiState.isVision()) {
                        requireView().findViewById<TextView>(R.id.title).text = getString(R.string.firmware_error_select_configuration_title)
                        requireView().findViewById<TextView>(R.id.message).text = getString(R.string.firmware_error_select_configuration_text)
                    } else if (uiState.isBootloader()) {
                        requireView().findViewById<TextView>(R.id.title).text = getString(R.string.firmware_error_bootloader_title)
                        requireView().findViewById<TextView>(R.id.message).text = getString(R.string.firmware_error_bootloader_text)
                    } else if (uiState.isFactoryKey()) {
                        requireView().findViewById<TextView>(R.id.title).text = getString(R.string.firmware_error_factory_key_title)
                        requireView().findViewById<TextView>(R.id.message).text = getString(R.string.firmware_error_factory_key_text)

                        requireView().findViewById<View>(R.id.battery_remainder_container).show()
                    }  else {
                        // Fallback for system key mismatch and any other unmatched
                        // FactoryResetState.
                        requireView().findViewById<TextView>(R.id.title).text = getString(R.string.firmware_error_wrong_system_select_key_title)
                        requireView().findViewById<TextView>(R.id.message).text = getString(R.string.firmware_error_wrong_system_select_key_text)
                    }
                    // No lock info
                    requireView().findViewById<TextView>(R.id.configuration_title).hide()
                    // With no configuration selected, the user can only navigate to the selection
                    // screen.
                    requireView().findViewById<TextView>(R.id.configuration_name).hide()
                    requireView().findViewById<View>(R.id.apply_configuration_button).hide()
                    requireView().findViewById<View>(R.id.select_configuration_button).show()
                }
            }
        }

        // These two texts are set for every state, including null.
        requireView().findViewById<TextView>(R.id.note_text).text = getString(R.string.firmware_error_warning_note)

        requireView().findViewById<TextView>(R.id.battery_text).text = getString(R.string.firmware_error_battery_remainder)

        hideErrorContainer()

        // Stored so that the selectedConfigStatus observer can re-render with the last state after
        // the selection changes.
        uiStateViewModel.selectedConfig = uiState
    }
}
