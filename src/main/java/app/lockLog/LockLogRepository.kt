package app.lockLog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.api.ApiResponse
import app.core2.AppExecutors
import app.core2.Resource
import app.data.ConnectorService
import app.lock.dao.LockLogReadoutDao
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.api.dto.ImmutableEntryDto
import com.gardador.servicetool.common_android.api.dto.ImmutableLockLogDto
import com.gardador.servicetool.common_android.api.dto.LockLogDto
import com.gardador.servicetool.common_android.db.entity.LockLogReadout
import logging.Logger
import java.util.UUID

/**
 * The lock-log readouts taken from locks, kept until the backend has them.
 */
class LockLogRepository(
    private val appExecutors: AppExecutors,
    private val lockLogReadoutDao: LockLogReadoutDao,
    private val userRepository: UserRepository
) {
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
        if (connectorService == null) {
            result.value = Resource.error("ConnectorService was null", null)
        } else {
            uploadNext(connectorService, lockLogReadouts.iterator(), result)
        }
        return result
    }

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
        result.addSource(response) { apiResponse: ApiResponse<Unit> ->
            result.removeSource(response)
            if (apiResponse.isSuccessful) {
                appExecutors.diskIO.execute { lockLogReadoutDao.delete(readout) }
                uploadNext(connectorService, readouts, result)
            } else {
                Logger.e("lock log upload failed: %s", apiResponse.errorMessage)
                result.value = Resource.error(apiResponse.errorMessage, null)
            }
        }
    }

    private fun toDto(readout: LockLogReadout): LockLogDto =
        ImmutableLockLogDto.builder()
            .readoutId(readout.readoutId)
            .doorId(readout.doorId)
            .readoutTime(readout.readoutTime)
            .firmwareVersion(readout.firmwareVersion)
            .entries(ArrayList(readout.entries.map { ImmutableEntryDto.builder().data(*it).build() }))
            .build()
}
