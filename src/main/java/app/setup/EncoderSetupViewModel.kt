/*
 * Runs a caller-chosen sequence of encoder requests (read info, read network settings, read
 * settings, write network settings) one at a time and reports their combined progress as a single
 * LiveData of Resource<Unit>. executeRequests builds an inner MediatorLiveData and hands it, with
 * an iterator over the requests, to executeNext, which subscribes to the observer's LiveData for
 * the current request. The matching handle* method forwards LOADING, and on SUCCESS detaches that
 * source and calls executeNext again, so the next request starts only after the previous one
 * succeeds. An ERROR stops the chain. mirrorStatus then copies the inner result onto the LiveData
 * returned to the caller, adding the success message.
 */
package app.setup

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.core2.Resource
import com.assaabloy.hospitality.vostio.encoder.operation.EncoderOperationServiceObserver
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderInfoResponseDto
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderNetworkSettingsResponseDto
import com.gardador.servicetool.common_android.LoadState
import logging.Logger

class EncoderSetupViewModel(
    application: Application,
    private val encoderOperationServiceObserver: EncoderOperationServiceObserver
) : AndroidViewModel(application) {

    interface Request
    class GetEncoderInfoRequest : Request
    class GetNetworkSettingsRequest : Request
    class ConfigureRequest : Request
    /**
     * The dns list is spread into the observer's vararg parameter, so an empty list sends no DNS
     * servers at all.
     */
    class SetNetworkSettingsRequest(
        val ip: String,
        val subnet: String,
        val gateway: String,
        val dns: List<String>
    ) : Request

    /**
     * Set only by handleEncoderInfo and kept across executeRequests calls, so a later run that
     * fails before its info request leaves the previous value in place.
     */
    var encoderInfo: EncoderInfoResponseDto? = null
        private set
    var networkSettings: EncoderNetworkSettingsResponseDto? = null
        private set

    /**
     * Translates the inner mediator's status into the returned LiveData: LOADING keeps the step's
     * message, SUCCESS swaps in the caller's successMessage, and ERROR is logged and passed on
     * with its message; any other status is ignored.
     */
    private fun MediatorLiveData<Resource<Unit>>.mirrorStatus(
        successMessage: String?,
        allRequestExecutedResult: MediatorLiveData<Resource<Unit>>,
        dataFetched: Resource<*>
    ) {
        when (dataFetched.status) {
            LoadState.LOADING -> {
                value = Resource.loading(dataFetched.message, null)
            }

            LoadState.SUCCESS -> {
                value = Resource.successWithMessage(null, successMessage)
                // Detaching on a terminal state means later emissions from the inner mediator can
                // no longer overwrite the final result.
                removeSource(allRequestExecutedResult)
            }

            LoadState.ERROR -> {
                removeSource(allRequestExecutedResult)
                val errorMsg: String? = dataFetched.message
                Logger.logError(RuntimeException(errorMsg))
                value = Resource.error(errorMsg, null)
            }

            else -> {}
        }
    }

    // Runs the requests one after another; each successful result starts the next one.
    private fun executeNext(iterator: Iterator<Request>, allRequestExecutedResult: MediatorLiveData<Resource<Unit>>) {
        // Reached when every request has succeeded, or at once for an empty vararg list, so a call
        // with no requests reports success right away.
        if (!iterator.hasNext()) {
            allRequestExecutedResult.value = Resource.success()
            return
        }
        val request = iterator.next()
        Logger.log("Executing request: %s", request::class.simpleName)
        when (request::class) {
            GetEncoderInfoRequest::class -> {
                val encoderInfoLiveData = encoderOperationServiceObserver.encoderInfo()
                // MediatorLiveData observes its sources only while it has an active observer, so
                // this subscription takes effect once the LiveData returned by executeRequests is
                // observed.
                allRequestExecutedResult.addSource(encoderInfoLiveData) {
                    handleEncoderInfo(allRequestExecutedResult, encoderInfoLiveData, iterator, it)
                }
            }

            GetNetworkSettingsRequest::class -> {
                val networkSettingsLiveData = encoderOperationServiceObserver.networkSettings()
                allRequestExecutedResult.addSource(networkSettingsLiveData) {
                    handleNetworkSettings(allRequestExecutedResult, networkSettingsLiveData, iterator, it)
                }
            }

            ConfigureRequest::class -> {
                val setLiveData = encoderOperationServiceObserver.readSettings()
                allRequestExecutedResult.addSource(setLiveData) {
                    handleConfigured(allRequestExecutedResult, setLiveData, iterator, it)
                }
            }

            SetNetworkSettingsRequest::class -> {
                // The cast cannot fail here because the branch was chosen by the exact class of
                // the request.
                val setNetworkSettingsRequest = request as SetNetworkSettingsRequest
                val setLiveData = encoderOperationServiceObserver.setNetworkSettings(
                    setNetworkSettingsRequest.ip,
                    setNetworkSettingsRequest.subnet,
                    setNetworkSettingsRequest.gateway,
                    *setNetworkSettingsRequest.dns.toTypedArray()
                )
                allRequestExecutedResult.addSource(setLiveData) {
                    handleSetNetworkSettings(allRequestExecutedResult, setLiveData, iterator, it)
                }
            }
        }
    }

    private fun handleEncoderInfo(
        allRequestExecutedResult: MediatorLiveData<Resource<Unit>>,
        encoderInfoLiveData: LiveData<*>,
        iterator: Iterator<Request>,
        dataFetched: Resource<*>
    ) {
        when (dataFetched.status) {
            LoadState.LOADING -> {
                allRequestExecutedResult.postValue(Resource.loading(dataFetched.message, null))
            }

            LoadState.SUCCESS -> {
                // The source is removed before moving on, so a repeated SUCCESS emission from this
                // LiveData cannot advance the shared iterator a second time and skip a request.
                allRequestExecutedResult.removeSource(encoderInfoLiveData)
                // The DTO is cast from the untyped Resource data; a null payload is stored as
                // null.
                encoderInfo = dataFetched.data as EncoderInfoResponseDto?
                executeNext(iterator, allRequestExecutedResult)
            }

            LoadState.ERROR -> {
                // After an error the iterator is not advanced again, so the requests that remain
                // are never run.
                allRequestExecutedResult.removeSource(encoderInfoLiveData)
                allRequestExecutedResult.postValue(
                    Resource.error(dataFetched.message, null)
                )
            }

            else -> {}
        }
    }

    private fun handleNetworkSettings(
        allRequestExecutedResult: MediatorLiveData<Resource<Unit>>,
        networkSettingsLiveData: LiveData<*>,
        iterator: Iterator<Request>,
        dataFetched: Resource<*>
    ) {
        when (dataFetched.status) {
            LoadState.LOADING -> {
                allRequestExecutedResult.postValue(Resource.loading(dataFetched.message, null))
            }

            LoadState.SUCCESS -> {
                allRequestExecutedResult.removeSource(networkSettingsLiveData)
                networkSettings = dataFetched.data as EncoderNetworkSettingsResponseDto?
                executeNext(iterator, allRequestExecutedResult)
            }

            LoadState.ERROR -> {
                allRequestExecutedResult.removeSource(networkSettingsLiveData)
                allRequestExecutedResult.postValue(Resource.error(dataFetched.message, null))
            }

            else -> {}
        }
    }

    private fun handleConfigured(
        allRequestExecutedResult: MediatorLiveData<Resource<Unit>>,
        setLiveData: LiveData<*>,
        iterator: Iterator<Request>,
        dataFetched: Resource<*>
    ) {
        when (dataFetched.status) {
            LoadState.LOADING -> {
                allRequestExecutedResult.postValue(Resource.loading(dataFetched.message, null))
            }

            // The settings payload is not kept; only completion matters here, and it advances the
            // chain.
            LoadState.SUCCESS -> {
                allRequestExecutedResult.removeSource(setLiveData)
                executeNext(iterator, allRequestExecutedResult)
            }

            LoadState.ERROR -> {
                allRequestExecutedResult.removeSource(setLiveData)
                allRequestExecutedResult.postValue(
                    Resource.error(dataFetched.message, null)
                )
            }

            else -> {}
        }
    }

    private fun handleSetNetworkSettings(
        allRequestExecutedResult: MediatorLiveData<Resource<Unit>>,
        setLiveData: LiveData<*>,
        iterator: Iterator<Request>,
        dataFetched: Resource<*>
    ) {
        when (dataFetched.status) {
            LoadState.LOADING -> {
                allRequestExecutedResult.postValue(Resource.loading(dataFetched.message, null))
            }

            LoadState.SUCCESS -> {
                allRequestExecutedResult.removeSource(setLiveData)
                executeNext(iterator, allRequestExecutedResult)
            }

            LoadState.ERROR -> {
                allRequestExecutedResult.removeSource(setLiveData)
                allRequestExecutedResult.postValue(
                    Resource.error(dataFetched.message, null)
                )
            }

            else -> {}
        }
    }

    /**
     * For example, executeRequests("Saved", GetEncoderInfoRequest(), SetNetworkSettingsRequest(ip,
     * subnet, gw, dns)) fetches and stores encoderInfo, then writes the network settings, then
     * emits success with message "Saved"; if the first request fails, the second is never sent.
     */
    fun executeRequests(
        successMessage: String?,
        vararg requests: Request
    ): LiveData<Resource<Unit>> {
        val result = MediatorLiveData<Resource<Unit>>()
        val requestsIterator = requests.iterator()
        // The inner mediator holds each step's raw status, while result is the one the caller sees
        // and carries successMessage.
        val allRequestExecutedResult = MediatorLiveData<Resource<Unit>>()
        // The chain is started before result subscribes; an immediate success for an empty list is
        // still delivered, because LiveData hands its latest value to a newly added observer.
        executeNext(requestsIterator, allRequestExecutedResult)
        result.addSource(allRequestExecutedResult) {
            result.mirrorStatus(successMessage, allRequestExecutedResult, it)
        }
        return result
    }

}
