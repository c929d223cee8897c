/*
 * Drives connecting, updating and setting up an encoder as a state machine built on a
 * MediatorLiveData. startConnecting, startUpdating and setupEncoder either post a ConnectionState
 * into stateMediator or start a chain of calls directly. onConnectionStateChanged then looks at
 * the nullable state fields in a fixed order and starts the first step whose data is still
 * missing. Each step gets a LiveData from operationService or from the ConnectorService in
 * userRepository and adds it as a mediator source. On a final result the step removes that source,
 * stores the result in a field and sets the next state, which runs the handler again. The UI reads
 * titles, messages, errors and one-shot navigation targets through the getters.
 */
package com.assaabloy.hospitality.vostio.encoder.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.data.ConnectorService
import com.assaabloy.hospitality.vostio.encoder.operation.EncoderOperationServiceObserver
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.AdminLoginResponseDto
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderInfoResponseDto
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.LoadState
import com.gardador.servicetool.common_android.VostioException
import com.gardador.servicetool.common_android.api.dto.AppDto
import com.gardador.servicetool.common_android.api.dto.EncoderCloudGetFirmwareDto
import com.gardador.servicetool.common_android.api.dto.EncoderCloudGetInfoDto
import com.gardador.servicetool.common_android.api.dto.EncoderCloudPostSetupDto
import com.gardador.servicetool.common_android.api.dto.EncoderCloudSetupBodyDto
import app.core2.ConsumableEvent
import app.core2.Resource
import java.net.HttpURLConnection
import logging.Logger
import app.network.response.ResponseErrors
import resources.StringRes
import app.api.ApiResponse

/**
 * Holds all progress of one connect, update or setup run in private fields. resetState sets them
 * back to null, so the next ON_CONNECTING pass fetches everything again.
 */
