/*
 * Shows a connected lock's details: firmware versions, production data, lock time, battery
 * readings and a collapsible block of advanced parameters. The fragment never builds this data
 * itself. It asks AnalysisViewModel for fresh lock info, either on a swipe refresh or on a USB
 * connect event that arrives while the cable is idle. The results arrive through LiveData on the
 * activity-scoped LockViewModel and are written into the bound views by the show* methods. Every
 * view field is bound in onViewCreated before any observer is registered, because the show*
 * methods write to those lateinit fields and would throw if an update came first.
 */
package app.lockinfo

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core2.ConsumableEvent
import app.core2.DateTimes
import app.lock.LockAdvancedParameter
import app.lock.LockViewModel
import app.ui.Reloadable
import app.usb.connection.CableMonitor
import app.util.isOne
import app.util.makeInvisible
import app.util.show
import com.assaabloy.hospitality.vostio.R
import com.assaabloy.hospitality.vostio.ui.analysis.AnalysisViewModel
import com.assaabloy.hospitality.vostio.ui.analysis.LockInfoParameterView
import com.gardador.servicetool.common_android.db.entity.BatteryState
import com.gardador.servicetool.common_android.db.entity.LockInfo
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import logging.Logger

/**
 * Acts as the swipe-refresh listener and as Reloadable. Both the refresh gesture and the USB
 * connect path end in runAnalysis, so all data requests leave through one method.
 */
class LockInfoFragment: DaggerFragment(R.layout.fragment_lock_info), SwipeRefreshLayout.OnRefreshListener, Reloadable {

    companion object {

        /**
         * Serves both as the screen name returned by getScreenName and as the public logTag.
         */
        private var TAG = "LockInfoFragment"

        val logTag get() = TAG

        fun newInstance() = LockInfoFragment()
    }


    /**
     * Only starts a request; the new values reach the screen later through the LiveData observers,
     * not as a result of this call.
     */
    override fun onRefresh() {
        runAnalysis()
    }


    /**
     * Supplies both the stream of connection events and the current cable status that onUsbEvent
     * checks before starting an analysis.
     */
    @field:Inject
    lateinit var usbConnection: CableMonitor

    @field:Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * activityViewModels scopes both models to the host activity, so other fragments of that
     * activity share these instances and their latest values. The factory lambda runs only on
     * first access, which happens after Dagger has injected viewModelFactory.
     */
    private val analysisModel: AnalysisViewModel by activityViewModels { viewModelFactory }

    private val lockModel: LockViewModel by activityViewModels { viewModelFactory }

    override fun getScreenName(): String = TAG

    /**
     * The three battery fields are plain TextViews; the parameter rows below use
     * LockInfoParameterView with a value and a sub value.
     */
    private lateinit var batteryStatus: TextView

    private lateinit var batteryIdle: TextView

    private lateinit var batteryLoad: TextView

    private lateinit var firmwareLock: LockInfoParameterView

    private lateinit var time: LockInfoParameterView

    private lateinit var lcu: LockInfoParameterView

    private lateinit var ble: LockInfoParameterView

    private lateinit var zigbee: LockInfoParameterView

    private lateinit var advancedInfoButton: View

    private lateinit var expandViewArrow: View

    private lateinit var advancedInfoContainer: ViewGroup


    /**
     * The advanced rows from here on are looked up inside advancedInfoContainer, so expanding or
     * collapsing that container shows or hides them all together.
     */
    private lateinit var lockUuidView: LockInfoParameterView

    private lateinit var ecp2View: LockInfoParameterView

    private lateinit var standOpenStateView: LockInfoParameterView

    private lateinit var emergencyAccessStateView: LockInfoParameterView

    private lateinit var privacyStateView: LockInfoParameterView

    private lateinit var doorTypeView: LockInfoParameterView

    private lateinit var unlockDurationView: LockInfoParameterView

    private lateinit var unlockedIndicatorDurationView: LockInfoParameterView

    private lateinit var lockedIndicatorDurationView: LockInfoParameterView

    private lateinit var powerDownView: LockInfoParameterView

    private lateinit var gdprView: LockInfoParameterView

    private lateinit var escapeReturnView: LockInfoParameterView

    private lateinit var doorOpeningsView: LockInfoParameterView

    private lateinit var lastErrorView: LockInfoParameterView

    private lateinit var allocFailuresView: LockInfoParameterView

    private lateinit var watchdogResetsView: LockInfoParameterView

