/*
 * Each public operation creates a fresh MutableLiveData and checks, through buildPreConditions,
 * that a bound service, a loaded user and a correlation id are all present. It then hands that
 * LiveData to the matching start method of the service, which posts the response into it. Only the
 * ServiceConnection callbacks set and clear the service reference, and they also post true or
 * false to the connection status so callers know when operations can succeed. onCreate must run
 * before any operation, because it loads the two error strings that buildPreConditions posts.
 */
package com.assaabloy.hospitality.vostio.encoder.operation

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core2.ConsumableEvent
import app.core2.Resource
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.AdminLoginResponseDto
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderInfoResponseDto
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderNetworkSettingsResponseDto
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.CorrelationId
import com.gardador.servicetool.common_android.VostioException
import com.gardador.servicetool.common_android.db.entity.User
import logging.Logger
import resources.StringRes

/** Binds [EncoderOperationService] for the lifetime of the owning activity and forwards encoder operations to it. */
class EncoderOperationServiceObserver(private val userRepository: UserRepository) : DefaultLifecycleObserver {

    /**
     * Bundles the three non-null values an operation needs, so each operation gets them from one
     * null check instead of three.
     */
    private data class PreConditionData(
        val service: EncoderOperationService,
        val user: User,
        val correlationId: CorrelationId)

    /**
     * Loaded in onCreate; reading them earlier throws, so a failed precondition before onCreate
     * cannot build its error.
     */
    private lateinit var errorUserNotFoundText: String
    private lateinit var errorServiceNotAvailableText: String

