/*
 * Tests LockConfigRepository against the local backend. refresh waits for a SUCCESS whose sorted
 * access point ids equal the expected list, so it also checks what was stored. applyRoom101 marks
 * room 101's config applied with a random UUID and waits for its single pending row. upload sends
 * the rows and waits until the state leaves LOADING. The tests then check the server's applied
 * list, the pending list and the door's status.
 */
package app.core

import app.data.BackendFixture
import app.data.BackendFixture.Companion.await
import app.di4.ServiceToolModule
import com.gardador.servicetool.common_android.LoadState
import com.gardador.servicetool.common_android.db.entity.LockConfigAndStatus
import com.gardador.servicetool.common_android.db.entity.LockConfigAndStatus.Status
import com.gardador.servicetool.common_android.db.entity.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/** Door configs synced from the backend stand-in, applied records uploaded to it. */
@RunWith(RobolectricTestRunner::class)
class LockConfigRepositoryTest {
    /**
     * Each test gets its own server and database, and close stops both.
     */
    private val backend = BackendFixture()
    private val module = ServiceToolModule()
    // as AppModule.provideLockConfigRepository builds it
    private val repository = LockConfigRepository(backend.appExecutors, module.provideLockDao(backend.db),
        module.provideKeyDao(backend.db), backend.userRepository, backend.db)

    @After
    fun close() = backend.close()

    private fun signedIn(): User {
        backend.signIn()
        return await(backend.userRepository.userLiveData) { it != null }!!
    }

    /**
     * Loading and partial results are passed over: e.g. a SUCCESS holding [101, 102] keeps the
     * wait going when [101, 102, 201] is expected.
     */
    private fun refresh(user: User, accessPoints: List<Int>): List<LockConfigAndStatus> =
        await(repository.getLockConfigStatuses(backend.app, user.systemId)) { resource ->
            resource?.status == LoadState.SUCCESS && resource.data?.map { it.lockConfig.accessPointId }?.sorted() == accessPoints
        }!!.data!!

    @Test
    fun aRefreshStoresTheServersDoorConfigsAndASecondSeedReplacesThem() {
        val user = signedIn()
        refresh(user, listOf(101, 102, 201))
        // Same port, other seed, so the repository's next refresh reads the other data.
        backend.restart("stubs/data/backend-other.json")
        // 101 and 201 are gone and 301 and 900 are new, and the wait needs exactly this list, so
        // rows the server no longer holds are removed, not kept.
        val configs = refresh(user, listOf(102, 301, 900))
        // Door 102 is in both seeds; its version shows which seed the stored row came from.
        assertEquals("4", configs.first { it.lockConfig.accessPointId == 102 }.lockConfig.version)
    }

    @Test
    fun anAppliedConfigReachesTheServerAndLeavesThePendingState() {
        val user = signedIn()
        val pending = applyRoom101(user)
        assertEquals(LoadState.SUCCESS, upload(pending).status)
        // The server keeps uploaded records under the system's applied list, looked up by the
        // system id as text.
        val applied = backend.server.system(user.systemId.toString()).path("applied")
        assertEquals(pending[0].lockId.toString(), applied[0].path("lockId").asText())
        // The wait ends only when the pending list is empty, i.e. the upload removed its row.
        await(repository.getPendingApplied(user.systemId)) { it?.isEmpty() == true }
        // the server's config replaces the stored one (its pending row goes with it): applied and up to date
        val door = await(repository.getLockConfigStatus(user.systemId, 101)) { it != null }!!
        assertEquals(Status.UP_TO_DATE, door.status)
        assertEquals(pending[0].lockId, door.lockConfig.applied!!.lockId)
    }

    @Test
    fun aServerErrorGivesErrorAndKeepsThePendingRow() {
        val user = signedIn()
        val pending = applyRoom101(user)
        // With the server stopped the upload cannot connect, which drives the ERROR path.
        backend.server.stop()
        assertEquals(LoadState.ERROR, upload(pending).status)
        // The row stays but its status becomes UPLOAD_ERROR; singleOrNull also makes a second row
        // fail the wait.
        val kept = await(repository.getPendingApplied(user.systemId)) { it?.singleOrNull()?.status == Status.UPLOAD_ERROR }!!
        assertEquals(pending[0].lockId, kept[0].lockId)
    }

    /**
     * A refresh comes first because setLockConfigApplied takes a stored lockConfig, and the size
     * == 1 wait makes each test start from exactly one pending row.
     */
    private fun applyRoom101(user: User) = refresh(user, listOf(101, 102, 201)).first { it.lockConfig.accessPointId == 101 }.let {
        repository.setLockConfigApplied(it.lockConfig, UUID.randomUUID())
        await(repository.getPendingApplied(user.systemId)) { pending -> pending?.size == 1 }!!
    }

    /**
     * Any non-LOADING state ends the wait, so both SUCCESS and ERROR are returned.
     */
    private fun upload(pending: List<com.gardador.servicetool.common_android.db.entity.LockConfigPendingApplied>) =
        await(repository.uploadPendingApplied(backend.app, pending)) { it != null && it.status != LoadState.LOADING }!!
}