    private lateinit var selfPingCounterView: LockInfoParameterView

    private lateinit var batteryTypeView: LockInfoParameterView

    private lateinit var overrideNumberView: LockInfoParameterView

    private lateinit var storedCancelledCards: LockInfoParameterView

    /**
     * The single place that asks for fresh lock data. It returns nothing; the answer comes back
     * through lockModel's LiveData.
     */
    private fun runAnalysis() {
        analysisModel.requestLockInfo()
    }


    /**
     * Registers with viewLifecycleOwner so both observers are removed when the view is destroyed.
     * This callback runs after onViewCreated, so every view field is already bound when the first
     * value is delivered.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        usbConnection.connectionEvents.observe(viewLifecycleOwner) { onUsbEvent(it) }
        lockModel.lockInfoLiveData.observe(viewLifecycleOwner) { onLockInfoChanged(it) }
    }

    /**
     * Binds every view before showAnalysis and the advancedLockInfo observer can touch them.
     * Reordering the steps so that observation comes first would risk an uninitialized lateinit
     * access.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        batteryStatus = view.findViewById(R.id.analysis_battery_status)
        batteryIdle = view.findViewById(R.id.analysis_battery_idle_value)
        batteryLoad = view.findViewById(R.id.analysis_battery_load_value)
        firmwareLock = view.findViewById(R.id.analysis_fw)
        time = view.findViewById(R.id.analysis_time)
        ble = view.findViewById(R.id.analysis_ble)
        zigbee = view.findViewById(R.id.analysis_zigbee)
        ecp2View = view.findViewById(R.id.advanced_lock_info_ecp2)
        advancedInfoButton = view.findViewById(R.id.advanced_lock_info_button)
        expandViewArrow = view.findViewById(R.id.advanced_lock_info_arrow)
        advancedInfoContainer = view.findViewById(R.id.advanced_lock_info_container)

        // The LCU row is searched for inside the advanced container rather than the whole view,
        // unlike the firmware, time and radio rows above.
        lcu =advancedInfoContainer.findViewById(R.id.analysis_lcu)
        lockUuidView = advancedInfoContainer.findViewById(R.id.advanced_lock_info_lock_uuid)
        standOpenStateView = advancedInfoContainer.findViewById(R.id.advanced_lock_info_stand_open)
        emergencyAccessStateView = advancedInfoContainer.findViewById(R.id.advanced_lock_info_emergency_access_state)
        privacyStateView = advancedInfoContainer.findViewById(R.id.advanced_lock_info_privacy_state)
        doorTypeView = advancedInfoContainer.findViewById(R.id.advanced_lock_info_door_type)
        unlockDurationView = advancedInfoContainer.findViewById(R.id.advanced_lock_info_unlock_duration)
        unlockedIndicatorDurationView = advancedInfoContainer.findViewById(R.id.advanced_lock_info_unlocked_indicator_duration)
        lockedIndicatorDurationView = advancedInfoContainer.findViewById(R.id.advanced_lock_info_locked_indicator_duration)
        powerDownView = advancedInfoContainer.findViewById(R.id.advanced_lock_info_power_down)
        gdprView = advancedInfoContainer.findViewById(R.id.advanced_lock_info_gdpr)
        escapeReturnView = advancedInfoContainer.findViewById(R.id.advanced_lock_info_escape_return)
        doorOpeningsView = advancedInfoContainer.findViewById(R.id.advanced_lock_info_door_openings)
        lastErrorView = advancedInfoContainer.findViewById(R.id.advanced_lock_info_last_error)
        allocFailuresView = advancedInfoContainer.findViewById(R.id.advanced_lock_info_alloc_failures)
        watchdogResetsView = advancedInfoContainer.findViewById(R.id.advanced_lock_info_watchdog_resets)
        selfPingCounterView = advancedInfoContainer.findViewById(R.id.advanced_lock_info_self_ping_counter)
        batteryTypeView = advancedInfoContainer.findViewById(R.id.advanced_lock_info_battery_type)
        overrideNumberView = advancedInfoContainer.findViewById(R.id.advanced_lock_info_override_number)
        storedCancelledCards = advancedInfoContainer.findViewById(R.id.advanced_lock_info_num_cancelled_cards)

        // Starts with the advanced button disabled and the arrow invisible until the model
        // publishes advanced data.
        showAnalysis(null)
        advancedInfoButton.setOnClickListener { onAdvancedButtonClick(it) }
        lockModel.advancedLockInfo.observe(viewLifecycleOwner) { onAnalysisChanged(it) }
    }

    /**
     * LiveData redelivers its latest value when an observer re-attaches. Each event is therefore
     * wrapped in a ConsumableEvent, so one connect triggers at most one analysis.
     */
    private fun onUsbEvent(event: ConsumableEvent<CableMonitor.ConnectionEvent>?) {
        val it = event ?: return
        // getContentIfNotHandled yields null once the event has been consumed, so a redelivered
        // event stops here.
        val connectionEvent = it.getContentIfNotHandled() ?: return
        when (connectionEvent) {
            CableMonitor.ConnectionEvent.ON_CABLE_CONNECTED -> {
                Logger.tree.log("Cable connected...")
            }
            CableMonitor.ConnectionEvent.ON_USB_CONNECTED -> {
                Logger.tree.log("Usb connected...")

                // Only analyze when the cable is idle and the fragment is at least STARTED
                val currentState = lifecycle.currentState
                // The status is read at delivery time, not taken from the event. Example: an
                // ON_USB_CONNECTED event while the status is not USB_CONNECTED_IDLE is only logged
                // and no request is sent.
                val cableStatus = usbConnection.status
                if (cableStatus != CableMonitor.CableStatus.USB_CONNECTED_IDLE) {
                    Logger.tree.log("Skipping analyze since cable status was not IDLE, was:%s", cableStatus)
                } else if (!currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    Logger.tree.log("Skipping analyze since not at least STARTED, was: %s", currentState)
                } else {
                    runAnalysis()
                }
            }
            CableMonitor.ConnectionEvent.ON_USB_DISCONNECTED -> {
                Logger.tree.log("Cable disconnected...")
            }
        }
    }

