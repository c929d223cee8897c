/*
 * Tests that a lock info stored in the database is uploaded to the backend fixture's server and
 * then removed from the pending rows, and that it stays when the server is gone. The repository is
 * built directly from the app scope, the background dispatcher, the event DAO and the fixture's
 * user repository. The test inserts on the disk executor, reads back through getLockInfos, and
 * uploads with loadLockStatus. Each await polls a LiveData until its predicate holds, so the steps
 * run in order.
 */
package app.lockinfo

import app.data.BackendFixture
import app.data.BackendFixture.Companion.await
import app.di4.ServiceToolModule
import com.gardador.servicetool.common_android.LoadState
import com.gardador.servicetool.common_android.db.entity.BatteryState
import com.gardador.servicetool.common_android.db.entity.FirmwareVersions
import com.gardador.servicetool.common_android.db.entity.LockInfo
import com.gardador.servicetool.common_android.db.entity.LockParameters
import com.gardador.servicetool.common_android.db.entity.LockTime
import com.gardador.servicetool.common_android.db.entity.ProductionParameters
import com.gardador.servicetool.common_android.domain.VersionLock
import concurrency.AppScope
import concurrency.WorkDispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.ZonedDateTime
import java.util.UUID

/** A lock info read from a lock reaches the backend stand-in and leaves the pending rows. */
@RunWith(RobolectricTestRunner::class)
class LockInfoRepositoryTest {
    private val backend = BackendFixture()

    @After
    fun close() = backend.close()

    @Test
    fun aLockInfoIsUploadedAndDeletedOrKeptWhenTheServerIsGone() {
        backend.signIn()
        val user = await(backend.userRepository.userLiveData) { it != null }!!
        // The event DAO is where lock infos are kept. Both the inserts here and the repository's
        // pending list go through it.
        val dao = ServiceToolModule().provideEventDao(backend.db)
        // as AppModule.provideLockModel builds it
        val repository = LockInfoRepository(AppScope, WorkDispatchers.background(), dao, backend.userRepository)
        fun info(accessPointId: Int) = LockInfo(ZonedDateTime.now(), user.systemId,
            LockParameters(accessPointId, LockTime(true, ZonedDateTime.now()), ProductionParameters(3, 1, "1.2", ZonedDateTime.now()),
                BatteryState(4500, 4200, BatteryState.AlarmState.WARNING, 1),
                10, 20, 30, 40, 1, 0, true, false, 0, 0x85, 6, 7, 100, 200, UUID.randomUUID(), 1000),
            FirmwareVersions(VersionLock(3, 5, 1, 7), null, null))
        val first = info(101)
        backend.appExecutors.diskIO.execute { dao.insert(first) }
        // single() also checks that exactly the one inserted info is pending.
        val pending = await(repository.getLockInfos(user.systemId)) { it?.size == 1 }!!.single()

        // The upload LiveData passes through LOADING, so the wait takes the first non-null status
        // after it.
        assertEquals(LoadState.SUCCESS, await(repository.loadLockStatus(pending)) { it != null && it.status != LoadState.LOADING }!!.status)
        val stored = backend.server.system(user.systemId.toString()).path("lockInfos").path(first.lockParameters.lockUuid.toString())
        assertEquals("3.5.1.7", stored.path("lcuFirmwareVersion").asText())
        assertEquals(101, stored.path("accessPointId").asInt())
        // An empty pending list after success is the deletion being checked.
        await(repository.getLockInfos(user.systemId)) { it?.isEmpty() == true }

        backend.appExecutors.diskIO.execute { dao.insert(info(102)) }
        // The second info is read back before the server stops, so the upload below fails on the
        // network, not on the lookup.
        val second = await(repository.getLockInfos(user.systemId)) { it?.size == 1 }!!.single()
        backend.server.stop()
        assertEquals(LoadState.ERROR, await(repository.loadLockStatus(second)) { it != null && it.status != LoadState.LOADING }!!.status)
        // Access point 102 shows that the row left behind is the second info, not the first one
        // that was already uploaded.
        assertEquals(102, await(repository.getLockInfos(user.systemId)) { it?.size == 1 }!!.single().lockParameters.accessPointId)
    }
}
