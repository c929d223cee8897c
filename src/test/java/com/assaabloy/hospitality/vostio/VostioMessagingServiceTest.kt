/*
 * Tests the app's messaging service, created from the app's graph after sign-in. room102 waits for
 * room 102's config to be stored at version "3". It then restarts the backend on a seed where that
 * config is version "4". Only a fetch triggered by a message can therefore change the stored
 * version. A message naming the door's id updates it to "4", and a message without one leaves "3".
 * A new token is looked for on the server under the user's system.
 */
package com.assaabloy.hospitality.vostio

import app.data.BackendFixture.Companion.await
import app.data.BackendFixture.Companion.until
import com.assaabloy.hospitality.vostio.ui.BehindGate
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

/**
 * Behind the gate: the manifest's messaging service, created and destroyed as Android does it with the
 * app's graph, registers a new push token with the backend and fetches the config of a door a message names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServiceToolApplication::class)
class VostioMessagingServiceTest {
    private val gate = BehindGate()
    private lateinit var controller: ServiceController<VostioMessagingService>

    @After
    fun close() = gate.close()

    /** Signs in (the home screen keeps the door list observed), creates the service and waits for room 102's config in the database. */
    private fun room102(): Pair<VostioMessagingService, String> {
        // Signing in first fills the user LiveData that systemId is read from below.
        gate.signIn()
        // Fails early if no messaging instance can be obtained in this process.
        assertNotNull(FirebaseMessaging.getInstance())
        // Only create() runs. The messages and the token are then delivered by calling the
        // service's methods directly.
        controller = Robolectric.buildService(VostioMessagingService::class.java).create()
        val service = controller.get()
        val systemId = service.userRepository!!.userLiveData.value!!.systemId
        // Version "3" is the config from the first seed. The check after a message compares
        // against it.
        val door = await(service.lockConfigRepository.getLockConfigStatus(systemId, 102)) { it?.lockConfig?.version == "3" }!!
        // Swapping the seed after the config is stored means only a new fetch can bring version
        // "4".
        gate.restart("stubs/data/backend-other.json") // where room 102's config is version 4
        return service to door.lockConfig.doorId.toString()
    }

    /**
     * The sender address is only the builder's destination. Only the data key and value matter to
     * the service.
     */
    private fun message(key: String, value: String) = RemoteMessage.Builder("sender@fcm.googleapis.com").addData(key, value).build()

    @Test
    fun aNewTokenIsRegisteredAndAChangedDoorIsFetched() {
        val (service, doorId) = room102()
        val systemId = service.userRepository!!.userLiveData.value!!.systemId
        service.onMessageReceived(message("doorId", doorId))
        // Version "4" appearing is the proof that the door named in the message was fetched again.
        await(service.lockConfigRepository.getLockConfigStatus(systemId, 102)) { it?.lockConfig?.version == "4" }

        service.onNewToken("token-1")
        // The token is checked on the server's record for the user's system, under pushTokens.
        until { gate.server.system(systemId.toString()).path("pushTokens").has("token-1") }
        controller.destroy()
    }

    @Test
    fun aMessageWithoutADoorIdIsIgnored() {
        val (service, _) = room102()
        service.onMessageReceived(message("other", "x"))
        // There is no event to wait on when nothing should happen, so a fixed wait gives any fetch
        // time to land first.
        Thread.sleep(300)
        val systemId = service.userRepository!!.userLiveData.value!!.systemId
        // Still "3" after the wait: a message without doorId triggered no fetch.
        assertEquals("3", await(service.lockConfigRepository.getLockConfigStatus(systemId, 102)) { it != null }!!.lockConfig.version)
        controller.destroy()
    }
}