    private fun onLockInfoChanged(info: LockInfo?) {
        showLockInfo(info)
    }

    private fun onAdvancedButtonClick(view: View) {
        toggleAdvancedInfo()
    }

    private fun onAnalysisChanged(advanced: LockAdvancedParameter?) {
        showAnalysis(advanced)
    }

    /**
     * Treats each optional group of the advanced data separately. A present group shows its rows
     * and fills them, and a null group hides only its own rows. A null argument touches only the
     * button and the arrow.
     */
    private fun showAnalysis(advanced: LockAdvancedParameter?) {
        if (advanced != null) {
            val context = requireContext()

            // Expanding is possible only once advanced data exists; toggleAdvancedInfo is
            // reachable only through this button.
            advancedInfoButton.isEnabled = true
            expandViewArrow.show()

            // The ECP2 row carries two pieces of text: the frame as hex in the value and a config
            // label in the sub value.
            val ecp2 = advanced.ecp2DataResult
            if (ecp2 != null) {
                ecp2View.show()
                ecp2View.value = ecp2.getVasupFrameHex()
                ecp2View.subValue = ecp2.getVasupConfigLabel(context)
            } else {
                ecp2View.hide()
            }

            // One door-open-state object feeds three rows, so they are always shown or hidden
            // together.
            val doorOpenState = advanced.doorOpenState
            if(doorOpenState != null) {
                standOpenStateView.show()
                emergencyAccessStateView.show()
                privacyStateView.show()
                standOpenStateView.value = doorOpenState.getStandOpenLabel(context)
                emergencyAccessStateView.value = doorOpenState.getEmergencyAccessLabel(context)
                privacyStateView.value = doorOpenState.getPrivacyLabel(context)
            } else {
                standOpenStateView.hide()
                emergencyAccessStateView.hide()
                privacyStateView.hide()
            }

            // All five configuration rows depend on one configuration object. Durations are
            // printed with toString, and escape return also gets a mode label as its sub value.
            val config = advanced.configuration
            if (config != null) {
                doorTypeView.show()
                doorTypeView.value = config.getDoorTypeLabel(context)
                unlockDurationView.show()
                unlockDurationView.value = config.getUnlockDuration().toString()
                unlockedIndicatorDurationView.show()
                unlockedIndicatorDurationView.value = config.getUnlockedIndicatorDuration().toString()
                lockedIndicatorDurationView.show()
                lockedIndicatorDurationView.value = config.getLockedIndicatorDuration().toString()
                escapeReturnView.show()
                escapeReturnView.value = config.getEscapeReturnDuration().toString()
                escapeReturnView.subValue = config.getEscapeReturnModeLabel(context)
            } else {
                doorTypeView.hide()
                unlockDurationView.hide()
                unlockedIndicatorDurationView.hide()
                lockedIndicatorDurationView.hide()
                escapeReturnView.hide()
            }

            // The value shows the card's active label, and the sub value depends on whether
            // getCardActive is one.
            val powerDownCardStatus = advanced.powerDownCardStatus
            if (powerDownCardStatus != null) {
                powerDownView.show()
                powerDownView.value = powerDownCardStatus.getCardActiveLabel(context)
                // The sub value is set only when the card is active; with an inactive card it is
                // cleared.
                if(powerDownCardStatus.getCardActive().isOne()) {
                    // Joins the registration number and the expiration time with a comma and a
                    // space, for example "<registration>, <expiration>".
                    val subValue = powerDownCardStatus.getRegistrationNumberText(context) + ", " + powerDownCardStatus.getExpirationTimeText(context)
                    powerDownView.subValue = subValue
                } else {
                    powerDownView.subValue = ""
                }
            } else {
                powerDownView.hide()
            }

            val gdprDays = advanced.gdprDays
            if (gdprDays != null) {
                gdprView.show()
                // The stored count is converted to Int before printing, so the text is a plain
                // decimal number.
                gdprView.value = gdprDays.toInt().toString()
            } else {
                gdprView.hide()
            }

            // The five diagnostic counters come from one object and share its visibility.
            val debugStuff = advanced.debugStuff
            if (debugStuff != null) {
                doorOpeningsView.show()
                lastErrorView.show()
                allocFailuresView.show()
                watchdogResetsView.show()
                selfPingCounterView.show()

                doorOpeningsView.value = debugStuff.getDoorOpenings().toString()
                // The last error is shown as hex, while the other counters are printed as decimal.
                lastErrorView.value = debugStuff.getLastErrorHex()
                allocFailuresView.value = debugStuff.getAllocFailures().toString()
                watchdogResetsView.value = debugStuff.getWatchdogResets().toString()
                selfPingCounterView.value = debugStuff.getSelfPingCounter().toString()
            } else {
                doorOpeningsView.hide()
                lastErrorView.hide()
                allocFailuresView.hide()
                watchdogResetsView.hide()
                selfPingCounterView.hide()
            }

            val numStoredCancelledCards = advanced.numOfStoredCancelledCards
            if (numStoredCancelledCards != null) {
                storedCancelledCards.show()
                storedCancelledCards.value = numStoredCancelledCards.toInt().toString()
            } else {
                storedCancelledCards.hide()
            }



            val override = advanced.overrideNumber
            if (override != null) {
                overrideNumberView.show()
                overrideNumberView.value = override.getOverrideNumber().toString()
            } else {
                overrideNumberView.hide()
            }
        } else {
            // Only the button and the arrow change here. The rows keep their last values, and the
            // container keeps its current visibility.
            advancedInfoButton.isEnabled = false
            expandViewArrow.makeInvisible()
        }
    }

