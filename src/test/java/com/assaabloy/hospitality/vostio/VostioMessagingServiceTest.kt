package com.assaabloy.hospitality.vostio

import android.app.Application
import android.os.Looper
import app.core.LockConfigRepository
import app.data.BackendFixture
import app.data.BackendFixture.Companion.await
import app.di4.ServiceToolModule
import com.gardador.servicetool.common_android.LoadState
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Injects the messaging service as VostioMessagingServiceSubcomponent does. */
class MessagingTestApp : Application(), HasAndroidInjector {
    var injector = AndroidInjector<Any> { }
    override fun androidInjector() = injector
}

/** J8: push token and "door config changed" messages, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MessagingTestApp::class)
class VostioMessagingServiceTest {
    private val backend = BackendFixture()
    private val module = ServiceToolModule()
    private val repository = LockConfigRepository(backend.appExecutors, module.provideLockDao(backend.db),
        module.provideKeyDao(backend.db), backend.userRepository, backend.db)
    private val systemId by lazy { backend.userRepository.userLiveData.value!!.systemId }

    @After
    fun close() = backend.close()

    private fun service(): VostioMessagingService {
        (backend.app as MessagingTestApp).injector = AndroidInjector { service ->
            (service as VostioMessagingService).userRepository = backend.userRepository
            service.lockConfigRepository = repository
        }
        return Robolectric.buildService(VostioMessagingService::class.java).create().get()
    }

    /** Signed in, with the door configs synced and their list observed as the main screen does. */
    private fun signedInAndSynced() {
        backend.signIn()
        await(backend.userRepository.userLiveData) { it != null }
        val statuses = repository.getLockConfigStatuses(backend.app, systemId)
        statuses.observeForever { }
        await(statuses) { it?.status == LoadState.SUCCESS }
    }

    private fun storedVersionOf(accessPointId: Int) =
        await(repository.getLockConfigStatus(systemId, accessPointId)) { it != null }!!.lockConfig.version

    @Test
    fun aNewTokenReachesTheBackend() {
        backend.signIn()
        service().onNewToken("token-1")
        val end = System.currentTimeMillis() + 10_000
        while (!backend.server.system(systemId.toString()).path("pushTokens").has("token-1")) {
            assertTrue("token not registered", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aMessageForADoorStoresItsConfigFromTheServerAndOneWithoutADoorIdIsIgnored() {
        signedInAndSynced()
        assertEquals("3", storedVersionOf(102))
        backend.restart("stubs/data/backend-other.json")
        val service = service()

        service.onMessageReceived(RemoteMessage.Builder("app").addData("other", "x").build())
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3", storedVersionOf(102))

        service.onMessageReceived(RemoteMessage.Builder("app").addData("doorId", "55a5aee8-140f-4b16-92e7-463253a78c96").build())
        val door = await(repository.getLockConfigStatus(systemId, 102)) { it?.lockConfig?.version == "4" }!!
        assertEquals("Room 102 (suite)", door.lockConfig.doorName)
    }
}
