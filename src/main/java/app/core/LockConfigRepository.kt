/*
 * Keeps lock configurations for a system in a local database and keeps them in step with a remote
 * connector service. It also records configs applied on site and reports them back later.
 * getLockConfigStatuses attaches the database LiveData to one shared MediatorLiveData. Its first
 * emission publishes the cached rows as loading and starts a server fetch. The fetched list is
 * synced into the database on the disk executor, then a fresh database source is attached on the
 * main executor and published as success. uploadPendingApplied posts pending records one by one,
 * collects a status for each, and writes all statuses in one transaction. Shared state is
 * mergedResult, currentSource and errorEvent, and LiveData sources are only attached or removed on
 * the main thread.
 */
package app.core

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiResponse
import app.core2.AppExecutors
import app.core2.ConsumableEvent
import app.core2.Resource
import app.data.ConnectorService
import app.lock.dao.KeyDao
import app.lock.dao.LockConfigDao
import com.assaabloy.hospitality.vostio.R
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.LoadState
import com.gardador.servicetool.common_android.api.dto.LockConfigDto
import com.gardador.servicetool.common_android.api.dto.LockConfigResponseDto
import com.gardador.servicetool.common_android.api.dto.PostAppliedDto
import com.gardador.servicetool.common_android.db.CacheDatabase
import com.gardador.servicetool.common_android.db.entity.LockConfig
import com.gardador.servicetool.common_android.db.entity.LockConfigAndStatus
import com.gardador.servicetool.common_android.db.entity.LockConfigAndStatus.Status
import com.gardador.servicetool.common_android.db.entity.LockConfigPendingApplied
import org.threeten.bp.ZonedDateTime
import timber.log.Timber
import java.util.UUID

/**
 * The KeyDao instance holds the pending-applied records and their upload statuses, while
 * LockConfigDao holds the configs themselves.
 */
