/*
 * Stores lock infos read from locks and uploads them one at a time. save inserts on the given
 * dispatcher in the given scope, and getLockInfos observes the stored rows of a system.
 * loadLockStatus posts one info and, once the backend accepts it, deletes the row before reporting
 * success. toDto flattens the lock parameters, the production data and the battery state into the
 * backend DTO.
 */
package app.lockinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.access.HwLabels
import app.core2.Resource
import app.lock.dao.LockInfoDao
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.api.dto.ImmutableLockInfoDto
import com.gardador.servicetool.common_android.api.dto.LockInfoDto
import com.gardador.servicetool.common_android.db.entity.LockInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import java.util.UUID

/**
 * The lock infos read from locks, kept until the backend has them.
 */
class LockInfoRepository(
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val lockInfoDao: LockInfoDao,
    private val userRepository: UserRepository
) {
    /** The lock infos of the system still waiting for upload. */
    fun getLockInfos(systemId: UUID): LiveData<List<LockInfo>> = lockInfoDao.getLockInfos(systemId.toString())

    /** Keeps a lock info read from a lock until the backend has it. */
    fun save(lockInfo: LockInfo) {
        // The insert is launched and not awaited, so save returns before the row exists; if the
        // scope is cancelled first, the insert never runs.
        scope.launch(dispatcher) { lockInfoDao.insert(lockInfo) }
    }

    /**
     * Uploads one lock info. Once the backend has it the stored row is deleted and the result is
     * success; on an error the row stays for a later upload.
     */
    fun loadLockStatus(lockInfo: LockInfo): LiveData<Resource<Boolean>> {
        val result = MediatorLiveData<Resource<Boolean>>()
        val connectorService = userRepository.apiService
        // The error is set with setValue, so loadLockStatus must be called on the main thread,
        // which addSource also needs.
        if (connectorService == null) {
            result.value = Resource.error("ConnectorService was null", null)
            return result
        }
        val response = connectorService.postLockInfo(toDto(lockInfo))
        // The response is forwarded only while result is observed; removing the source at once
        // keeps a second emission from deleting or reporting again.
        result.addSource(response) { apiResponse ->
            result.removeSource(response)
            if (apiResponse.isSuccessful) {
                scope.launch(dispatcher) {
                    lockInfoDao.delete(lockInfo)
                    // Success is posted only after the delete returns, so an observer that sees
                    // true can count on the row being gone. postValue is used because this runs on
                    // the dispatcher.
                    result.postValue(Resource.success(true))
                }
            } else {
                Logger.e("lock info upload failed: %s", apiResponse.errorMessage)
                // A failed upload carries false as its data, and the stored row is left for a
                // later call.
                result.value = Resource.error(apiResponse.errorMessage, false)
            }
        }
        return result
    }

    private fun toDto(lockInfo: LockInfo): LockInfoDto {
        val parameters = lockInfo.lockParameters
        val production = parameters.productionParameters
        val battery = parameters.batteryState
        return ImmutableLockInfoDto.builder()
            .lockId(parameters.lockUuid)
            .lcuFirmwareVersion(lockInfo.firmwares.versionLock.toString())
            .bleFirmwareVersion(lockInfo.firmwares.ble?.toString() ?: "")
            .productionTimestamp(production.productionTimestamp)
            .readTimestamp(lockInfo.createdDate)
            .rangeFrom(parameters.rangeFrom)
            .rangeTo(parameters.rangeTo)
            .batteryMilliVoltageIdle(battery.milliVoltIdle)
            .batteryMilliVoltageLoad(battery.milliVoltUnderLoad)
            .cmSubTypeValue(production.cmSubType)
            .cmTypeValue(HwLabels.getLabel(production.cmType))
            .bootloaderVersion(production.bootloaderVersion)
            .accessPointId(parameters.accessPointId)
            .logCapacity(parameters.logCapacity)
            .batteryStatus(battery.alarmState.name)
            .cmType(production.cmTypeLabel)
            .build()
    }
}
