/*
 * Connects to a lock for the screen layer and reports each step as an event on one state stream.
 * Each public action launches a coroutine in viewModelScope. It posts a loading state, works
 * through lockOperation, saves results through the repositories, and ends with a success state or,
 * through handleLockException, an error state. During long operations, progress from lockOperation
 * arrives on a temporary LiveData attached to uiStateLiveData as a source, and onFetchProgress or
 * onFactoryResetProgress turns it into loading states. fetchLockInfo, braraVia and doFactoryReset
 * each end in a finally block that calls restartSession(false) and ignores its errors.
 */
package app.lock

import android.app.Application
import android.content.Context
import android.os.BatteryManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cancellist.CancelListUtil
import app.core.LockConfigRepository
import app.core2.ConsumableEvent
import app.lockLog.LockLogRepository
import app.lockinfo.LockInfoRepository
import app.util.ContextConfig
import app.util.TemplateRenderer
import app.util.awaitValue
import com.assaabloy.hospitality.vostio.R
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation.AckCommand
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation.DoorCloseRequest
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation.DoorLockRequest
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation.DoorOpenRequest
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation.FactoryKeyRequest
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation.Finished
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation.FirmwareUpdate
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation.FirmwareUpdateState
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation.KeyMatchResult
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation.LockCommand
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation.LockResult
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation.ReadCountState
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation.TextState
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.db.entity.CancelList
import com.gardador.servicetool.common_android.db.entity.LockConfig
import com.gardador.servicetool.common_android.db.entity.LockInfo
import com.gardador.servicetool.common_android.db.entity.LockLogEntry
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import org.threeten.bp.ZonedDateTime
import java.io.Serializable

/**
 * The dependencies are internal, so other code in the module can reach them, including the objects
 * handed this view model in updateLockConfig and applyLockConfig.
 */