    /**
     * Wrapped in ConsumableEvent so each connect or disconnect is reported as a one-off event;
     * postValue lets it be set from any thread.
     */
    private val connectionStatus: MutableLiveData<ConsumableEvent<Boolean>> = MutableLiveData()

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            Logger.i("EncoderOperationService connected")
            val binder = service as EncoderOperationService.LocalBinder
            // The cast holds only for the LocalBinder handed out by EncoderOperationService; from
            // here on operations stop failing with the service-not-available error.
            this@EncoderOperationServiceObserver.service = binder.getService()
            connectionStatus.postValue(ConsumableEvent(true))
        }

        // Android calls this when the service's process goes away, not on unbindService, so the
        // reference is dropped here to make later operations report the service as unavailable.
        override fun onServiceDisconnected(className: ComponentName) {
            Logger.i("EncoderOperationService disconnected")
            connectionStatus.postValue(ConsumableEvent(false))
            service = null
        }
    }

    private var service: EncoderOperationService? = null
    /**
     * Guards against binding twice and tells onDestroy whether there is a binding to release.
     */
    private var bound: Boolean = false

    override fun onCreate(owner: LifecycleOwner) {
        Logger.i("EncoderOperationServiceObserver onCreate")

        // The owner must be an AppCompatActivity; any other LifecycleOwner throws
        // ClassCastException here.
        val context = owner as AppCompatActivity
        errorServiceNotAvailableText = context.getString(StringRes.error_no_web_service)
        errorUserNotFoundText = context.getString(StringRes.error_unable_to_find_user)

        if (!bound) {
            val intent = Intent(context, EncoderOperationService::class.java)
            // Starting the service as well as binding it keeps it alive after the unbind in
            // onDestroy until it is stopped.
            context.startService(intent)
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            bound = true
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Logger.i("EncoderOperationServiceObserver onDestroy")
        // Unbinding does not trigger onServiceDisconnected, so the service field keeps its
        // reference after this.
        if (bound) {
            (owner as AppCompatActivity).unbindService(serviceConnection)
            bound = false
        }
    }

    fun getConnectionStatus(): LiveData<ConsumableEvent<Boolean>> {
        return connectionStatus
    }

    fun adminLogin(): LiveData<Resource<AdminLoginResponseDto>> {

        val result = MutableLiveData<Resource<AdminLoginResponseDto>>()
        // If a precondition fails, result already holds an error and data is null, so the service
        // is never called; because LiveData keeps its latest value, an observer added after return
        // still receives that error.
        val data = buildPreConditions(result)
        data?.service?.startAdminLogin(
                result,
                data.user,
                false,
                data.correlationId)
        return result
    }

    fun encoderInfo(): LiveData<Resource<EncoderInfoResponseDto>> {

        val result = MutableLiveData<Resource<EncoderInfoResponseDto>>()
        val data = buildPreConditions(result)
        data?.service?.startEncoderInfo(
                result,
                data.user,
                data.correlationId)
        return result
    }

    fun networkSettings(): LiveData<Resource<EncoderNetworkSettingsResponseDto>> {

        val result = MutableLiveData<Resource<EncoderNetworkSettingsResponseDto>>()
        val data = buildPreConditions(result)
        data?.service?.startNetworkSettings(
                result,
                data.user,
                data.correlationId)
        return result
    }

    fun testConnection(): LiveData<Resource<Boolean>> {

        val result = MutableLiveData<Resource<Boolean>>()
        val data = buildPreConditions(result)
        data?.service?.startHandshake(
                result,
                data.user,
                data.correlationId)
        return result
    }

    fun readSettings(): LiveData<Resource<Unit>> {

        val result = MutableLiveData<Resource<Unit>>()
        val data = buildPreConditions(result)
        data?.service?.startReset(
                result,
                data.user,
                data.correlationId)
        return result
    }

    fun setFallbackCredentials(fallbackUsername: String, fallbackPassword: String, secrets: Map<String, ByteArray>): LiveData<Resource<Void>> {

        val result = MutableLiveData<Resource<Void>>()
        val data = buildPreConditions(result)
        data?.service?.startKeyInstall(
                result,
                data.user,
                fallbackUsername,
                fallbackPassword,
                secrets,
                data.correlationId)
        return result
    }

    /**
     * dns arrives as an Array<String> and is passed on as that array, so calling with no DNS
     * servers passes an empty array.
     */
    fun setNetworkSettings(ip: String, subnet: String, gateway: String, vararg dns: String): LiveData<Resource<Unit>> {

        val result = MutableLiveData<Resource<Unit>>()
        val data = buildPreConditions(result)
        data?.service?.startStaticNetwork(
                result,
                data.user,
                ip,
                subnet,
                gateway,
                dns,
                data.correlationId)
        return result
    }

    fun writeConfiguration(configuration: ByteArray): LiveData<Resource<Void>> {

        val result = MutableLiveData<Resource<Void>>()
        val data = buildPreConditions(result)
        data?.service?.startConfiguration(
                result,
                data.user,
                configuration,
                data.correlationId)
        return result
    }

    fun uploadFirmware(firmwareData: ByteArray): LiveData<Resource<Void>> {

        val result = MutableLiveData<Resource<Void>>()
        val data = buildPreConditions(result)
        data?.service?.startFirmwareDownload(
                result,
                data.user,
                firmwareData,
                data.correlationId)
        return result
    }

    fun installFirmware(firmwareData: ByteArray): LiveData<Resource<Void>> {

        val result = MutableLiveData<Resource<Void>>()
        val data = buildPreConditions(result)
        data?.service?.startFirmwareInstall(
                result,
                data.user,
                firmwareData,
                data.correlationId)
        return result
    }

    /** Posts an error to [result] and returns null when the service, user or correlation id is missing. */
    private fun <ResponseType> buildPreConditions(result: MutableLiveData<Resource<ResponseType>>) : PreConditionData? {
        // Copied to a local so the null check and the returned value see the same reference even
        // if a connection callback changes the field meanwhile.
        val service = service
        val user = userRepository.userLiveData.value
        val correlationId: CorrelationId? = userRepository.correlationId
        // Checks run in this order and only the first missing value is reported: with no service
        // and no user, only the service error is posted, built with code -31 and the
        // service-not-available text.
        if (service == null) {
            Logger.w("Service was null")
            result.postValue(Resource.error<ResponseType>(
                    VostioException(-31, errorServiceNotAvailableText),
                    errorServiceNotAvailableText,
                    null))
        } else if (user == null) {
            Logger.w("User was null")
            result.postValue(Resource.error<ResponseType>(
                    errorUserNotFoundText,
                    null))
        } else if (correlationId == null) {
            Logger.w("CorrelationId was null")
            result.postValue(Resource.error<ResponseType>(
                    errorUserNotFoundText,
                    null))
        } else {
            Logger.d("CorrelationId: %s", correlationId.toString())
            return PreConditionData(service, user, correlationId)
        }
        return null
    }
}
