/*
 * Signs in against the local backend and builds CancelListRepository as the app module does. It
 * then loads the cancel lists twice: once online, and once after the active network is removed.
 * The second load must end in ERROR yet still carry data, and that data must cover the same access
 * points as the first load.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import app.data.BackendFixture
import app.data.BackendFixture.Companion.await
import app.di4.ServiceToolModule
import com.gardador.servicetool.common_android.LoadState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Cancel lists loaded through NetworkBoundResource from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CancelListRepositoryTest {
    private val backend = BackendFixture()

    @After
    fun close() = backend.close()

    @Test
    fun cancelListsLoadAndWithoutNetworkTheStoredOnesComeWithAnError() {
        backend.signIn()
        val user = await(backend.userRepository.userLiveData) { it != null }!!
        // as AppModule.provideCancelListRepository builds it
        val repository = CancelListRepository(backend.appExecutors, ServiceToolModule().provideDeviceDao(backend.db))
        val service = backend.userRepository.apiService!!
        val loaded = await(repository.loadCancelLists(user.systemId, service)) { it?.status == LoadState.SUCCESS }!!
        // Maps each access point id to its sorted registration numbers, so the order from the
        // server or the database does not matter.
        val keys = loaded.data!!.associate { list -> list.accessPointId to list.cancelData.map { it.registrationNumber }.sorted() }
        assertEquals(mapOf(101 to listOf(7001, 7002), 201 to listOf(7100)), keys)

        val connectivity = backend.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing Robolectric's active network is the only change before the second load, and the
        // wait below expects that load to end in ERROR.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val offline = await(repository.loadCancelLists(user.systemId, service)) { it?.status == LoadState.ERROR && it.data != null }!!
        // Only access point ids are compared: the offline result must hold the same doors as the
        // one loaded online.
        assertEquals(loaded.data!!.map { it.accessPointId }.sorted(), offline.data!!.map { it.accessPointId }.sorted())
    }
}
