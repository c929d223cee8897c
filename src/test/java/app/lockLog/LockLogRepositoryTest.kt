/*
 * Tests the lock-log path from the database to the backend fixture's server and back. Readouts are
 * written on the disk executor, read back as pending through the repository, uploaded, then looked
 * up on the server under the user's system. A successful upload empties the pending list. With the
 * server stopped, the upload ends in ERROR and the row stays. Each step waits through await, which
 * polls a LiveData until its predicate holds, so the asynchronous database or network work of one
 * step is finished before the next step starts.
 */
package app.lockLog

import app.data.BackendFixture
import app.data.BackendFixture.Companion.await
import app.di4.ServiceToolModule
import com.gardador.servicetool.common_android.LoadState
import com.gardador.servicetool.common_android.db.entity.LockConfig
import com.gardador.servicetool.common_android.db.entity.LockLogReadout
import com.gardador.servicetool.common_android.domain.FirmwareType
import app.lock.LockJobs
import app.usb.connection.CableMonitor
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.ZonedDateTime
import java.util.Base64
import java.util.UUID

/** Lock-log readouts reach the backend stand-in and leave the pending rows; a failed upload keeps them. */
@RunWith(RobolectricTestRunner::class)
class LockLogRepositoryTest {
    private val backend = BackendFixture()

    @After
    fun close() = backend.close()

    @Test
    fun readoutsAreUploadedAndDeletedOrKeptWhenTheServerIsGone() {
        backend.signIn()
        // The signed-in user's systemId keys the readouts, the lock configs and the server record
        // read later, so signIn has to come first.
        val user = await(backend.userRepository.userLiveData) { it != null }!!
        val module = ServiceToolModule()
        val dao = module.provideReaderDao(backend.db)
        val repository = LockJobs(backend, CableMonitor(null)).lockLogRepository
        val doorId = UUID.randomUUID()
        // Every readout gets fresh random ids and shares doorId. The server record is therefore
        // found by readoutId, and its doorId is compared with this one value.
        fun readout(accessPointId: Int) = LockLogReadout(user.systemId, accessPointId, UUID.randomUUID(), ZonedDateTime.now(), "3.5.1.7",
            doorId, UUID.randomUUID(), listOf(byteArrayOf(1, 2, 3), byteArrayOf(4, 5)))
        val readouts = listOf(readout(101), readout(102))
        backend.appExecutors.diskIO.execute {
            for (ap in listOf(101, 102)) {
                // A lock config for each access point is inserted in the same disk task just
                // before the readouts, so it is already in place when the readouts land.
                module.provideLockDao(backend.db).insert(LockConfig(user.systemId, UUID.randomUUID(), ap, "Room $ap", "GUEST_ROOM",
                    FirmwareType.STANDARD, "Floor 1", listOf(byteArrayOf(9)), "1", null, null))
            }
            dao.insert(*readouts.toTypedArray())
        }
        // Waiting for exactly two rows skips any earlier emission, such as null or a list from
        // before the insert finished.
        val pending = await(repository.getLockLogReadouts(user.systemId)) { it?.size == 2 }!!

        // The upload LiveData passes through LOADING, so the wait stops at the first non-null
        // status that is no longer loading.
        assertEquals(LoadState.SUCCESS, await(repository.uploadLockLogs(pending)) { it != null && it.status != LoadState.LOADING }!!.status)
        val stored = backend.server.system(user.systemId.toString()).path("lockLogs").path(readouts[0].readoutId.toString())
        assertEquals(doorId.toString(), stored.path("doorId").asText())
        // Entry bytes are stored as base64 text. Entry 1 is the second array given to readout(),
        // {4, 5}.
        assertArrayEquals(byteArrayOf(4, 5), Base64.getDecoder().decode(stored.path("entries")[1].path("data").asText()))
        // Waiting for an empty list is the check that a successful upload removes the pending
        // rows.
        await(repository.getLockLogReadouts(user.systemId)) { it?.isEmpty() == true }

        val again = readout(101)
        backend.appExecutors.diskIO.execute { dao.insert(again) }
        // The server is stopped after the insert is queued. The upload below therefore fails on
        // the network, not in the database.
        backend.server.stop()
        assertEquals(LoadState.ERROR, await(repository.uploadLockLogs(listOf(again))) { it != null && it.status != LoadState.LOADING }!!.status)
        // The one remaining row compares equal to the readout that failed to upload, so the
        // failure left it in place.
        assertEquals(again, await(repository.getLockLogReadouts(user.systemId)) { it?.size == 1 }!!.single())
    }
}