class LockViewModel(
    application: Application,
    internal val cancelListUtil: CancelListUtil,
    internal val lockOperation: LockOperation,
    internal val lockLogRepository: LockLogRepository,
    internal val userRepository: UserRepository,
    internal val lockInfoRepository: LockInfoRepository,
    internal val lockConfigRepository: LockConfigRepository,
    internal val preferences: ContextConfig,
    internal val batteryManager: BatteryManager,
) : AndroidViewModel(application) {
    /**
     * This is the single channel for all screen states, and each value is a new ConsumableEvent.
     * Because it is a MediatorLiveData, progress LiveData can be attached to it as sources during
     * long operations. Posting null, as resetState does, clears it.
     */
    val uiStateLiveData: MediatorLiveData<ConsumableEvent<UiState>> = MediatorLiveData()
    /**
     * Mirrors the content of the latest delivered event and is kept up to date by the observer in
     * init. It is null before the first event and after resetState posts null.
     */
    var uiState: UiState? = null
    val lockInfoLiveData: MutableLiveData<LockInfo> = MutableLiveData()
    /**
     * Filled on a best-effort basis after a successful fetch or factory reset. When reading
     * advanced info fails, it keeps its previous value.
     */
    val advancedLockInfo: MutableLiveData<LockAdvancedParameter> = MutableLiveData()
    /**
     * Set from outside and may stay null. It is passed as is to cancelListUtil when lock info is
     * fetched and after a factory reset.
     */
    var cancelLists: List<CancelList>? = null

    /**
     * The application context is resolved lazily and used to read the string resources for the
     * states below.
     */
    internal val context by lazy { application.applicationContext }
    val isLockReady: Boolean get() = lockOperation.isRunning()

    init {
        // observeForever keeps uiStateLiveData permanently active, so the sources attached later
        // with addSource deliver their values even when no screen observes. A null event sets
        // uiState to null through the safe call.
        uiStateLiveData.observeForever { event ->
            uiState = event?.content
            Logger.d("sending out new uiState: $event")
        }
    }

    /**
     * This is the marker for every screen state. Extending Serializable means each state's fields
     * must be serializable, which holds for the String and enum fields used below.
     */
    interface UiState : Serializable

    /**
     * The private constructor forces creation through the companion factories. Each factory
     * returns the state already wrapped in a new ConsumableEvent.
     */
    class LoadingState private constructor(val message: String) : UiState {
        override fun toString(): String {
            return "LOADING($message)"
        }

        companion object {
            fun readingLockInfo(context: Context) = ConsumableEvent<UiState>(
                LoadingState(context.getString(R.string.progress_reading_lock_info))
            )

            /**
             * Produces the same message as readingLockInfo. fetchLockInfo posts this one at the
             * start and readingLockInfo later, after the info has been saved.
             */
            fun readingLockInfoFromFetch(context: Context) =
                ConsumableEvent<UiState>(
                    LoadingState(context.getString(R.string.progress_reading_lock_info))
                )

            /**
             * The integer progress is passed to TemplateRenderer under the key progressText,
             * together with the resource text. writingCancelDataProgress uses the same key, so
             * both templates must use that placeholder name.
             */
            fun gettingLockLogProgress(context: Context, progress: Int) =
                ConsumableEvent<UiState>(
                    LoadingState(
                        TemplateRenderer.render(
                            context.getString(R.string.command_getting_lock_log_with_progress),
                            mapOf("progressText" to progress)
                        )
                    )
                )

            fun writingCancelDataProgress(context: Context, progress: Int) =
                ConsumableEvent<UiState>(
                    LoadingState(
                        TemplateRenderer.render(
                            context.getString(R.string.command_writing_cancel_data),
                            mapOf("progressText" to progress)
                        )
                    )
                )

            /**
             * Unlike the two integer variants, upgradingProgress and flashingProgress take
             * ready-made text. onFetchProgress and onFactoryResetProgress build that text from a
             * percentage and firmware names.
             */
            fun upgradingProgress(context: Context, progressText: String) =
                ConsumableEvent<UiState>(
                    LoadingState(
                        TemplateRenderer.render(
                            context.getString(R.string.firmware_progress_upgrading),
                            mapOf("progressText" to progressText)
                        )
                    )
                )

            fun flashingProgress(context: Context, progressText: String) =
                ConsumableEvent<UiState>(
                    LoadingState(
                        TemplateRenderer.render(
                            context.getString(R.string.firmware_progress_flashing),
                            mapOf("progressText" to progressText)
                        )
                    )
                )

            fun factoryResetPreparing(context: Context) =
                ConsumableEvent<UiState>(
                    LoadingState(context.getString(R.string.factory_reset_progress_preparing))
                )

            fun flashPreparing(context: Context) =
                ConsumableEvent<UiState>(
                    LoadingState(context.getString(R.string.flash_progress_preparing))
                )

            fun factoryResetSuccessLoading(context: Context) =
                ConsumableEvent<UiState>(
                    LoadingState(context.getString(R.string.factory_reset_snackbar_tip_success))
                )

            fun braraViaLoading(context: Context) =
                ConsumableEvent<UiState>(
                    LoadingState(context.getString(R.string.command_power_open))
                )

            /**
             * Used for the door open, close and lock progress commands, and again right after a
             * factory reset. The door name is passed under the key name rather than progressText.
             */
            fun loadingWithDoorName(context: Context, doorName: String) =
                ConsumableEvent<UiState>(
                    LoadingState(
                        TemplateRenderer.render(
                            context.getString(R.string.command_executing_lock_config),
                            mapOf("name" to doorName)
                        )
                    )
                )

        }
    }

    /**
     * These success states carry no data. Because of the private constructor and create(), each
     * emission is a new object inside a new event.
     */
    class LockInfoFetchedState private constructor() : UiState {
        override fun toString(): String {
            return "LOCK_INFO_FETCHED"
        }

        companion object {
            fun create() = ConsumableEvent<UiState>(LockInfoFetchedState())
        }
    }

    class LockLogsFetchedState private constructor() : UiState {
        override fun toString(): String {
            return "LOCK_LOGS_FETCHED"
        }

        companion object {
            fun create() = ConsumableEvent<UiState>(LockLogsFetchedState())
        }
    }

    class LockConfigAppliedState private constructor() : UiState {
        override fun toString(): String {
            return "LOCK_CONFIGURATION_APPLIED"
        }

        companion object {
            fun create() = ConsumableEvent<UiState>(LockConfigAppliedState())
        }
    }

    class DifferentAccessPointState private constructor() : UiState {
        override fun toString(): String {
            return "LOCK_HAS_DIFFERENT_ACCESS_POINT_ID"
        }

        companion object {
            fun create() = ConsumableEvent<UiState>(DifferentAccessPointState())
        }
    }

    /**
     * Tells the screen why a factory reset is needed. The reason stays private and is read through
     * the is* predicates, and exactly one of them returns true for a given state.
     */
    class FactoryResetState private constructor(private val reason: FactoryResetReason) : UiState {

        fun isBootloader() = reason == FactoryResetReason.BOOTLOADER

        fun isFactoryKey() = reason == FactoryResetReason.FACTORY_KEY

        fun isSystemKeyMismatch() = reason == FactoryResetReason.SYSTEM_KEY_MISMATCH

        fun isFirmwareTypeChange() = reason == FactoryResetReason.FIRMWARE_TYPE_CHANGE

        fun isVisionLine() = reason == FactoryResetReason.VISIONLINE

        fun isVision() = reason == FactoryResetReason.VISION

        override fun toString(): String {
            return "FACTORY_RESET($reason)"
        }

        enum class FactoryResetReason {
            BOOTLOADER,
            FACTORY_KEY,
            SYSTEM_KEY_MISMATCH,
            FIRMWARE_TYPE_CHANGE,
            VISIONLINE,
            VISION,
        }

        companion object {
            fun createBootloaderState() =
                ConsumableEvent<UiState>(FactoryResetState(FactoryResetReason.BOOTLOADER))

            fun createFactoryKeyState() =
                ConsumableEvent<UiState>(FactoryResetState(FactoryResetReason.FACTORY_KEY))

            fun createSystemKeyMismatchState() =
                ConsumableEvent<UiState>(FactoryResetState(FactoryResetReason.SYSTEM_KEY_MISMATCH))

            fun createFirmwareTypeChangeState() =
                ConsumableEvent<UiState>(FactoryResetState(FactoryResetReason.FIRMWARE_TYPE_CHANGE))

            fun createVisionState() =
                ConsumableEvent<UiState>(FactoryResetState(FactoryResetReason.VISION))

            fun createVisionLineState() =
                ConsumableEvent<UiState>(FactoryResetState(FactoryResetReason.VISIONLINE))
        }
    }

    class FactoryResetFinishedState private constructor() : UiState {
        override fun toString(): String {
            return "FACTORY_RESET_FINISHED"
        }

        companion object {
            fun create() = ConsumableEvent<UiState>(FactoryResetFinishedState())
        }
    }

    class PowerRemovalRequiredState private constructor() : UiState {
        override fun toString(): String {
            return "POWER_REMOVAL_REQUIRED"
        }

        companion object {
            fun create() = ConsumableEvent<UiState>(PowerRemovalRequiredState())
        }
    }

    class PowerRemovalSkippedState private constructor() : UiState {
        override fun toString(): String {
            return "POWER_REMOVAL_SKIPPED"
        }

        companion object {
            fun create() = ConsumableEvent<UiState>(PowerRemovalSkippedState())
        }
    }

    class BraraViaSuccessState private constructor() : UiState {
        override fun toString(): String {
            return "POWER_OPEN_SUCCESS"
        }

        companion object {
            fun create() = ConsumableEvent<UiState>(BraraViaSuccessState())
        }
    }

    /**
     * message is the localized text that observers read. detail is private and appears only in
     * toString, so it is not exposed to the screen as a field.
     */
    class ErrorState private constructor(val message: String, private val detail: String?) : UiState {
        override fun toString(): String {
            return "ERROR($message - $detail)"
        }

        companion object {
            /**
             * Factories with a default null detail can be called with only a context.
             * createNoConnectionState, createNoLockConnectionState and
             * createNoPhoneConnectionState require a detail, which handleLockException fills with
             * devMessage.
             */
            fun createSomethingWentWrongState(context: Context, detail: String? = null) =
                ConsumableEvent<UiState>(
                    ErrorState(context.getString(R.string.exception_something_went_wrong), detail)
                )

            fun createOperationAlreadyOngoingState(context: Context, detail: String? = null) =
                ConsumableEvent<UiState>(
                    ErrorState(context.getString(R.string.error_operation_already_ongoing), detail)
                )

            fun createNoConnectionState(context: Context, detail: String?) =
                ConsumableEvent<UiState>(
                    ErrorState(context.getString(R.string.exception_no_connection), detail)
                )

            fun createNoLockConnectionState(context: Context, detail: String?) =
                ConsumableEvent<UiState>(
                    ErrorState(
                        context.getString(R.string.exception_no_lock_connection),
                        detail
                    )
                )

            fun createNoPhoneConnectionState(context: Context, detail: String?) =
                ConsumableEvent<UiState>(
                    ErrorState(
                        context.getString(R.string.exception_no_phone_connection),
                        detail
                    )
                )

            fun createUnableToFindUserState(context: Context, detail: String? = null) =
                ConsumableEvent<UiState>(
                    ErrorState(context.getString(R.string.error_unable_to_find_user), detail)
                )

            fun createPleaseAnalyzeFirstState(context: Context, detail: String? = null) =
                ConsumableEvent<UiState>(
                    ErrorState(context.getString(R.string.lock_log_please_analyze_first), detail)
                )
        }
    }

    /**
     * The backing fields are mutable here and are exposed below only as read-only LiveData.
     */
    private val _lockLogEntries: MediatorLiveData<List<LockLogEntry>?> = MediatorLiveData()
    val lockLogEntries: LiveData<List<LockLogEntry>?> get() = _lockLogEntries
    private val _lockLogTimestamp: MutableLiveData<ZonedDateTime> = MutableLiveData()
    val lockLogTimestamp: LiveData<ZonedDateTime> get() = _lockLogTimestamp

    /**
     * Uses postValue, so it can be called from any thread. A null list clears both values. A
     * non-null list, even an empty one, is stamped with the current time, so the timestamp records
     * when the entries were applied here.
     */
    internal fun applyLockLogs(lockLogEntries: List<LockLogEntry>?) {
        if (lockLogEntries == null) {
            _lockLogEntries.postValue(null)
            _lockLogTimestamp.postValue(null)
        } else {
            _lockLogEntries.postValue(lockLogEntries)
            _lockLogTimestamp.postValue(ZonedDateTime.now())
        }
    }

    /**
     * Posts exactly one error or power-removal state for the exception. The ConnectionError branch
     * comes first; if that type is also a LockException, putting it after the general branch would
     * hide its cable flags. Only the unmatched cases are logged here.
     */
    internal fun handleLockException(e: Exception) {
        when (e) {
            is LockOperation.LockException.ConnectionError -> {
                uiStateLiveData.postValue(
                    when {
                        // The cable flags are tested in order and the first true one wins. A
                        // ConnectionError with none of them set becomes the generic error without
                        // a detail.
                        e.isCableDisconnectedFromPeripheral -> ErrorState.createNoLockConnectionState(context, e.devMessage)
                        e.isCableDisconnectedFromPhone -> ErrorState.createNoPhoneConnectionState(context, e.devMessage)
                        e.isCableDisconnectedFromIdk -> ErrorState.createNoConnectionState(context, e.devMessage)
                        else -> {
                            Logger.e(e)
                            ErrorState.createSomethingWentWrongState(context)
                        }
                    }
                )
            }
            is LockOperation.LockException -> {
                when {
                    // isPowerDrained is checked before isPreviousOperationPending, so an exception
                    // with both flags set posts PowerRemovalRequiredState.
                    e.isPowerDrained -> uiStateLiveData.postValue(PowerRemovalRequiredState.create())
                    e.isPreviousOperationPending -> uiStateLiveData.postValue(
                        ErrorState.createOperationAlreadyOngoingState(context, e.message)
                    )
                    else -> {
                        Logger.e(e)
                        uiStateLiveData.postValue(
                            ErrorState.createSomethingWentWrongState(context, e.message)
                        )
                    }
                }
            }
            else -> {
                Logger.e(e)
                uiStateLiveData.postValue(ErrorState.createSomethingWentWrongState(context, e.message))
            }
        }
    }

    /**
     * Posts the info for observers and also returns it, so callers can save it or read its
     * parameters without waiting for the LiveData.
     */
    internal suspend fun readLockInfo(): LockInfo {
        Logger.d("readLockInfo...")
        val info = lockOperation.readLockInformation()
        lockInfoLiveData.postValue(info)
        return info
    }

    /**
     * A null list gives null. Otherwise it returns a new list without the entries whose isEmpty is
     * true; for example, five entries with two empty ones give three.
     */
    internal fun removeEmptyLogEntries(logEntries: List<LockLogEntry>?) =
        logEntries?.filter { logEntry -> !logEntry.isEmpty }

    /**
     * Returns true only for a firmware status whose system key status is MATCH. Each other listed
     * case posts a state explaining why and returns false, and fetchLockInfo stops on false.
     */
    internal fun validateLockStatus(status: LockResult): Boolean {
        Logger.d("validateLockStatus: $status")
        when (status) {
            is LockResult.VostioFwStatus -> {
                Logger.d("SystemKeyStatus: ${status.systemKeyStatus}")
                // FACTORY_KEY and MISMATCH both lead to a factory-reset prompt, each with its own
                // reason. UNKNOWN is treated as an error with a fixed detail text.
                when (status.systemKeyStatus) {
                    KeyMatchResult.MATCH -> {
                        return true
                    }
                    KeyMatchResult.FACTORY_KEY -> {
                        uiStateLiveData.postValue(FactoryResetState.createFactoryKeyState())
                    }
                    KeyMatchResult.MISMATCH -> {
                        uiStateLiveData.postValue(FactoryResetState.createSystemKeyMismatchState())
                    }
                    KeyMatchResult.UNKNOWN -> {
                        uiStateLiveData.postValue(ErrorState.createSomethingWentWrongState(context, "systemKeyStatus was unknown"))
                    }
                }
            }
            is LockResult.AckResult -> {
                // An AckResult from connect prompts a factory reset with reason VISIONLINE.
                // VisionStatus and BootloaderStatus likewise map to VISION and BOOTLOADER.
                uiStateLiveData.postValue(FactoryResetState.createVisionLineState())
            }
            is LockResult.VisionStatus -> {
                uiStateLiveData.postValue(FactoryResetState.createVisionState())
            }
            is LockResult.BootloaderStatus -> {
                uiStateLiveData.postValue(FactoryResetState.createBootloaderState())
            }
        }
        return false
    }

    /**
     * Turns the progress commands from fetchLockInfo into loading states. Text updates are only
     * logged, and commands not listed are ignored.
     */
    private fun onFetchProgress(lockCommand: LockCommand) {
        when (lockCommand) {
            is TextState -> {
                Logger.d("upgrade fw progress: ${lockCommand.text}")
            }
            is ReadCountState -> {
                uiStateLiveData.postValue(
                    LoadingState.writingCancelDataProgress(
                        context, lockCommand.count
                    )
                )
            }
            is FirmwareUpdateState -> {
                // For example, count 42 gives a leading space, then 42%, a line break, and the
                // current and new firmware names joined by a separator character.
                uiStateLiveData.postValue(
                    LoadingState.upgradingProgress(
                        context,
                        " ${lockCommand.count}%${System.lineSeparator()}" +
                            "${lockCommand.currentFirmware} \u279f ${lockCommand.newFirmware}"
                    )
                )
            }
            is DoorOpenRequest -> {
                uiStateLiveData.postValue(LoadingState.loadingWithDoorName(context, lockCommand.doorName))
            }
            is DoorCloseRequest -> {
                uiStateLiveData.postValue(LoadingState.loadingWithDoorName(context, lockCommand.doorName))
            }
            is DoorLockRequest -> {
                uiStateLiveData.postValue(LoadingState.loadingWithDoorName(context, lockCommand.doorName))
            }
            else -> {}
        }
    }

    /**
     * Translates the progress commands from doFactoryReset. Unlike the fetch variant, it handles
     * the flashing, finished, factory-key and acknowledgement commands, and it ignores door
     * commands.
     */
    private fun onFactoryResetProgress(lockCommand: LockCommand) {
        when (lockCommand) {
            is TextState -> {
                Logger.d("factory reset progress: ${lockCommand.text}")
            }
            is FirmwareUpdate -> {
                // For example, newFirmware X and version 55 give X, a line break, then 55%, so the
                // version field is shown as the percentage.
                uiStateLiveData.postValue(
                    LoadingState.flashingProgress(
                        context,
                        lockCommand.newFirmware + System.lineSeparator() + lockCommand.version + "%"
                    )
                )
            }
            is Finished -> {
                uiStateLiveData.postValue(LoadingState.flashPreparing(context))
            }
            is FactoryKeyRequest -> {
                uiStateLiveData.postValue(PowerRemovalSkippedState.create())
            }
            is AckCommand -> {
                uiStateLiveData.postValue(LoadingState.factoryResetSuccessLoading(context))
            }
            is ReadCountState -> {
                uiStateLiveData.postValue(
                    LoadingState.writingCancelDataProgress(
                        context, lockCommand.count
                    )
                )
            }
            else -> {}
        }
    }

    /**
     * Runs a full read of the connected lock. It clears old logs, requires a user systemId,
     * connects and checks the system key, and reads the info. If preferences allow, lockOperation
     * may then update firmware. The stored config is re-applied when firmware changed or the
     * config is dirty, and the matching cancel list is written. Finally the info is re-read if
     * needed and saved, and advanced info is attempted. Any exception becomes an error state
     * through handleLockException.
     */
    fun fetchLockInfo() = viewModelScope.launch {
        Logger.d("fetchLockInfo...")

        // These are set synchronously with value, which viewModelScope permits because it runs on
        // the main thread. This removes the old logs before any later posted state is delivered.
        _lockLogEntries.value = null
        _lockLogTimestamp.value = null
        uiStateLiveData.postValue(
            LoadingState.readingLockInfoFromFetch(context)
        )
        // Without a user systemId the action ends here with an error. This exit happens before the
        // try block, so no source is attached and no session restart runs.
        val userSystemId = userRepository.userLiveData.value?.systemId ?: run {
            uiStateLiveData.postValue(ErrorState.createUnableToFindUserState(context))
            return@launch
        }
        // This is a per-call progress channel. Attaching it routes each LockCommand that
        // lockOperation posts through onFetchProgress, and the finally block detaches it so later
        // actions are not routed here.
        val progressLiveData = MediatorLiveData<LockCommand>()
        uiStateLiveData.addSource(progressLiveData) { progress -> onFetchProgress(progress) }

        try {
            val connectResult = lockOperation.connect()
            val statusValid = validateLockStatus(connectResult)
            // Returning here still runs the finally block, so the source is removed and the
            // session restarted even when the key check fails.
            if (!statusValid) {
                return@launch
            }

            // Event filtering stays off from here until just before the success state is posted.
            lockOperation.setEventFiltering(false)

            var lockInfo = readLockInfo()
            var lockConfigApplied = false
            var fwUpdated = false

            // When preferences.isEnabled() is true, the observeLockInfo step is skipped and
            // fwUpdated stays false.
            if(!preferences.isEnabled()) {
                fwUpdated = lockOperation.observeLockInfo(progressLiveData, lockInfo)
            }
            // Waits for the stored config and its status for this user and access point. A null
            // result skips config handling entirely.
            val currentConfigAndStatus =
                awaitValue(
                    lockConfigRepository.getLockConfigStatus(
                        userSystemId,
                        lockInfo.lockParameters.accessPointId
                    )
                )
            if (currentConfigAndStatus != null) {
                // A firmware update forces the config to be re-applied even when it is not dirty.
                if (fwUpdated || currentConfigAndStatus.isDirty) {
                    Logger.d("config is dirty so applying latest config during fetch lock info")
                    lockOperation.applyLockConfig(
                        progressLiveData,
                        currentConfigAndStatus.lockConfig
                    )
                    // lockUuid is asserted non-null. A null uuid throws NullPointerException,
                    // which the catch below turns into the generic error state.
                    lockConfigRepository.setLockConfigApplied(
                        currentConfigAndStatus.lockConfig,
                        lockInfo.lockParameters.lockUuid!!
                    )
                    lockConfigApplied = true
                }
            }

            // When cancelListUtil returns null, no cancel list is written to the lock.
            val counties = cancelListUtil.getCancelListFor(cancelLists, lockInfo)
            if (counties != null) {
                lockOperation.applyCancelList(progressLiveData, counties)
            }

            if (lockConfigApplied) {
                // update lock info in case lock config was applied
                lockInfo = readLockInfo()
            }

            // remember lock info
            lockInfoRepository.save(lockInfo)

            uiStateLiveData.postValue(
                LoadingState.readingLockInfo(context)
            )

            // Advanced info is optional. A failure is only logged and does not stop the success
            // path.
            try {
                advancedLockInfo.postValue(lockOperation.readAdvancedLockInformation())
            } catch (ex: Exception) {
                Logger.e(ex, "failed to fetch advanced lock info")
            }

            lockOperation.setEventFiltering(true)
            uiStateLiveData.postValue(LockInfoFetchedState.create())

        } catch (e: Exception) {
            Logger.e(e, "got lock exception when trying to fetch lock info")
            Logger.i("battery percentage: ${batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)}")
            handleLockException(e)
        } finally {
            // Runs on every exit from the try, including the early return after a failed status
            // check and any exception. Errors from restartSession are swallowed so they cannot
            // replace the state already posted.
            uiStateLiveData.removeSource(progressLiveData)
            try {
                lockOperation.restartSession(false)
            } catch (e: Exception) {
                // errors while restarting the session are ignored
            }
        }
    }

    /**
     * Runs the lockOperation.braraVia command between two session restarts: restartSession(true)
     * before it and restartSession(false) in the finally block, whatever the outcome. No progress
     * source is attached, so only the loading, success or error state is posted.
     */
    fun braraVia() = viewModelScope.launch {
        try {
            uiStateLiveData.postValue(LoadingState.braraViaLoading(context))
            lockOperation.restartSession(true)
            lockOperation.braraVia()
            uiStateLiveData.postValue(BraraViaSuccessState.create())

        } catch (e: Exception) {
            Logger.e(e, "got exception when trying to fetch power open")
            Logger.i("battery percentage: ${batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)}")
            handleLockException(e)
        } finally {
            try {
                lockOperation.restartSession(false)
            } catch (e: Exception) {
                // errors while restarting the session are ignored
            }
        }
    }

    fun updateLockConfig(lockConfig: LockConfig?) = viewModelScope.launch {
        // Builds ReadLogsCoroutine with the config and this view model, then calls it as a
        // function through its invoke operator inside viewModelScope. The returned Job can be used
        // to wait for it or cancel it, and applyLockConfig below follows the same pattern.
        ReadLogsCoroutine(lockConfig, this@LockViewModel)()
    }

    /**
     * Posts a null event, which the observer in init turns into a null uiState, and clears the log
     * entries. Both calls use postValue, so this can be called from any thread.
     */
    fun resetState() {
        Logger.d("Reset LockViewModel values")
        uiStateLiveData.postValue(null)
        _lockLogEntries.postValue(null)
    }


    fun applyLockConfig(
        lockConfig: LockConfig,
        skipPowerRemoval: Boolean
    ) = viewModelScope.launch {
        ApplyLockConfigurationCoroutine(lockConfig, this@LockViewModel, skipPowerRemoval)()
    }

    /**
     * Performs a factory reset and then configures the lock from lockConfig. If skipOnUnknown is
     * set and connect returns a bootloader status, the reset is replaced by flashing new firmware
     * after a session restart and a 500 ms pause. Otherwise lockOperation.doFactoryReset receives
     * the connect result. Both paths then share the config, info, cancel list and success steps.
     */
    fun doFactoryReset(lockConfig: LockConfig, skipOnUnknown: Boolean = false) =
        viewModelScope.launch {
            Logger.d("doFactoryReset - ViewModel")
            val progressLiveData = MutableLiveData<LockCommand>()

            try {
                uiStateLiveData.postValue(LoadingState.factoryResetPreparing(context))
                // The source is attached inside the try, so the finally block detaches it on every
                // exit.
                uiStateLiveData.addSource(progressLiveData) { progress -> onFactoryResetProgress(progress) }

                val result = lockOperation.connect()
                if(skipOnUnknown && result is LockResult.BootloaderStatus) {
                    Logger.i("doFactoryReset - skipped factory reset fw, going to install Vostio fw")
                    lockOperation.restartSession(false)
                    delay(500)
                    lockOperation.flashNewFirmware(progressLiveData, lockConfig)
                } else {
                    lockOperation.doFactoryReset(result, progressLiveData, lockConfig)
                }

                // The finished state is set synchronously on the main thread before the loading
                // state is posted. An observer that is not active in between may only see the
                // second, loading state.
                uiStateLiveData.value = FactoryResetFinishedState.create()
                uiStateLiveData.postValue(LoadingState.loadingWithDoorName(context, lockConfig.doorName))

                // Event filtering is off while the config is applied and is turned back on before
                // LockConfigAppliedState is posted.
                lockOperation.setEventFiltering(false)
                lockOperation.applyLockConfig(progressLiveData, lockConfig)
                // A fixed four-second pause separates applying the config from reading the lock
                // info back.
                delay(4000)

                val lockInfo = readLockInfo()
                lockInfoRepository.save(lockInfo)

                // As in fetchLockInfo, a null lockUuid throws here and ends in the generic error
                // state. By then the lock info has already been saved.
                lockConfigRepository.setLockConfigApplied(lockConfig, lockInfo.lockParameters.lockUuid!!)
                try {
                    advancedLockInfo.postValue(lockOperation.readAdvancedLockInformation())
                } catch (ex: Exception) {
                    Logger.e(ex, "failed to fetch advanced lock info")
                }

                // The cancel list is chosen from the config rather than from the lock info just
                // read. A null result means none is written.
                val cancelList = cancelListUtil.getCancelListForConfig(cancelLists, lockConfig)
                if (cancelList != null) {
                    lockOperation.applyCancelList(progressLiveData, cancelList)
                }
                lockOperation.setEventFiltering(true)

                uiStateLiveData.postValue(LockConfigAppliedState.create())

            } catch (e: Exception) {
                Logger.e(e, "got exception when trying to do factory reset")
                Logger.i("battery percentage: ${batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)}")
                handleLockException(e)
            } finally {
                uiStateLiveData.removeSource(progressLiveData)
                try {
                    lockOperation.restartSession(false)
                } catch (e: Exception) {
                    // errors while restarting the session are ignored
                }
            }
        }
}