    /**
     * With null lock info, clears the three battery texts and resets the status colour to
     * text_light. Without this, a yellow or red colour from an earlier lock would stay on the
     * empty field.
     */
    private fun showBatteryInfo(lockInfo: LockInfo?) {
        if (lockInfo == null) {
            batteryIdle.text = ""
            batteryLoad.text = ""
            batteryStatus.setTextColor(requireContext().getColor(R.color.text_light))
            batteryStatus.text = ""
            return
        }

        val batteryState = lockInfo.lockParameters.batteryState

        batteryIdle.text = BatteryState.getVoltLevelLabel(context, batteryState.milliVoltIdle)
        batteryLoad.text = BatteryState.getVoltLevelLabel(context, batteryState.milliVoltUnderLoad)

        // The alarm state picks both the colour and the text. NOT_SUPPORTED and OK use text_light,
        // WARNING uses yellow and CRITICAL uses red.
        when (batteryState.alarmState) {
            BatteryState.AlarmState.NOT_SUPPORTED -> {
                batteryStatus.setTextColor(requireContext().getColor(R.color.text_light))
                batteryStatus.setText(R.string.battery_state_not_supported)
            }
            BatteryState.AlarmState.OK -> {
                batteryStatus.setTextColor(requireContext().getColor(R.color.text_light))
                batteryStatus.setText(R.string.battery_state_ok)
            }
            BatteryState.AlarmState.WARNING -> {
                batteryStatus.setTextColor(requireContext().getColor(R.color.result_warning_yellow))
                batteryStatus.setText(R.string.battery_state_warning)
            }
            BatteryState.AlarmState.CRITICAL -> {
                batteryStatus.setTextColor(requireContext().getColor(R.color.result_critical_red))
                batteryStatus.setText(R.string.battery_state_critical)
            }
        }

        // The battery type row lives in the advanced container but is filled here from the basic
        // lock info. This method does not change its visibility.
        when(batteryState.batteryType) {
            BatteryState.BatteryType.BATTERY_4_5 -> {
                batteryTypeView.value = "4.5V"
            }
            BatteryState.BatteryType.BATTERY_9 -> {
                batteryTypeView.value = "9V"
            }
            BatteryState.BatteryType.UNKNOWN -> {
                batteryTypeView.value = "Unknown"
            }
        }
    }

