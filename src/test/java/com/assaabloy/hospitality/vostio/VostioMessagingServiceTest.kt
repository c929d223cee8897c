package com.assaabloy.hospitality.vostio

import app.core.LockConfigRepository
import app.data.BackendFixture
import app.data.BackendFixture.Companion.await
import app.data.BackendFixture.Companion.until
import app.di4.ServiceToolModule
import com.gardador.servicetool.common_android.LoadState
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J8: a new push token is registered with the backend; a "door config changed" message fetches that door's config. */
@RunWith(RobolectricTestRunner::class)
class VostioMessagingServiceTest {
    private val backend = BackendFixture()

    @After
    fun close() = backend.close()

    @Test
    fun aNewTokenIsRegisteredAndAChangedDoorIsFetched() {
        backend.signIn()
        val user = await(backend.userRepository.userLiveData) { it != null }!!
        val module = ServiceToolModule()
        val repository = LockConfigRepository(backend.appExecutors, module.provideLockDao(backend.db),
            module.provideKeyDao(backend.db), backend.userRepository, backend.db)
        // the home screen keeps the door list observed
        val statuses = repository.getLockConfigStatuses(backend.app, user.systemId)
        statuses.observeForever { }
        val doors = await(statuses) { it?.status == LoadState.SUCCESS && it.data?.size == 3 }!!.data!!
        val room102 = doors.first { it.lockConfig.accessPointId == 102 }.lockConfig.doorId
        backend.restart("stubs/data/backend-other.json")

        val service = Robolectric.buildService(VostioMessagingService::class.java).get()
        service.userRepository = backend.userRepository
        service.lockConfigRepository = repository
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("doorId", room102.toString()).build())
        await(repository.getLockConfigStatus(user.systemId, 102)) { it?.lockConfig?.version == "4" }

        service.onNewToken("token-1")
        until { backend.server.system(user.systemId.toString()).path("pushTokens").has("token-1") }
    }

    @Test
    fun aMessageWithoutADoorIdIsIgnored() {
        backend.signIn()
        val user = await(backend.userRepository.userLiveData) { it != null }!!
        val module = ServiceToolModule()
        val repository = LockConfigRepository(backend.appExecutors, module.provideLockDao(backend.db),
            module.provideKeyDao(backend.db), backend.userRepository, backend.db)
        val statuses = repository.getLockConfigStatuses(backend.app, user.systemId)
        statuses.observeForever { }
        await(statuses) { it?.status == LoadState.SUCCESS && it.data?.size == 3 }
        backend.restart("stubs/data/backend-other.json")

        val service = Robolectric.buildService(VostioMessagingService::class.java).get()
        service.userRepository = backend.userRepository
        service.lockConfigRepository = repository
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("other", "x").build())
        Thread.sleep(300)
        assertEquals("3", await(repository.getLockConfigStatus(user.systemId, 102)) { it != null }!!.lockConfig.version)
    }
}
