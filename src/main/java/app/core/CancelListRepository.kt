/*
 * Loads cancel lists for a system through a network-bound resource that always calls the
 * connector, replaces stored lists with the response and serves them from the DAO by system id.
 * Each load also becomes a source of a shared loading flag, which turns true while loading and
 * false once the load succeeds or fails.
 */
package app.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.api.ApiResponse
import app.core2.AppExecutors
import app.core2.Resource
import app.data.ConnectorService
import app.data.NetworkBoundResource
import app.lock.dao.CancelListDao
import com.gardador.servicetool.common_android.LoadState
import com.gardador.servicetool.common_android.api.dto.CancelListDto
import com.gardador.servicetool.common_android.db.entity.CancelList
import com.gardador.servicetool.common_android.db.entity.CancelledKey
import logging.Logger
import java.util.UUID

class CancelListRepository(
        private val appExecutors: AppExecutors,
        private val cancelListDao: CancelListDao
) {
    /**
     * Shared across calls, so overlapping loads each add a source and whichever emits last sets
     * the value.
     */
    private val _loading = MediatorLiveData<Boolean>()

    val loading: LiveData<Boolean> get() = _loading

    fun loadCancelLists(systemId: UUID, connectorService: ConnectorService): LiveData<Resource<List<CancelList>>> {
        val data = object : NetworkBoundResource<List<CancelList>, List<CancelListDto>>(appExecutors) {
            override fun saveCallResult(item: List<CancelListDto>) {
                // Clearing first makes the fetched lists replace what was stored rather than add
                // to it.
                cancelListDao.clear()

                val cancelLists = mutableListOf<CancelList>()
                var cancelKeyCount = 0

                for (cancelListDto in item) {
                    val cancelledKeys = ArrayList<CancelledKey>()

                    for (keyRawData in cancelListDto.keys) {
                        cancelledKeys.add(CancelledKey(keyRawData))
                        cancelKeyCount++
                    }

                    val cancelList = CancelList(systemId, cancelListDto.accessPointId, cancelledKeys)
                    cancelLists.add(cancelList)
                }

                // Example: two DTOs with 3 and 0 keys log 3 entries in 2 lists; a list with no
                // keys is still stored.
                Logger.shared.log("Adding cancel entries: %s in %s cancel lists", cancelKeyCount, cancelLists.size)
                cancelListDao.insert(*cancelLists.toTypedArray())
            }

            // Always true, so a network call follows every load even when stored lists exist.
            override fun shouldFetch(data: List<CancelList>?): Boolean = true

            override fun loadFromDb(): LiveData<List<CancelList>> = cancelListDao.getCancelLists(systemId.toString())

            override fun createCall(): LiveData<ApiResponse<List<CancelListDto>>> {
                return connectorService.getCancelLists()
            }
        }.asLiveData()

        // The data object is passed along so the handler can detach this exact source.
        _loading.addSource(data) { resource -> onListResourceChanged(data, resource) }

        return data
    }

    private fun onListResourceChanged(data: LiveData<Resource<List<CancelList>>>, resource: Resource<List<CancelList>>) {
        when (resource.status) {
            LoadState.LOADING -> _loading.value = true
            LoadState.SUCCESS, LoadState.ERROR -> {
                _loading.value = false
                // Loading has finished, so this source is no longer tracked
                _loading.removeSource(data)
            }
            else -> {}
        }
    }
}