    /**
     * Fills the firmware, LCU, radio and UUID rows for a present lock and hides three rows for
     * null. The battery and time sections handle null themselves, so they run after either branch.
     */
    private fun showLockInfo(lockInfo: LockInfo?) {
        if (lockInfo != null) {
            firmwareLock.show()
            lcu.show()
            ble.show()
            firmwareLock.value = lockInfo.firmwares.versionLock.toString()
            lcu.value = lockInfo.lockParameters.productionParameters.lcuName
            val productionTimestamp = lockInfo.lockParameters.productionParameters.productionTimestamp
            // The production date becomes the LCU sub value only when the lock reports one.
            if (productionTimestamp != null) {
                lcu.subValue = DateTimes.formatDateTime2(context, productionTimestamp)
            }

            // Chooses among three BLE states. No BLE firmware gives an empty value with the
            // disabled label. A non-zero version gives the enabled label. Any other reported
            // version, for example zero, keeps the version text but gets the error label.
            if (lockInfo.firmwares.ble == null) {
                // No BLE support => disabled
                ble.value = ""
                ble.subValue = getString(R.string.lock_info_title_ble_disabled)
            } else if (lockInfo.firmwares.ble == null || lockInfo.firmwares.ble.isNonZero()) {
                ble.value = lockInfo.firmwares.ble.toString()
                ble.subValue = getString(R.string.lock_info_title_ble_enabled)
            } else {
                ble.value = lockInfo.firmwares.ble.toString()
                ble.subValue = getString(R.string.lock_info_title_ble_error)
            }

            // Zigbee has only two states: a missing firmware shows an empty value, and any present
            // firmware shows its version.
            if (lockInfo.firmwares.zigbee == null) {
                zigbee.value = ""
                zigbee.subValue = getString(R.string.lock_info_title_ble_disabled)
            } else {
                zigbee.value = lockInfo.firmwares.zigbee.toString()
                zigbee.subValue = getString(R.string.lock_info_title_ble_enabled)
            }

            // The lock UUID goes into the sub value of its row; the value field is not set.
            lockUuidView.subValue = lockInfo.lockParameters.lockUuid.toString()
        } else {
            firmwareLock.hide()
            lcu.hide()
            ble.hide()
        }

        // Called for both branches, so null lock info also clears the battery fields and hides the
        // time row.
        showBatteryInfo(lockInfo)
        showLockTime(lockInfo)
    }

    /**
     * Starts from the "not set" message and replaces it with a formatted date and time only when
     * lockTime.isSet is true. A present lock therefore always shows some text in this row.
     */
    private fun showLockTime(lockInfo: LockInfo?) {
        if (lockInfo == null) {
            time.hide()
        } else {
            time.show()
            var timeValue = getString(R.string.lock_time_not_set_message)
            val lockTime = lockInfo.lockParameters.lockTime
            if (lockTime.isSet) {
                val zonedDateTime = lockTime.lockTime
                timeValue = DateTimes.formatDateTime2(context, zonedDateTime)
            }
            time.value = timeValue
        }
    }

    /**
     * Only a VISIBLE container collapses (GONE, arrow back to 0°). Any other state, GONE or
     * INVISIBLE, expands it and turns the arrow 180° to point the other way.
     */
    private fun toggleAdvancedInfo() {
        if (advancedInfoContainer.visibility == View.VISIBLE) {
            advancedInfoContainer.visibility = View.GONE
            expandViewArrow.rotation = 0f
        } else {
            advancedInfoContainer.visibility = View.VISIBLE
            expandViewArrow.rotation = 180f
        }
    }

}