class EncoderSetupViewModel(
    application: Application,
    private val operationService: EncoderOperationServiceObserver,
    private val userRepository: UserRepository,
) : AndroidViewModel(application) {
    companion object;

    /**
     * Lists the screens and dialogs the UI is told to show. Each one is sent on navigationEvents
     * wrapped in a ConsumableEvent.
     */
    enum class NavigationTarget {
        FRAGMENT_START,
        FRAGMENT_PROGRESS,
        FRAGMENT_FAIL,
        DIALOG_NOT_SAME_SYSTEM_ID,
        DIALOG_SYSTEM_KEY_MISMATCH,
        FRAGMENT_ENCODER_SETUP,
        FRAGMENT_ENCODER_CONNECTED,
        FRAGMENT_SETUP_SUCCESS
    }

    /**
     * ON_START_CONNECTING and ON_UPDATING are the entry points. ON_CONNECTING and ON_UPDATING are
     * posted again after every finished sub-step until all needed data is present. ON_CONNECTED
     * and ON_UPDATE_COMPLETE only log.
     */
    enum class ConnectionState {
        ON_START_CONNECTING,
        ON_CONNECTING,
        ON_CONNECTED,
        ON_UPDATING,
        ON_UPDATE_COMPLETE
    }

    /* State Model */
    private var setupRunning: Boolean? = null
    /**
     * Stores the info read from the attached encoder. It is set to null after each firmware
     * install, so the next ON_UPDATING pass reads the new versions again.
     */
    private var connectedEncoder: EncoderInfoResponseDto? = null
    /**
     * Stays null until setConfig succeeds. ON_UPDATING uses null to decide that the configuration
     * still has to be written.
     */
    private var configApplied: Boolean? = null
    /**
     * Stays null until the cloud lookup answers. HTTP 403 sets it to true; 404 or a found encoder
     * sets it to false. While it is null, ON_CONNECTING runs checkOnlineStatus.
     */
    private var systemIdMismatch: Boolean? = null
    /**
     * Stays null after a 404, and ON_UPDATING then sends the user to the setup screen.
     */
    private var cloudEncoderInfo: EncoderCloudGetInfoDto? = null
    /**
     * Holds the cloud firmware bundle with the bootstrap and vostio versions and images. It must
     * be set before the key check, the updates and setupEncoder can run.
     */
    private var cloudFirmware: EncoderCloudGetFirmwareDto? = null
    /**
     * Both this flag and factoryKeyInEncoder come from checkSameSystemKey. Success sets this flag
     * to true and takes the factory-key flag from the result data; error -26 sets both to false.
     * If either is null, ON_CONNECTING runs the check again.
     */
    private var systemKeysMatching: Boolean? = null
    private var factoryKeyInEncoder: Boolean? = null

    /**
     * Setup inputs are kept for the UI through the getters. Only a successful setup clears them;
     * resetState leaves them set.
     */
    private var username: String? = null
    private var password: String? = null
    private var encoderName: String? = null

    /* Views */
    private val stateMediator = MediatorLiveData<ConsumableEvent<ConnectionState>>()
    /**
     * navigationEvents carries the target screen, and the text LiveData feed the progress and
     * result screens. Most values are set with setValue. LOADING messages use postValue, which
     * hands the value to the main thread later, so such a message can arrive after a value set
     * directly.
     */
    private val navigationEvents = MutableLiveData<ConsumableEvent<NavigationTarget>>()
    private val titleText = MutableLiveData<String>()
    private val messageText = MutableLiveData<String>()
    private val buttonText = MutableLiveData<String>()
    private val errorText = MutableLiveData<String>()
    private val encoderNameText = MutableLiveData<String>()

    /**
     * Kept in a field so that onCleared removes the same instance that init registered with
     * observeForever. That permanent observer keeps the mediator active, and MediatorLiveData only
     * listens to its added sources while it is active.
     */
    private val stateObserver = Observer<ConsumableEvent<ConnectionState>?> { event ->
        onConnectionStateChanged(event)
    }

    /**
     * The state is reset before observing; observeForever then delivers the null value set by
     * resetState, which the handler passes over.
     */
    init {
        // resetState also regenerates the correlation id, so each view model starts with a fresh
        // one.
        resetState()
        stateMediator.observeForever(stateObserver)
    }

    /* Handle Events */

    private fun getContext() = getApplication<Application>().applicationContext

    /**
     * Every failing step ends here. It switches to the failure screen and publishes the message. A
     * blank message, which handleResourceError passes when the Resource has none, is replaced by
     * the generic error text.
     */
    private fun showError(message: String) {
        navigationEvents.value = ConsumableEvent(NavigationTarget.FRAGMENT_FAIL)
        errorText.value = if (message.isBlank()) getContext().getString(
            StringRes.encoder_error_generic
        ) else message
        Logger.tree.w(errorText.value)
    }

    /**
     * Turns a string resource id into text using the application context.
     */
    private fun showErrorResource(errorLabelResource: Int) {
        val errorMessage = getContext().getString(errorLabelResource)
        showError(errorMessage)
    }

    /**
     * Logs the Resource's exception if there is one, then shows its message. A null message
     * becomes "", which showError turns into the generic text.
     */
    private fun <T> handleResourceError(encoderInfoResource: Resource<T>) {
        encoderInfoResource.exception?.let { Logger.tree.e(it) }
        showError(encoderInfoResource.message ?: "")
    }

    /**
     * Loads the cloud firmware bundle, stores it and posts nextEvent again. This lets the calling
     * state, ON_CONNECTING or ON_UPDATING, resume with cloudFirmware set. The progress label
     * depends on which state asked.
     */
    private fun fetchFirmwareInfo(
        apiService: ConnectorService,
        nextEvent: ConsumableEvent<ConnectionState>
    ) {
        Logger.tree.d("fetchFirmwareInfo")
        val label: String? = when (nextEvent.content) {
            ConnectionState.ON_CONNECTING -> getContext().getString(StringRes.encoder_connecting)
            else -> getContext().getString(StringRes.encoder_fetching_firmware)
        }
        messageText.value = label

        val firmwareInfoSource = apiService.getFirmware()
        // The source is removed on its first emission, so only one response is handled. A failed
        // response shows the HTTP error from ResponseErrors and stops the chain.
        stateMediator.addSource(firmwareInfoSource) { response: ApiResponse<EncoderCloudGetFirmwareDto?> ->
            stateMediator.removeSource(firmwareInfoSource)
            if (!response.isSuccessful) {
                showError(ResponseErrors.getErrorMessage(response, getContext()))
            } else {
                val firmware = response.body
                // A successful response without a body is shown as an error and not stored,
                // because later steps read cloudFirmware without a null check.
                if (firmware == null) {
                    Logger.tree.e("Online encoder firmware was null")
                    showErrorResource(StringRes.encoder_error_firmware_missing)
                    return@addSource
                }

                setCloudFirmware(firmware)
                stateMediator.setValue(nextEvent)
            }
        }
    }

    /**
     * Compares the encoder's installed gryphon-bootstrap version with the cloud bootstrap version.
     * If the encoder reports no such app, the version counts as outdated, because
     * isVersionNotOlder returns false for null.
     */
    private fun isBootstrapUpToDate(
        connectedEncoder: EncoderInfoResponseDto,
        cloudFirmware: EncoderCloudGetFirmwareDto,
    ) = isVersionNotOlder(
        connectedEncoder.getAppVersion("gryphon-bootstrap"),
        cloudFirmware.bootstrap.version
    )

    /**
     * Works the same way for the vostio app. A false result makes ON_UPDATING install the cloud
     * vostio image.
     */
    private fun isVostioUpToDate(
        connectedEncoder: EncoderInfoResponseDto,
        cloudFirmware: EncoderCloudGetFirmwareDto,
    ) = isVersionNotOlder(
        connectedEncoder.getAppVersion("vostio"),
        cloudFirmware.vostio.version
    )

    /**
     * Writes the "vostio" entry of the cloud configurations to the encoder. ON_UPDATING calls it
     * only when the encoder belongs to this system and its firmware is current. A cloud record
     * without that key ends in an error.
     */
    private fun setConfig(
        cloudEncoderInfo: EncoderCloudGetInfoDto,
    ) {
        Logger.tree.d("setConfig")
        val vostioAppConfiguration = cloudEncoderInfo.configurations["vostio"]
        if (vostioAppConfiguration == null) {
            showErrorResource(StringRes.encoder_error_cloud_info_missing)
            return
        }
        val configurationSource = operationService.writeConfiguration(vostioAppConfiguration)
        stateMediator.addSource(configurationSource)
        { onSetConfigResult(configurationSource, it) }
    }

    /**
     * LOADING forwards progress text; ERROR and SUCCESS remove the source. SUCCESS sets
     * configApplied, so the ON_UPDATING pass it triggers goes on to FRAGMENT_ENCODER_CONNECTED
     * instead of writing again.
     */
    private fun onSetConfigResult(
        configurationSource: LiveData<*>,
        xResult: Resource<*>,
    ) {
        when (xResult.status) {

            LoadState.LOADING -> xResult.message?.let { messageText.postValue(it) }

            LoadState.ERROR -> {
                stateMediator.removeSource(configurationSource)
                handleResourceError(xResult)
            }

            LoadState.SUCCESS -> {
                stateMediator.removeSource(configurationSource)
                configApplied = true
                stateMediator.setValue(ConsumableEvent(ConnectionState.ON_UPDATING))
            }
        }
    }

    /**
     * Second stage of setupEncoder, reached after setFallbackCredentials. It runs testConnection,
     * then installs the cloud vostio image if the encoder's version is older, then passes on to
     * onVostioAppConfigurationSet to write the configuration. Each stage removes its own source on
     * ERROR or SUCCESS before starting the next, so later emissions of a finished source are
     * ignored.
     */
    private fun onCredentialsSet(
        adminResetSource: LiveData<*>,
        connectedEncoder: EncoderInfoResponseDto,
        cloudFirmware: EncoderCloudGetFirmwareDto,
        vostioAppConfiguration: ByteArray,
        setCredResult: Resource<*>,
    ) {
        when (setCredResult.status) {
            LoadState.LOADING -> setCredResult.message?.let { messageText.postValue(it) }

            LoadState.ERROR -> {
                stateMediator.removeSource(adminResetSource)
                handleResourceError(setCredResult)
            }

            LoadState.SUCCESS -> {
                stateMediator.removeSource(adminResetSource)

                Logger.tree.d("resetAdminUserLogin")
                var updateVostioSource: LiveData<*>
                // The source is captured with also before addSource is called. addSource can
                // deliver a value right away, and the callback needs the reference to remove the
                // source.
                stateMediator.addSource(operationService.testConnection().also {
                    updateVostioSource = it
                }) { resetAdminResult ->
                    when (resetAdminResult.status) {
                        LoadState.LOADING -> resetAdminResult.message?.let {
                            messageText.postValue(
                                it
                            )
                        }

                        LoadState.ERROR -> {
                            stateMediator.removeSource(updateVostioSource)
                            handleResourceError(resetAdminResult)
                        }

                        LoadState.SUCCESS -> {
                            stateMediator.removeSource(updateVostioSource)

                            // Uses the versions read when the encoder was connected;
                            // connectedEncoder is not read again here.
                            val vostioSource = if (!isVostioUpToDate(
                                    connectedEncoder,
                                    cloudFirmware
                                )
                            ) {
                                Logger.tree.d("updateVostioApp")
                                titleText.value = getContext().getString(StringRes.encoder_updating_vostio)
                                operationService.installFirmware(cloudFirmware.vostio.data)
                            } else {
                                Logger.tree.d("VostioApp was already up to date, skipping update")
                                // A LiveData that already holds SUCCESS keeps the same callback
                                // path. Once added to the active mediator it emits at once, so the
                                // configuration is written without an install.
                                MutableLiveData<Resource<Any?>>().apply {
                                    this.value = Resource.success<Any?>()
                                }
                            }
                            stateMediator.addSource(vostioSource) {
                                onVostioAppConfigurationSet(
                                    vostioSource,
                                    vostioAppConfiguration,
                                    it
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets systemIdMismatch from the cloud lookup of the encoder id. 403 means true; 404 means
     * false with no cloud record; any other failure is an error. Each decided case posts
     * ON_CONNECTING again, which then shows either the mismatch dialog or FRAGMENT_START.
     */
    private fun onEncoderInfoResult(
        encoderInfoSource: LiveData<*>,
        cloudEncoderInfoResource: ApiResponse<EncoderCloudGetInfoDto?>
    ) {
        stateMediator.removeSource(encoderInfoSource)
        if (!cloudEncoderInfoResource.isSuccessful) {
            when (cloudEncoderInfoResource.code) {
                HttpURLConnection.HTTP_FORBIDDEN -> {
                    setSystemIdMismatch(true)
                    stateMediator.setValue(ConsumableEvent(ConnectionState.ON_CONNECTING))
                }

                HttpURLConnection.HTTP_NOT_FOUND -> {
                    setSystemIdMismatch(false)
                    stateMediator.setValue(ConsumableEvent(ConnectionState.ON_CONNECTING))
                }

                else -> showError(
                    ResponseErrors
                        .getErrorMessage(cloudEncoderInfoResource, getContext())
                )
            }
        } else {
            val cloudEncoderInfo = cloudEncoderInfoResource.body
            // A success without a body is an error. Only a present body stores the cloud record
            // and shows its name.
            if (cloudEncoderInfo == null) {
                showErrorResource(StringRes.encoder_error_cloud_info_missing)
            } else {
                setSystemIdMismatch(false)
                setCloudEncoderInfo(cloudEncoderInfo)
                encoderNameText.value = cloudEncoderInfo.name
                stateMediator.setValue(ConsumableEvent(ConnectionState.ON_CONNECTING))
            }
        }
    }

    /**
     * Calls testConnection to learn whether the encoder holds the system keys. onFactoryKeyChecked
     * turns the result into the two key flags.
     */
    private fun checkSameSystemKey() {
        Logger.tree.d("checkSameSystemKey")
        val factoryKeyCheckSource = operationService.testConnection()
        stateMediator.addSource(factoryKeyCheckSource) { onFactoryKeyChecked(factoryKeyCheckSource, it) }
    }

    /**
     * Final stage of setup, run once the vostio install stage reports SUCCESS. It writes the
     * configuration taken from the setup response. On success it sets setupRunning to false and
     * clears name, username and password, then navigates to FRAGMENT_SETUP_SUCCESS. On error those
     * inputs stay set.
     */
    private fun onVostioAppConfigurationSet(
        updateVostioSource: LiveData<*>,
        vostioAppConfiguration: ByteArray,
        vostioFirmwareResource: Resource<*>,
    ) {
        when (vostioFirmwareResource.status) {
            LoadState.LOADING -> vostioFirmwareResource.message?.let {
                messageText.postValue(
                    it
                )
            }

            LoadState.ERROR -> {
                stateMediator.removeSource(updateVostioSource)
                handleResourceError(vostioFirmwareResource)
            }

            LoadState.SUCCESS -> {
                stateMediator.removeSource(updateVostioSource)

                Logger.tree.d("setVostioAppConfiguration")
                // The title is set back to the setup text because the install branch may have
                // changed it to the vostio-updating text.
                titleText.value = getContext().getString(StringRes.encoder_setup_title)
                messageText.value = getContext().getString(StringRes.encoder_setup_message)

                var configResultSource: LiveData<*>
                stateMediator.addSource(operationService.writeConfiguration(vostioAppConfiguration)
                    .also { configResultSource = it }) {
                    when (it.status) {
                        LoadState.LOADING ->
                            it.message?.let { message -> messageText.postValue(message) }

                        LoadState.ERROR -> {
                            stateMediator.removeSource(configResultSource)
                            handleResourceError(it)
                        }

                        LoadState.SUCCESS -> {
                            stateMediator.removeSource(configResultSource)

                            Logger.tree.d("Encoder setup success")
                            setupRunning = false
                            setEncoderName(null)
                            setUsername(null)
                            setPassword(null)
                            navigationEvents.value =
                                ConsumableEvent(NavigationTarget.FRAGMENT_SETUP_SUCCESS)
                        }

                        else -> {}
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * SUCCESS means the keys match, and the result data tells whether the encoder holds the
     * factory key. If that data is null, factoryKeyInEncoder stays null and the next ON_CONNECTING
     * pass runs the check again. Any error other than -26 stops the chain.
     */
    private fun onFactoryKeyChecked(
        factoryKeyCheckSource: LiveData<*>,
        factoryKeyCheck: Resource<*>,
    ) {
        when (factoryKeyCheck.status) {
            LoadState.LOADING -> messageText.value = getContext().getString(StringRes.encoder_connecting)

            LoadState.ERROR -> {
                stateMediator.removeSource(factoryKeyCheckSource)
                // Error code -26: keys neither matching nor factory key, continue connecting
                if (VostioException.hasCode(factoryKeyCheck.exception, -26)) {
                    setSystemKeysMatching(false)
                    setFactoryKeyInEncoder(false)
                    stateMediator.setValue(ConsumableEvent(ConnectionState.ON_CONNECTING))
                } else {
                    handleResourceError(factoryKeyCheck)
                }
            }

            LoadState.SUCCESS -> {
                setSystemKeysMatching(true)
                // The cast accepts null but throws ClassCastException if the data is any other
                // non-Boolean value.
                setFactoryKeyInEncoder(factoryKeyCheck.data as Boolean?)
                Logger.tree.d("Factory key in encoder? %s", factoryKeyInEncoder)
                stateMediator.removeSource(factoryKeyCheckSource)
                stateMediator.setValue(ConsumableEvent(ConnectionState.ON_CONNECTING))
            }

            else -> {}
        }
    }

    /**
     * The single handler for every state; each async callback comes back here through
     * stateMediator.setValue. A null event, or a null result from getContentIfNotHandled, falls
     * into the empty else branch.
     */
    private fun onConnectionStateChanged(event: ConsumableEvent<ConnectionState>?) {
        when (val content = event?.getContentIfNotHandled()) {
            ConnectionState.ON_START_CONNECTING -> {
                titleText.value = getContext().getString(StringRes.encoder_connecting_title)
                buttonText.value = getContext().getString(StringRes.encoder_connecting_button)
                navigationEvents.value = ConsumableEvent(NavigationTarget.FRAGMENT_PROGRESS)
                // Starts the check loop. stateMediator passes this new event to the same handler
                // again.
                stateMediator.setValue(ConsumableEvent(ConnectionState.ON_CONNECTING))
            }

            // Fills in missing data one item at a time, in this order: encoder info, cloud
            // firmware, key check, cloud lookup. Each fetch stores its result and posts
            // ON_CONNECTING again. On a fresh run where every step succeeds, this branch runs five
            // times: four fetches and then the final decision.
            ConnectionState.ON_CONNECTING -> {
                // Runs on every ON_CONNECTING pass. Progress navigation is posted again only when
                // the current value does not equal a new FRAGMENT_PROGRESS event.
                if (navigationEvents.value != ConsumableEvent(NavigationTarget.FRAGMENT_PROGRESS)) {
                    navigationEvents.value = ConsumableEvent(NavigationTarget.FRAGMENT_PROGRESS)
                }
                val apiService = userRepository.apiService
                if (apiService == null) {
                    showErrorResource(StringRes.encoder_error_no_api_service)
                    return
                }

                val connectedEncoder = connectedEncoder
                if (connectedEncoder == null) {
                    connectEncoder(ConsumableEvent(ConnectionState.ON_CONNECTING))
                    return
                } else if (cloudFirmware == null) {
                    fetchFirmwareInfo(apiService, ConsumableEvent(ConnectionState.ON_CONNECTING))
                    return
                } else if (systemKeysMatching == null || factoryKeyInEncoder == null) {
                    checkSameSystemKey()
                    return
                }

                val systemIdMismatch = systemIdMismatch
                if (systemIdMismatch == null) {
                    checkOnlineStatus(apiService, connectedEncoder)
                    return
                } else {
                    // A 403 from the cloud shows the other-system dialog and stops. Otherwise
                    // FRAGMENT_START is shown, and ON_CONNECTED only logs, so updating waits for
                    // startUpdating.
                    if (systemIdMismatch) {
                        navigationEvents.value =
                            ConsumableEvent(NavigationTarget.DIALOG_NOT_SAME_SYSTEM_ID)
                    } else {
                        navigationEvents.value = ConsumableEvent(NavigationTarget.FRAGMENT_START)
                        stateMediator.setValue(ConsumableEvent(ConnectionState.ON_CONNECTED))
                    }
                }
            }

            ConnectionState.ON_CONNECTED -> {
                Logger.tree.d("Connected successfully to encoder")
            }

            // Order matters. The bootstrap is updated before any setup decision. The vostio image
            // is installed only once the encoder is known to belong to this system with matching
            // keys. The configuration is written last. Example: an outdated bootstrap leads to
            // upload, a cleared connectedEncoder, a reconnect, and ON_UPDATING again with the new
            // version before the remaining checks run.
            ConnectionState.ON_UPDATING -> {
                titleText.value = "Checking for updates"
                val retrofit = userRepository.apiService
                if (retrofit == null) {
                    showErrorResource(StringRes.encoder_error_no_api_service)
                    return
                }
                val connectedEncoder = connectedEncoder
                if (connectedEncoder == null) {
                    connectEncoder(ConsumableEvent(ConnectionState.ON_UPDATING))
                    return
                }

                navigationEvents.value = ConsumableEvent(NavigationTarget.FRAGMENT_PROGRESS)
                val cloudFirmware = cloudFirmware

                if (cloudFirmware == null) {
                    fetchFirmwareInfo(retrofit, ConsumableEvent(ConnectionState.ON_UPDATING))
                    return
                } else if (!isBootstrapUpToDate(connectedEncoder, cloudFirmware)) {
                    titleText.value = getContext().getString(StringRes.encoder_updating_bootstrap)
                    updateBootstrapFirmware(cloudFirmware.bootstrap)
                    return
                }
                val cloudEncoderInfo = cloudEncoderInfo
                // No cloud record, for example after an earlier 404, leads to the setup screen,
                // where setupEncoder registers the encoder.
                if (cloudEncoderInfo == null) {
                    Logger.tree.d("encoder not set up to any system")
                    navigationEvents.value =
                        ConsumableEvent(NavigationTarget.FRAGMENT_ENCODER_SETUP)
                    return
                }
                val factoryKeyInEncoder = factoryKeyInEncoder
                // A factory key also leads to the setup screen, even when the cloud already has a
                // record.
                if (factoryKeyInEncoder == true) {
                    Logger.tree.d("encoder set up with factory key")
                    navigationEvents.value =
                        ConsumableEvent(NavigationTarget.FRAGMENT_ENCODER_SETUP)
                    return
                }
                val systemKeysMatching = systemKeysMatching
                // A null value counts as not matching here too.
                if (systemKeysMatching != true) {
                    Logger.tree.d("encoder set up with another key")
                    navigationEvents.value =
                        ConsumableEvent(NavigationTarget.DIALOG_SYSTEM_KEY_MISMATCH)
                    return
                }

                // After setConfig succeeds, the next pass finds configApplied set and ends in
                // ON_UPDATE_COMPLETE.
                if (!isVostioUpToDate(connectedEncoder, cloudFirmware)) {
                    titleText.value = getContext().getString(StringRes.encoder_updating_vostio)
                    updateVostioAppFirmware(cloudFirmware.vostio)
                    return
                } else if (configApplied == null) {
                    setConfig(cloudEncoderInfo)
                    return
                }

                navigationEvents.value = ConsumableEvent(NavigationTarget.FRAGMENT_ENCODER_CONNECTED)
                stateMediator.setValue(ConsumableEvent(ConnectionState.ON_UPDATE_COMPLETE))
            }

            ConnectionState.ON_UPDATE_COMPLETE -> {
                Logger.tree.d("Encoder successfully updated")
            }

            else -> {}
        }
    }

    /**
     * Reads the encoder info and posts nextEvent when it arrives, so either state can reconnect
     * and resume where it was.
     */
    private fun connectEncoder(nextEvent: ConsumableEvent<ConnectionState>) {
        Logger.tree.d("connectEncoder")

        val connectResultSource = operationService.encoderInfo()
        stateMediator.addSource(connectResultSource)
        { onConnectEncoderResult(connectResultSource, nextEvent, it) }
    }

    /**
     * Sends the cloud bootstrap image with uploadFirmware, while the vostio image goes through
     * installFirmware.
     */
    private fun updateBootstrapFirmware(bootstrapBlob: AppDto) {
        Logger.tree.d("updateBootstrapFirmware")
        val bootstrapSource = operationService.uploadFirmware(bootstrapBlob.data)
        stateMediator.addSource(bootstrapSource) { onBootstrapFirmwareUpdated(bootstrapSource, it) }
    }

    private fun onConnectEncoderResult(
        connectResultSource: LiveData<*>,
        nextEvent: ConsumableEvent<ConnectionState>,
        connectResult: Resource<*>,
    ) {
        when (connectResult.status) {
            LoadState.LOADING -> {
                // While connecting, a fixed label is shown. During updating, the operation's own
                // progress message is shown, which may be null.
                val label: String? = when (nextEvent.content) {
                    ConnectionState.ON_CONNECTING -> getContext().getString(StringRes.encoder_connecting)
                    else -> connectResult.message
                }
                messageText.value = label
            }

            LoadState.ERROR -> {
                stateMediator.removeSource(connectResultSource)
                handleResourceError(connectResult)
            }

            LoadState.SUCCESS -> {
                Logger.tree.d("Encoder connect success")
                stateMediator.removeSource(connectResultSource)
                // A SUCCESS with null data leaves connectedEncoder null, so the resumed state
                // calls connectEncoder again.
                connectedEncoder = connectResult.data as EncoderInfoResponseDto?
                stateMediator.setValue(nextEvent)
            }

            else -> {}
        }
    }

    /**
     * ERROR ends the update chain on the failure screen. SUCCESS starts ON_UPDATING again with no
     * encoder info.
     */
    private fun onBootstrapFirmwareUpdated(
        bootstrapSource: LiveData<*>,
        bootstrapFirmwareResult: Resource<*>,
    ) {
        when (bootstrapFirmwareResult.status) {
            LoadState.LOADING -> {
                bootstrapFirmwareResult.message?.let { messageText.postValue(it) }
            }

            LoadState.ERROR -> {
                stateMediator.removeSource(bootstrapSource)
                handleResourceError(bootstrapFirmwareResult)
            }

            LoadState.SUCCESS -> {
                stateMediator.removeSource(bootstrapSource)
                //Just restart connection process since we no longer "know" the connectedEncoder info
                connectedEncoder = null
                stateMediator.setValue(ConsumableEvent(ConnectionState.ON_UPDATING))
            }

            else -> {}
        }
    }

    /**
     * Installs the cloud vostio image. onVostioAppFirmwareUpdated then restarts ON_UPDATING the
     * same way the bootstrap path does.
     */
    private fun updateVostioAppFirmware(appBlob: AppDto) {
        Logger.tree.d("updateVostioAppFirmware")
        val bootstrapSource = operationService.installFirmware(appBlob.data)
        stateMediator.addSource(bootstrapSource) { onVostioAppFirmwareUpdated(bootstrapSource, it) }
    }

    private fun onVostioAppFirmwareUpdated(
        updateResultSource: LiveData<*>,
        result: Resource<*>,
    ) {
        when (result.status) {
            LoadState.LOADING -> {
                result.message?.let { messageText.postValue(it) }
            }

            LoadState.ERROR -> {
                stateMediator.removeSource(updateResultSource)
                handleResourceError(result)
            }

            LoadState.SUCCESS -> {
                stateMediator.removeSource(updateResultSource)
                //Just restart connection process since we no longer "know" the connectedEncoder info
                connectedEncoder = null
                stateMediator.setValue(ConsumableEvent(ConnectionState.ON_UPDATING))
            }

            else -> {}
        }
    }

    /**
     * Looks the encoder up in the cloud by its id. Every outcome goes through onEncoderInfoResult.
     */
    private fun checkOnlineStatus(
        apiService: ConnectorService,
        encoderInfo: EncoderInfoResponseDto
    ) {
        Logger.tree.d("checkOnlineStatus")
        val encoderInfoSource = apiService.getEncoderInfo(encoderInfo.id())
        stateMediator.addSource(encoderInfoSource)
        { onEncoderInfoResult(encoderInfoSource, it) }
    }

    /*Setters*/
    fun setCloudEncoderInfo(encoderInfo: EncoderCloudGetInfoDto?) {
        // The public setters write the state fields directly. A value set here changes which step
        // the next ON_CONNECTING or ON_UPDATING pass picks, since those passes only check for null
        // and for true or false.
        cloudEncoderInfo = encoderInfo
    }

    fun setConfigApplied(applied: Boolean?) {
        configApplied = applied
    }

    fun setFactoryKeyInEncoder(factoryKeyInEncoder: Boolean?) {
        this.factoryKeyInEncoder = factoryKeyInEncoder
    }

    fun setCloudFirmware(cloudFirmware: EncoderCloudGetFirmwareDto?) {
        this.cloudFirmware = cloudFirmware
    }

    fun setEncoderName(name: String?) {
        encoderName = name
    }

    fun setPassword(password: String?) {
        this.password = password
    }

    fun setUsername(username: String?) {
        this.username = username
    }

    /**
     * Regenerates the correlation id held by userRepository. Nothing happens when there is none.
     */
    fun clearCorrelationId() {
        val correlationId = userRepository.correlationId
        correlationId?.regenerate()
    }

    fun setSystemIdMismatch(systemIdMismatch: Boolean?) {
        this.systemIdMismatch = systemIdMismatch
    }

    fun setSystemKeysMatching(systemKeysMatching: Boolean?) {
        this.systemKeysMatching = systemKeysMatching
    }

    /**
     * Registers the connected encoder with the cloud, then writes the returned secrets to the
     * encoder as fallback credentials and continues in onCredentialsSet. It needs an earlier
     * connect pass: without encoder info, cloud firmware or an API service it fails at once and
     * sets setupRunning to false.
     */
    fun setupEncoder(inputUsername: String, inputPassword: String, inputEncoderName: String) {
        Logger.tree.d("setupEncoder")
        setupRunning = true
        buttonText.value = getContext().getString(StringRes.encoder_setup_button)
        titleText.value = getContext().getString(StringRes.encoder_setup_title)
        messageText.value = getContext().getString(StringRes.encoder_setup_message)
        navigationEvents.value = ConsumableEvent(NavigationTarget.FRAGMENT_PROGRESS)
        username = inputUsername
        password = inputPassword
        encoderName = inputEncoderName

        val connectedEncoder = connectedEncoder
        if (connectedEncoder == null) {
            setupRunning = false
            showErrorResource(StringRes.encoder_error_not_connected)
            return
        }
        val cloudFirmware = cloudFirmware
        if (cloudFirmware == null) {
            setupRunning = false
            showErrorResource(StringRes.encoder_error_generic)
            return
        }
        val apiService = userRepository.apiService
        if (apiService == null) {
            setupRunning = false
            showErrorResource(StringRes.encoder_error_no_api_service)
            return
        }

        Logger.tree.d("postEncoderToWeb")
        // The request body carries the encoder's certificate and the name the user chose; the
        // encoder id picks the cloud resource.
        val certPem = connectedEncoder.cert()
        val encoderCloudSetupBodyDto = EncoderCloudSetupBodyDto(certPem, inputEncoderName)
        val encoderSetupSource = apiService.postEncoderSetup(
            connectedEncoder.id(),
            encoderCloudSetupBodyDto
        )
        stateMediator.addSource(encoderSetupSource) { setupResponse: ApiResponse<EncoderCloudPostSetupDto?> ->
            stateMediator.removeSource(encoderSetupSource)
            var vostioAppConfiguration: ByteArray? = null
            var credentials: Map<String, ByteArray>? = null
            var error: String? = null
            // Both the secrets map and the "vostio" configuration must be present to go on. A
            // failed HTTP response keeps its own error message. A success that lacks either one
            // falls back to the generic error.
            if (!setupResponse.isSuccessful) {
                error = ResponseErrors.getErrorMessage(setupResponse, getContext())
            } else {
                val data = setupResponse.body
                credentials = data?.secrets
                // Vostio config from backend
                vostioAppConfiguration = data?.configurations?.get("vostio")
                encoderNameText.value = data?.name
                if (credentials == null || vostioAppConfiguration == null) {
                    Logger.tree.w("secrets or vostioAppConfiguration was null")
                }
            }

            if (credentials != null && vostioAppConfiguration != null) {
                Logger.tree.d("setEncryptionAndSecrets")
                var setCredSource: LiveData<*>
                stateMediator.addSource(
                    operationService.setFallbackCredentials(
                        inputUsername,
                        inputPassword,
                        credentials
                    ).also { setCredSource = it }) {
                    // The !! cannot fail, because the value was checked non-null above and not
                    // assigned again. It is needed because a captured var gets no smart cast
                    // inside this lambda.
                    onCredentialsSet(
                        setCredSource,
                        connectedEncoder,
                        cloudFirmware,
                        vostioAppConfiguration!!,
                        it
                    )
                }
            } else {
                showError(error ?: getContext().getString(StringRes.encoder_error_generic))
            }
        }
    }

    /**
     * Asks the encoder for the admin login only after the key check found matching keys. For false
     * or null it returns a LiveData already holding an error, so callers observe the same type
     * either way. The null case is also logged as an IllegalStateException.
     */
    fun getAdminLogin(): LiveData<Resource<AdminLoginResponseDto>> {
        return when (systemKeysMatching) {
            true -> operationService.adminLogin()
            false -> {
                MutableLiveData<Resource<AdminLoginResponseDto>>().apply {
                    this.value = Resource.error(
                        getContext().getString(StringRes.encoder_error_system_key_mismatch),
                        null
                    )
                }
            }

            null -> {
                Logger.tree.e(
                    IllegalStateException(
                        "Encoder admin credentials was requested " +
                                "without 'isSystemKeysMatching' being set "
                    )
                )
                MutableLiveData<Resource<AdminLoginResponseDto>>().apply {
                    this.value = Resource.error(getContext().getString(StringRes.encoder_error_system_key_unknown), null)
                }
            }
        }
    }

    fun getCloudEncoderInfo(): EncoderCloudGetInfoDto? {
        return cloudEncoderInfo
    }

    fun getConnectedEncoder(): EncoderInfoResponseDto? {
        return connectedEncoder
    }

    /**
     * When userRepository has no correlation id, the null result becomes the text "null" through
     * toString.
     */
    val correlationId: String
        /*Getters*/
        get() = userRepository.correlationId?.getCorrelationIdString().toString()

    fun getEncoderNameText(): LiveData<String> {
        return encoderNameText
    }

    fun getErrorText(): LiveData<String> {
        return errorText
    }

    fun getButtonText(): LiveData<String> {
        return buttonText
    }

    fun getCloudFirmware(): EncoderCloudGetFirmwareDto? {
        return cloudFirmware
    }

    fun getEncoderName(): String? {
        return encoderName
    }

    fun getPassword(): String? {
        return password
    }

    fun getUsername(): String? {
        return username
    }

    fun getMessageText(): LiveData<String> {
        return messageText
    }

    fun getTitleText(): LiveData<String> {
        return titleText
    }

    fun getNavigationEvents(): LiveData<ConsumableEvent<NavigationTarget>> {
        return navigationEvents
    }

    fun startConnecting() {
        // Entry points for the UI. Each replaces the mediator value, and the permanent observer
        // then handles the new event.
        stateMediator.value = ConsumableEvent(ConnectionState.ON_START_CONNECTING)
    }

    fun startUpdating() {
        stateMediator.value = ConsumableEvent(ConnectionState.ON_UPDATING)
    }

    fun getConfigApplied(): Boolean? {
        return configApplied
    }

    fun getFactoryKeyInEncoder(): Boolean? {
        return factoryKeyInEncoder
    }

    /**
     * Returns true when the encoder version is the same as or newer than otherFw, and false for a
     * null encoder version.
     */
    fun isVersionNotOlder(
        connectedEncoder: String?,
        otherFw: String,
    ): Boolean {
        Logger.tree.d("checking if $connectedEncoder is not older than $otherFw")

        if (connectedEncoder == null) {
            return false
        }

        val encoderFwSplit = connectedEncoder.split("-")
        // Only the part before the first '-' is compared, and every 'v' is removed, so
        // "v2.10.3-rc1" becomes [2, 10, 3]. A segment that is not a number makes toInt throw
        // NumberFormatException, which is not caught here.
        val encoderFw = encoderFwSplit[0].replace("v", "").split(".").map { x -> x.toInt() }
        val fwSplit = otherFw.replace("v", "").split(".").map { x -> x.toInt() }
        // Walks the cloud version's segments, and the first segment that differs decides. An
        // encoder version with fewer segments counts as older. Examples: [2,10,3] against "2.9"
        // gives true at the second segment; [2,10] against "2.10.1" gives false at the third;
        // equal lists give true.
        for (i in fwSplit.indices) {
            val s = encoderFw.getOrNull(i) ?: return false

            if (fwSplit[i] > s) {
                return false
            }

            if (fwSplit[i] < s) {
                return true
            }
        }

        return true
    }

    fun getSetupRunning(): Boolean? {
        return setupRunning
    }

    fun getSystemIdMismatch(): Boolean? {
        return systemIdMismatch
    }

    fun getSystemKeysMatching(): Boolean? {
        return systemKeysMatching
    }

    override fun onCleared() {
        // Removes the permanent observer; without this the mediator would keep calling into this
        // view model after it is cleared.
        stateMediator.removeObserver(stateObserver)
        super.onCleared()
    }

    /**
     * Sets every decision field back to null, so the next ON_CONNECTING pass starts again by
     * reading encoder info. It also blanks the texts and regenerates the correlation id. Username,
     * password and encoderName stay as they are.
     */
    fun resetState() {
        stateMediator.value = null
        systemKeysMatching = null
        factoryKeyInEncoder = null
        connectedEncoder = null
        systemIdMismatch = null
        configApplied = null
        encoderNameText.value = ""
        errorText.value = ""
        titleText.value = ""
        messageText.value = ""
        cloudEncoderInfo = null
        cloudFirmware = null
        setupRunning = null
        clearCorrelationId()
    }
}
