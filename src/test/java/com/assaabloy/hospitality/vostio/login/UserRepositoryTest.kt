/*
 * Signs users in through BackendFixture, whose Cognito and backend servers the repository talks
 * to, and checks what reaches userLiveData and prerequisites. A successful sign-in provisions the
 * user from the backend with system id, registration number and system name; a refused one leaves
 * the user null with a message from the string resources. The last test follows a session through
 * a refresh that registers the push token, a logout that withdraws it, and an idle timeout
 * reported to a LoginListener.
 */
package com.assaabloy.hospitality.vostio.login

import app.core2.UserPreferences
import app.data.BackendFixture
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import com.gardador.servicetool.common_android.LoadState
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.ZonedDateTime
import java.util.UUID

/** Signing in through UserRepository against the Cognito and backend stand-ins; the session's refresh and end. */
@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {
    private val backend = BackendFixture()

    @After
    fun close() = backend.close()

    @Test
    fun aListedUserSignsInAndIsProvisionedFromTheBackend() {
        // signIn returns the final Resource; the user itself arrives later on userLiveData, hence
        // the await.
        assertEquals(LoadState.SUCCESS, backend.signIn().status)
        val user = BackendFixture.await(backend.userRepository.userLiveData) { it != null }!!
        assertEquals(UUID.fromString("050d8f69-a1cc-4459-89b7-210771ce8428"), user.systemId)
        assertEquals("tech1", user.username)
        assertEquals(40211L, user.registrationNumber)
        assertEquals("Harbour Hotel", user.systemName)

        // A second user, of another system, whose roles claim holds the one role alone
        backend.userRepository.logout()
        assertEquals(LoadState.SUCCESS, backend.signIn("tech2", "Tech2-secret").status)
        // Waits on the username, since userLiveData can still hold the signed-out null when the
        // await starts.
        val second = BackendFixture.await(backend.userRepository.userLiveData) { it?.username == "tech2" }!!
        assertEquals(UUID.fromString("398c9941-7202-414e-a0ab-ceb68390b897"), second.systemId)
        assertEquals("Lakeside Inn", second.systemName)
    }

    @Test
    fun aWrongPasswordOrAMissingRoleIsRefusedWithTheCodesMessage() {
        val wrong = backend.signIn("tech1", "not-the-password")
        assertEquals(LoadState.ERROR, wrong.status)
        assertEquals(backend.app.getString(R.string.login_error_wrong_username_or_password), wrong.message)
        // This account gives the right password but lacks the role, so the refusal comes from the
        // role check with its own message.
        val noRole = backend.signIn("frontdesk", "Desk-secret")
        assertEquals(LoadState.ERROR, noRole.status)
        assertEquals(backend.app.getString(R.string.login_error_not_service_tool_role), noRole.message)
        // Neither refusal leaves a user behind.
        assertNull(backend.userRepository.userLiveData.value)
    }

    @Test
    fun aRefreshRegistersThePushTokenAndSignOutOrIdlenessEndTheSession() {
        backend.signIn()
        val user = BackendFixture.await(backend.userRepository.userLiveData) { it != null }!!
        var failure: LoginProvider.LoginFailure? = null
        val listener = object : LoginProvider.LoginListener {
            override fun onSuccess(session: CognitoUserSession) {}
            override fun onFailure(reason: LoginProvider.LoginFailure) { failure = reason }
        }
        // a refresh of the live session registers the phone's push token
        backend.userRepository.updateSession(listener)
        // The token the refresh registers; the server's pushTokens list for the user's system is
        // polled until it holds it.
        val token = FirebaseMessaging.getInstance().token.result
        BackendFixture.until { backend.server.system(user.systemId.toString()).path("pushTokens").has(token) }
        backend.userRepository.logout()
        // and the sign-out takes it back, once the user is observed (as the app's screens observe it)
        BackendFixture.await(backend.userRepository.userLiveData) { !backend.server.system(user.systemId.toString()).path("pushTokens").has(token) }
        assertNull(backend.userRepository.userLiveData.value)
        assertEquals(LoadState.ERROR, backend.userRepository.prerequisites.value!!.status)

        backend.signIn()
        // Two hours old, past the inactivity limit, so the next refresh ends the session instead
        // of renewing it.
        UserPreferences(backend.app).setLastSuccessTimestamp(ZonedDateTime.now().minusHours(2))
        backend.userRepository.updateSession(listener)
        val message = backend.app.getString(R.string.login_inactivity_logout)
        // Read straight after updateSession, so the failure must reach the listener by the time
        // that call returns.
        assertEquals(message, failure!!.reason)
        assertEquals(message, backend.userRepository.prerequisites.value!!.message)
        assertNull(backend.userRepository.userLiveData.value)
    }
}
