/*
 * Checks three ways a session ends through UserRepository and LoginStatusViewModel: a stored
 * refresh time older than the inactivity limit, a sign-in still running when LoginTimeoutTimer
 * fires, and logout. Time is controlled by setting the stored timestamp or by advancing the
 * Robolectric main looper, and background effects are awaited with BackendFixture.until.
 */
package com.assaabloy.hospitality.vostio.login

import android.os.Looper
import androidx.lifecycle.Observer
import app.data.BackendFixture
import app.core2.Resource
import com.assaabloy.hospitality.vostio.encoder.ui.LoginStatusViewModel
import com.assaabloy.hospitality.vostio.encoder.ui.LoginStatusViewModel.LoginRequirement
import com.gardador.servicetool.common_android.LoadState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.ZonedDateTime
import region.Region
import java.time.Duration

/** The session ends after inactivity, a sign-in ends after its timeout; sign-out clears the user. */
@RunWith(RobolectricTestRunner::class)
class LoginSessionTest {
    private val harness = BackendFixture()

    @After
    fun close() = harness.close()

    @Test
    fun anIdleSessionEndsInNeedLoginAtStart() {
        // The last session refresh is older than the session timeout (ContextConfig: 60 minutes).
        harness.preferences.setLastSuccessTimestamp(ZonedDateTime.now().minusMinutes(61))
        // Built after the old timestamp is stored, so its start-up check sees it.
        val loginStatus = LoginStatusViewModel(harness.userRepository)
        // getContentIfNotHandled hands the event out once; the !! fails the test if something
        // consumed it first.
        val event = BackendFixture.await(loginStatus.loginState) { it != null }!!.getContentIfNotHandled()!!
        assertEquals(LoadState.ERROR, event.status)
        assertEquals(LoginRequirement.NEED_LOGIN, event.data)
        assertEquals(harness.app.getString(R.string.login_inactivity_logout), event.message)
        assertNull(harness.preferences.getLastSuccessTimestamp())
    }

    @Test
    fun aSignInStillPendingAfterTheTimeoutShowsTheTimeoutMessage() {
        val repository = harness.userRepository
        val states = ArrayList<Resource<Unit>?>()
        // observeForever keeps prerequisites active without a lifecycle; it is removed at the end
        // so the observer does not outlive the test.
        val observer = Observer<Resource<Unit>> { states.add(it) }
        repository.prerequisites.observeForever(observer)
        repository.login(Region.fromCode(Region.Code.EMEA), "tech1", "Tech1-secret")
        // Advances the main looper's clock by exactly the timeout, which fires the timer while the
        // sign-in is still in progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoginTimeoutTimer.TIMEOUT_IN_MILLS))
        val timeout = harness.app.getString(R.string.login_error_timeout)
        // Only some state has to carry the timeout message, because later states go on to SUCCESS.
        assertTrue(states.any { it?.status == LoadState.ERROR && it.message == timeout })
        // The sign-in itself goes on; let it settle before the stand-ins close.
        BackendFixture.until { states.last()?.status == LoadState.SUCCESS }
        repository.prerequisites.removeObserver(observer)
    }

    @Test
    fun signingOutClearsTheUser() {
        val repository = harness.userRepository
        repository.login(Region.fromCode(Region.Code.EMEA), "tech1", "Tech1-secret")
        // The sign-in screen observes the login state; that is what runs the user's load.
        BackendFixture.await(repository.prerequisites) { it?.status == LoadState.SUCCESS }
        assertEquals("tech1", repository.userLiveData.value!!.username)
        repository.logout()
        assertNull(repository.userLiveData.value)
        assertEquals(LoadState.ERROR, repository.prerequisites.value!!.status)
        // The stored user is deleted on the disk executor, after which this look-up runs.
        var stored: Any? = Unit
        harness.appExecutors.diskIO.execute { stored = harness.userDao.findByCredentials(SYSTEM, "tech1") }
        BackendFixture.until { stored != Unit }
        assertNull(stored)
    }

    private companion object {
        /**
         * The same system id that UserRepositoryTest asserts for tech1.
         */
        const val SYSTEM = "050d8f69-a1cc-4459-89b7-210771ce8428"
    }
}