class LockConfigRepository(
            private val appExecutors: AppExecutors,
            private val daoLockConfig : LockConfigDao,
            private val daoLockConfigPendingApplied: KeyDao,
            private val userRepository: UserRepository,
            private val db: CacheDatabase
) {
    /**
     * Read synchronously through value, so it is null until the user LiveData has loaded;
     * saveAppliedLockConfig then stores nothing and uploadPendingApplied reports an error.
     */
    private val currentUser = userRepository.userLiveData
    /**
     * The same instance is returned to every caller of getLockConfigStatuses, so all observers see
     * the results of the most recent request, whatever system it was for.
     */
    private var mergedResult = MediatorLiveData<Resource<List<LockConfigAndStatus>>>()
    private val errorEvent = MutableLiveData<ConsumableEvent<Unit>>()
    /**
     * The database LiveData currently feeding mergedResult, kept so it can be removed before
     * another one is attached; without this, two sources could publish into the same result.
     */
    private var currentSource: LiveData<List<LockConfigAndStatus>>? = null

    @SuppressLint("BinaryOperationInTimber")
    private fun logSyncCounts(
        deleted: List<LockConfig>,
        updated: List<LockConfig>,
        newOnes: List<LockConfig>,
        systemId: UUID
    ) {
        // All sync writes happen here, not only logging; syncConfigs runs this inside one
        // transaction, so a failure leaves configs and pending statuses unchanged together.
        val nbrDeleted = daoLockConfig.deleteAll(deleted)
        val nbrUpdated = daoLockConfig.updateAll(updated)
        val nbrNew = daoLockConfig.insertAll(newOnes).size
        // After a full sync, pending rows already reported (UPLOADED) or superseded by a newer
        // server version (APPLIED_OLD_CONFIG) are purged; rows in other statuses stay.
        val deletedUploaded =
            daoLockConfigPendingApplied.deleteWithStatus(systemId, Status.UPLOADED)
        val deletedOldConfig =
            daoLockConfigPendingApplied.deleteWithStatus(systemId, Status.APPLIED_OLD_CONFIG)

        Timber.d("Configs {deleted:$nbrDeleted, nbrUpdated:$nbrUpdated, nbrNew:$nbrNew, deletedUploaded:$deletedUploaded}, deletedOldConfig:$deletedOldConfig}")
    }

    private fun addApiResponseSource(
        apiResponse: LiveData<ApiResponse<LockConfigDto>>,
        systemId: UUID
    ) {
        // The response is not published to mergedResult directly; it only reaches observers
        // through the database source once it is saved.
        mergedResult.addSource(apiResponse) { response ->
            onLockConfigResponse(apiResponse, systemId, response)
        }
    }

    private fun onLockConfigResponse(
        apiResponse: LiveData<ApiResponse<LockConfigDto>>,
        systemId: UUID,
        response: ApiResponse<LockConfigDto>
    ) {
        // Removing the source on its first emission makes this a one-shot listener, so later
        // emissions of the same call are ignored.
        mergedResult.removeSource(apiResponse)

        // A failed or empty response is dropped without any error being published.
        if (response.isSuccessful && response.body != null) {
            appExecutors.diskIO.execute {
                saveServerLockConfig(systemId, response)
            }
        }
    }

    private fun saveServerLockConfig(
        systemId: UUID,
        response: ApiResponse<LockConfigDto>
    ) {
        // The non-null assertion relies on the body check made in onLockConfigResponse before this
        // was scheduled.
        val serverLockConfig = LockConfig.createFromDto(systemId, response.body!!)
        Timber.d("saving serverLockConfig: %d", serverLockConfig.accessPointId)
        daoLockConfig.insert(serverLockConfig)
    }

    private fun onSourceLoaded(
        source: LiveData<List<LockConfigAndStatus>>,
        systemId: UUID,
        connectorService: ConnectorService,
        newData: List<LockConfigAndStatus>
    ) {
        // Detaching after the first emission means the server fetch starts only once per
        // getLockConfigStatuses call; meanwhile the cached rows are shown as loading.
        mergedResult.removeSource(source)
        setResult(Resource.loading("", newData))
        fetchConfigsFromServer(source, systemId, connectorService)
    }

    /**
     * Null results, as from an error with no data, change nothing. Each result updates the pending
     * row matched by systemId and accessPointId, and replaces the stored config when the server
     * returned one, which a DELETED result does not.
     */
    private fun applyUploadResults(systemId: UUID, results: List<UploadResult>?) {
        if (results != null) {
            for (r in results) {
                Timber.d("Config updated for ${r.accessPointId}, and status set to: ${r.status}")
                daoLockConfigPendingApplied.updateStatus(systemId, r.accessPointId, r.status)
                r.updatedLockConfig?.let { daoLockConfig.insert(it) }
            }
        }
    }

    private fun saveAppliedLockConfig(lockConfig: LockConfig, lockId: UUID){
        // With no loaded user the applied config is not recorded at all, and no error is raised.
        currentUser.value?.let{ user ->
            val config = LockConfigPendingApplied(
                user.systemId,
                lockConfig.doorName,
                lockConfig.accessPointId,
                lockConfig.doorId,
                lockId,
                lockConfig.version,
                ZonedDateTime.now(),
                user.userId,
                Status.UPLOAD_NEEDED
            )
            daoLockConfigPendingApplied.insert(config)
        }
    }

    private fun setResult(result: Resource<List<LockConfigAndStatus>>) {
        // Skips re-emitting a Resource equal to the current value, so observers are not woken for
        // unchanged data.
        if (mergedResult.value != result)
            mergedResult.value = result
    }

    private fun onPendingUploadResult(
        result: MediatorLiveData<Resource<Unit>>,
        systemId: UUID,
        s: Resource<List<UploadResult>>
    ) {
        // Only SUCCESS and ERROR are handled; any other state is ignored. The result is set at
        // once, while the database write is still queued on the disk executor.
        when {
            s.status == LoadState.SUCCESS -> {
                appExecutors.diskIO.execute{ onUploadSuccess(systemId, s) }
                result.value = Resource.success()
            }
            s.status == LoadState.ERROR -> {
                appExecutors.diskIO.execute {
                    // Still need to handle success results
                    onUploadError(systemId, s)
                }
                // Even on error, the results collected before the failure are written by
                // markUploadError.
                result.value = Resource.error(s.message, null)
            }
        }
    }

    private fun onUploadSuccess(systemId: UUID, s: Resource<List<UploadResult>>){
        db.runInTransaction(Runnable {
            applyUploadSuccess(systemId, s)
        })
    }

    private fun applyUploadSuccess(systemId: UUID, s: Resource<List<UploadResult>>) {
        applyUploadResults(systemId, s.data)
    }

    private fun onUploadError(systemId: UUID, s: Resource<List<UploadResult>>){
        db.runInTransaction(Runnable {
            markUploadError(systemId, s)
        })
    }

    private fun markUploadError(systemId: UUID, s: Resource<List<UploadResult>>) {
        applyUploadResults(systemId, s.data)
        // Any row still UPLOAD_NEEDED after the collected results are applied becomes
        // UPLOAD_ERROR. Example: three pending items where the first is accepted and the second
        // gets a 500. The first becomes UPLOADED, and the second and third, never resolved, become
        // UPLOAD_ERROR.
        daoLockConfigPendingApplied
            .replaceStatus(
                systemId,
                Status.UPLOAD_NEEDED,
                Status.UPLOAD_ERROR
            )
    }

    // Posts the pending items one at a time, continuing with the next one after each response
    @SuppressLint("BinaryOperationInTimber")
    private fun uploadNextPending(
        context: Context,
        connectorService: ConnectorService,
        nextPendingIter: Iterator<LockConfigPendingApplied>,
        result: MediatorLiveData<Resource<List<UploadResult>>>,
        allGarlaTec: MutableList<UploadResult>
    ) {
        // Ends the chain with every collected result; an empty pending list yields success with an
        // empty list at once.
        if (!nextPendingIter.hasNext()) {
            result.value = Resource.success(allGarlaTec)
        } else {
            val item = nextPendingIter.next()
            val apiResponse = connectorService.postApplied(
                item.doorId,
                PostAppliedDto(
                    item.lockId,
                    item.version,
                    item.appliedOn,
                    item.appliedBy
                )
            )

            // The next post is started only from this callback, so requests run strictly one after
            // another in iterator order.
            result.addSource(apiResponse) { response ->
                onPostAppliedResponse(result, item, allGarlaTec, context, connectorService, nextPendingIter, response)
            }
        }
    }

    private fun onPostAppliedResponse(
        result: MediatorLiveData<Resource<List<UploadResult>>>,
        item: LockConfigPendingApplied,
        allGarlaTec: MutableList<UploadResult>,
        context: Context,
        connectorService: ConnectorService,
        nextPendingIter: Iterator<LockConfigPendingApplied>,
        response: ApiResponse<LockConfigDto>
    ) {
        when {
            response.isSuccessful -> {
                val body = response.body
                if (body == null) {
                    Timber.e("postApplied response body was null")
                    // The chain stops here with null data, so earlier successes in this run are
                    // not applied and all remaining UPLOAD_NEEDED rows become UPLOAD_ERROR.
                    result.value = Resource.error("postApplied response body was null", null)

                } else {
                    val updatedLockConfig = LockConfig.createFromDto(item.systemId, body)
                    // Example: server version 5 with applied version 4 gives APPLIED_OLD_CONFIG,
                    // and 5 with 5 gives UPLOADED; a null applied block differs from any non-null
                    // version.
                    val status = if (body.version != body.applied?.version) {
                        Timber.d("The applied version is not the same as the current version, config has changed on server side")
                        Status.APPLIED_OLD_CONFIG
                    } else {
                        Status.UPLOADED
                    }
                    allGarlaTec.add(
                        UploadResult(
                            item.accessPointId,
                            status,
                            updatedLockConfig
                        )
                    )
                    uploadNextPending(context, connectorService, nextPendingIter, result, allGarlaTec)
                }
            }
            (response.code == 404) -> {
                // Deleted lock config
                Timber.w("Failed to upload pending since deleted on server")
                // A config deleted on the server is recorded as DELETED with no replacement config
                // and the chain continues. errorEvent is raised after the next post has already
                // started.
                allGarlaTec.add(UploadResult(item.accessPointId, Status.DELETED, null))
                uploadNextPending(context, connectorService, nextPendingIter, result, allGarlaTec)
                errorEvent.value = ConsumableEvent(Unit)
            }
            else -> {
                Timber.e(response.errorMessage)
                // Other failures stop the chain; items not yet posted stay UPLOAD_NEEDED until
                // markUploadError turns them into UPLOAD_ERROR.
                result.value = Resource.error(response.errorMessage, allGarlaTec)
            }
        }
    }

    private fun fetchConfigsFromServer(
        data: LiveData<List<LockConfigAndStatus>>,
        systemId: UUID,
        connectorService: ConnectorService
    ) {
        // Fetches every config the service returns; systemId is only used to tag the rows when
        // they are stored.
        val apiResponse = connectorService.getGarlaTec()
        mergedResult.addSource(apiResponse) { response ->
            onConfigsFetched(
                apiResponse,
                data,
                systemId,
                response
            )
        }
    }

    private fun onConfigsFetched(
        apiResponse: LiveData<ApiResponse<LockConfigResponseDto>>,
        data: LiveData<List<LockConfigAndStatus>>,
        systemId: UUID,
        response: ApiResponse<LockConfigResponseDto>
    ) {
        mergedResult.removeSource(apiResponse)
        val result = response.body
        val configs = result?.configs

        if (response.isSuccessful && configs != null) {
            appExecutors.diskIO.execute {
                saveFetchedConfigs(systemId, configs)
            }
        } else {
            Timber.e(response.errorMessage)
            // On failure the database source is attached again, so the error is published together
            // with the cached rows, and each later database change republishes the same error.
            mergedResult.addSource(data) { newData ->
                publishFetchError(response, newData)
            }
        }
    }

    private fun saveFetchedConfigs(systemId: UUID, configs: List<LockConfigDto>) {
        syncConfigs(systemId, configs)

        // addSource must run on the main thread, so only the sync itself stays on the disk thread.
        appExecutors.mainThread.execute {
            reloadFromDb(systemId)
        }
    }

    /**
     * The new source stays attached, so every later database change is published as success.
     */
    private fun reloadFromDb(systemId: UUID) {
        val saved = loadGarlaTec(systemId)
        currentSource?.let {
            mergedResult.removeSource(it)
        }
        mergedResult.addSource(saved) { newData ->
            publishConfigs(newData)
        }
        currentSource = saved
    }

    private fun publishConfigs(newData: List<LockConfigAndStatus>?) {
        setResult(Resource.success(newData))
    }

    private fun publishFetchError(
        response: ApiResponse<LockConfigResponseDto>,
        newData: List<LockConfigAndStatus>
    ) {
        setResult(Resource.error(response.errorMessage, newData))
    }

    // Deletes local configs missing on the server, updates the known ones and inserts the new ones
    @SuppressLint("BinaryOperationInTimber")
    fun syncConfigs(systemId: UUID, serverConfigs: List<LockConfigDto>) {
        // Rows are matched only by accessPointId. Example: local 1, 2, 3 and server 2, 3, 4 give
        // delete 1, update 2 and 3, insert 4.
        val mutLocalDbItems = daoLockConfig.getGarlaTec(systemId).toMutableList()
        val toBeDeleted = ArrayList<LockConfig>()

        mutLocalDbItems.forEach { localItem ->
            if (serverConfigs.none { serverItem ->
                    serverItem.accessPointId == localItem.accessPointId
                }) {
                toBeDeleted.add(localItem)
            }
        }

        mutLocalDbItems.removeAll(toBeDeleted)

        // Partitioning after the deleted rows are removed leaves the first list holding only
        // server items that have a local counterpart.
        val (updateConfigs, newConfigs) = serverConfigs.partition { serverItem ->
            mutLocalDbItems.any { localItem ->
                localItem.accessPointId == serverItem.accessPointId
            }
        }

        val updated = updateConfigs.map { LockConfig.createFromDto(systemId, it) }
        val newOnes = newConfigs.map { LockConfig.createFromDto(systemId, it) }

        db.runInTransaction(Runnable {
            logSyncCounts(toBeDeleted, updated, newOnes, systemId)
        })
    }

    fun fetchLockConfig(context: Context, systemId: UUID, doorId: UUID) {
        Timber.d("loadAndFetchLockConfig")

        val connectorService = userRepository.apiService
        // A missing service is only logged; the caller gets no error.
        if (connectorService == null) {
            Timber.w(context.getString(R.string.error_no_web_service))
        } else {
            val apiResponse = connectorService.getLockConfig(doorId)
            // Attaching the source is posted to the main thread because MediatorLiveData.addSource
            // requires it.
            appExecutors.mainThread.execute {
                addApiResponseSource(apiResponse, systemId)
            }
        }
    }


    fun getLockConfigStatuses(context: Context, systemId: UUID): LiveData<Resource<List<LockConfigAndStatus>>> {
        // Must be called on the main thread, since both branches change mergedResult and its
        // sources directly. In the error branch, a previously attached source stays in place.
        userRepository.apiService?.let { connectorService ->

            currentSource?.let {
                mergedResult.removeSource(it)
            }

            val data = loadGarlaTec(systemId)
            mergedResult.addSource(data) { newData->
                onSourceLoaded(data, systemId, connectorService, newData)
            }

            currentSource = data

        } ?: run{
            // No web service available, publish error
            mergedResult.value = Resource.error(context.getString(R.string.error_no_web_service), null)
        }
        return mergedResult
    }

    fun loadGarlaTec(systemId: UUID): LiveData<List<LockConfigAndStatus>> {
        return daoLockConfig.loadGarlaTecAndStatus(systemId)
    }

    fun setLockConfigApplied(lockConfig: LockConfig, lockId: UUID) {
        Timber.d("setLockConfigApplied - ap: " + lockConfig.accessPointId)
        // The insert touches the database, so it is moved to the disk executor.
        appExecutors.diskIO.execute {
            saveAppliedLockConfig(lockConfig, lockId)
        }
    }

    @SuppressLint("BinaryOperationInTimber")
    fun uploadPendingApplied(context: Context, pendingAppliedUploads : List<LockConfigPendingApplied>): LiveData<Resource<Unit>> {
        Timber.d("Will try to upload ${pendingAppliedUploads.size} pending configs")

        val result = MediatorLiveData<Resource<Unit>>()
        val connectorService = userRepository.apiService
        // The systemId used for status writes comes from the current user, not from the pending
        // items.
        val systemId = currentUser.value?.systemId


        if (connectorService == null || systemId == null) {
            Timber.w("ConnectorService or systemId was null")
            result.value = Resource.error("ConnectorService or systemId was null", null)
        } else {
            // Gathers the per-item upload results; result only exposes whether the whole run
            // succeeded or failed.
            val currentStatus = MediatorLiveData<Resource<List<UploadResult>>>()
            result.addSource(currentStatus
            ) { s ->
                onPendingUploadResult(result, systemId, s)
            }
            uploadNextPending(context, connectorService, pendingAppliedUploads.iterator(), currentStatus, ArrayList())
        }

        return result
    }

    fun getLockConfigStatus(systemId: UUID, accessPointId: Int): LiveData<LockConfigAndStatus> {
        return daoLockConfig.loadLockConfigAndStatus(systemId, accessPointId)
    }

    /**
     * Fires when a pending upload finds its config deleted on the server; ConsumableEvent lets the
     * event be taken once.
     */
    fun getUploadEvent(): LiveData<ConsumableEvent<Unit>> = errorEvent

    fun getPendingApplied(systemId: UUID): LiveData<List<LockConfigPendingApplied>> {
        return daoLockConfigPendingApplied.loadPendingApplied(systemId)
    }

    /**
     * Outcome of posting one pending record; updatedLockConfig is the server's current copy, and
     * null when the config was deleted.
     */
    private data class UploadResult(
        val accessPointId: Int,
        val status: Status,
        val updatedLockConfig: LockConfig?
    )
}
