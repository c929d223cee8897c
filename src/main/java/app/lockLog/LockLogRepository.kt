/*
 * Keeps lock-log readouts between the lock and the backend. getLockLogs reads the entries through
 * LockOperation and, when a door config is given, stores a readout on the disk executor.
 * getLockLogReadouts observes the stored readouts, and uploadLockLogs posts them one by one,
 * starting each request from the previous response through a MediatorLiveData and deleting each
 * readout the backend accepts. exportToFile turns entries into a text file in the cache directory
 * with LockLogUtils. Every database and file write runs on appExecutors.diskIO, not on the
 * caller's thread.
 */
package app.lockLog

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiResponse
import app.core2.AppExecutors
import app.core2.Resource
import app.data.ConnectorService
import app.lock.dao.LockLogReadoutDao
import app.lock.response.LockLogParser
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.api.dto.ImmutableEntryDto
import com.gardador.servicetool.common_android.api.dto.ImmutableLockLogDto
import com.gardador.servicetool.common_android.api.dto.LockLogDto
import com.gardador.servicetool.common_android.db.entity.LockConfig
import com.gardador.servicetool.common_android.db.entity.LockInfo
import com.gardador.servicetool.common_android.db.entity.LockLogEntry
import com.gardador.servicetool.common_android.db.entity.LockLogReadout
import logging.Logger
import org.threeten.bp.ZonedDateTime
import java.io.File
import java.io.IOException
import java.util.UUID

/**
 * The lock-log readouts taken from locks, kept until the backend has them.
 */
class LockLogRepository(
    private val appExecutors: AppExecutors,
    private val lockLogUtils: LockLogUtils,
    private val lockLogReadoutDao: LockLogReadoutDao,
    private val userRepository: UserRepository,
    private val lockOperation: LockOperation
) {
    /**
     * Reads the log of the lock on the cable (progress to [progress]) and, for the door of
     * [config], keeps the readout for upload; gives the entries in the parser's order.
     */
    suspend fun getLockLogs(
        progress: MutableLiveData<LockOperation.LockCommand>,
        systemId: UUID,
        lockInfo: LockInfo,
        config: LockConfig?,
        rapidLogRead: Boolean
    ): List<LockLogEntry> {
        // Suspends until the lock has been read; rapidLogRead is only passed through, and what it
        // changes is decided inside LockOperation.
        val entries = lockOperation.readLockLogs(progress, lockInfo, rapidLogRead, LockLogParser())
        if (config != null) {
            // Each readout gets a fresh random id and the current time, and its entries are kept
            // as their unparsed data rather than labels. The lockUuid!! throws before anything is
            // stored if the lock reported no UUID.
            val readout = LockLogReadout(
                systemId, lockInfo.lockParameters.accessPointId, UUID.randomUUID(), ZonedDateTime.now(),
                lockInfo.firmwares.versionLock.toString(), config.doorId, lockInfo.lockParameters.lockUuid!!,
                entries.map { it.unparsedData }
            )
            // The insert is started and not awaited, so the entries can be returned before the row
            // exists; the readout shows in getLockLogReadouts only once the insert has run.
            appExecutors.diskIO.execute { lockLogReadoutDao.insert(readout) }
        }
        return entries
    }

    /** Writes [entries] to a text file in the cache directory, named after [filenamePrefix], to be shared. */
    fun exportToFile(context: Context, filenamePrefix: String, entries: List<LockLogEntry>): LiveData<Resource<File>> {
        // Starts as loading so observers have a state before the disk work ends; the executor then
        // uses postValue, since setValue needs the main thread.
        val result = MutableLiveData<Resource<File>>(Resource.loading(null, null))
        appExecutors.diskIO.execute {
            try {
                // The name uses the epoch second, so two exports with the same prefix in the same
                // second write the same file, and the later one replaces the first.
                val file = File(context.cacheDir, lockLogUtils.fileName(filenamePrefix, ZonedDateTime.now()))
                file.writeText(lockLogUtils.toText(context, entries))
                result.postValue(Resource.success(file))
            } catch (e: IOException) {
                // Only IOException becomes an error result; any other exception is thrown on the
                // executor thread and the result stays at loading.
                result.postValue(Resource.error(e.message, null))
            }
        }
        return result
    }

    /** The readouts of the system still waiting for upload. */
    fun getLockLogReadouts(systemId: UUID): LiveData<List<LockLogReadout>> =
        lockLogReadoutDao.observeBySystemId(systemId.toString())

    /**
     * Posts the readouts one after another. Each one the backend took is deleted; the first error
     * ends the upload, and it and the rest stay for a later one.
     */
    fun uploadLockLogs(lockLogReadouts: List<LockLogReadout>): LiveData<Resource<Unit>> {
        val result = MediatorLiveData<Resource<Unit>>()
        val connectorService = userRepository.apiService
        // With no service, the result is a single error, and nothing is posted or deleted.
        if (connectorService == null) {
            result.value = Resource.error("ConnectorService was null", null)
        } else {
            // Needs the main thread, since uploadNext sets the value and adds sources. An empty
            // list gives success at once.
            uploadNext(connectorService, lockLogReadouts.iterator(), result)
        }
        return result
    }

    /**
     * Only one request is in flight at a time: the next call happens inside the response observer.
     * The iterator is the shared state that carries the position from one call to the next.
     */
    private fun uploadNext(
        connectorService: ConnectorService,
        readouts: Iterator<LockLogReadout>,
        result: MediatorLiveData<Resource<Unit>>
    ) {
        if (!readouts.hasNext()) {
            result.value = Resource.success()
            return
        }
        val readout = readouts.next()
        val response = connectorService.postLockLog(toDto(readout))
        // MediatorLiveData forwards the response only while result has an active observer, so the
        // upload waits until someone observes it. Removing the source first keeps a later emission
        // of the same response from deleting the readout twice or posting the next one twice.
        result.addSource(response) { apiResponse: ApiResponse<Unit> ->
            result.removeSource(response)
            if (apiResponse.isSuccessful) {
                // The delete is not awaited, and the next post starts at once, so an uploaded
                // readout can stay in the table for a short time.
                appExecutors.diskIO.execute { lockLogReadoutDao.delete(readout) }
                uploadNext(connectorService, readouts, result)
            } else {
                Logger.e("lock log upload failed: %s", apiResponse.errorMessage)
                // The readouts after the failed one are never posted; all of them stay stored for
                // a later upload.
                result.value = Resource.error(apiResponse.errorMessage, null)
            }
        }
    }

    /**
     * Each entry's bytes are spread into the data vararg, one EntryDto per entry, in readout
     * order.
     */
    private fun toDto(readout: LockLogReadout): LockLogDto =
        ImmutableLockLogDto.builder()
            .readoutId(readout.readoutId)
            .doorId(readout.doorId)
            .readoutTime(readout.readoutTime)
            .firmwareVersion(readout.firmwareVersion)
            .entries(ArrayList(readout.entries.map { ImmutableEntryDto.builder().data(*it).build() }))
            .build()
}
