package app.home

import android.os.Looper
import app.core.LockConfigRepository
import app.data.BackendFixture
import app.data.BackendFixture.Companion.await
import app.di4.ServiceToolModule
import app.injectors.SessionFactory
import app.search.SearchAdapter
import app.search.SearchViewItem.ViewType
import com.gardador.servicetool.common_android.LoadState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J9 and J10: the home lists and the search from door configs synced from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LockConfigViewModelTest {
    private val backend = BackendFixture()
    private val module = ServiceToolModule()
    private val repository = LockConfigRepository(backend.appExecutors, module.provideLockDao(backend.db),
        module.provideKeyDao(backend.db), backend.userRepository, backend.db)

    @After
    fun close() = backend.close()

    private fun syncedViewModel(): LockConfigViewModel {
        backend.signIn()
        val user = await(backend.userRepository.userLiveData) { it != null }!!
        await(repository.getLockConfigStatuses(backend.app, user.systemId)) { it?.status == LoadState.SUCCESS }
        return SessionFactory.create({ repository }, { backend.userRepository }).get()
    }

    @Test
    fun groupsListTheirDoorsAndTheCardsCountTheNewOnes() {
        val viewModel = syncedViewModel()
        val groups = await(viewModel.groupedConfigs) { it?.size == 2 }!!
        assertEquals(listOf("Floor 1", "Floor 2"), groups.map { it.name })
        assertEquals(listOf("Room 101", "Room 102"), groups[0].configs.map { it.lockConfig.doorName })
        val cards = await(viewModel.cardMetaData) { it != null }!!
        assertEquals(3, cards.numberOfNew)
        assertEquals(3, await(viewModel.newOrUploadedConfigs) { it != null }!!.size)
    }

    @Test
    fun searchMatchesPartOfANameAndAnUnknownNameGivesNone() {
        val viewModel = syncedViewModel()
        val adapter = SearchAdapter(backend.app).apply { showHeaders = true }
        val empty = mutableListOf<Boolean>()
        adapter.setOnEmptyChanged { empty.add(it) }
        adapter.update(await(viewModel.searchBase) { it?.size == 5 }!!)

        fun search(query: String): List<String> {
            var done = false
            adapter.filter.filter(query) { done = true }
            val end = System.currentTimeMillis() + 10_000
            while (!done) {
                assertTrue(System.currentTimeMillis() < end)
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            return (0 until adapter.itemCount).map { adapter.getItemViewType(it).let { type -> ViewType.values()[type].name } }
        }

        assertEquals(listOf("HEADER_DOOR", "DOOR", "DOOR"), search("m 10"))
        assertEquals(listOf("HEADER_DOOR", "DOOR"), search("102"))
        assertEquals("Room 102", adapter.getSelectedItem()!!.lockConfigAndStatus!!.lockConfig.doorName)
        assertEquals(listOf("HEADER_DOOR_GROUP", "DOOR_GROUP", "DOOR_GROUP"), search("floor"))
        assertNull(adapter.getSelectedItem())
        assertEquals(emptyList<String>(), search("Lobby"))
        assertEquals(listOf(false, true), empty)
    }
}
