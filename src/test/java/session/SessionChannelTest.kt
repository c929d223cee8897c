/*
 * Checks the lock link below the commands against a StandInLock on the cable. It covers the data
 * link's NAK and resend handling with frames garbled in either direction, the AES session cipher,
 * the key check when a secure session opens, and the error codes when the cable is pulled
 * mid-command. Every request goes through run, which builds a fresh RequestQueue and
 * SessionChannel each time. Retries and codes therefore come only from the chosen policy and the
 * lock's behaviour.
 */
package session

import android.os.Looper
import app.frame.CommandFrame
import app.lock.command.CancelListGetNumberStored
import app.lock.command.GetParamsCommand
import app.parse.PendingRequest
import app.parse.RequestQueue
import app.parse.RequestQueue.RetryPolicy
import app.security.keys.KeyBytes
import com.gardador.servicetool.common_android.VostioException
import com.gardador.servicetool.usb.LockOnCable
import com.gardador.servicetool.usb.UsbTestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import security.SessionCipher
import standin.lock.StandInLock

/** The lock protocol under the commands, against the stand-in lock on the cable. */
@RunWith(RobolectricTestRunner::class)
@Config(application = UsbTestApp::class)
class SessionChannelTest {

    @After
    fun unplug() {
        shadowOf(Looper.getMainLooper()).idle()
        StandInLock.unplugAll()
    }

    /**
     * The caller picks the retry policy, so each case decides whether a failed attempt is tried
     * again.
     */
    private fun <T> run(cable: LockOnCable.Cable, command: app.parse.ApiRequest<T>, key: ByteArray, retry: RetryPolicy): T? =
        RequestQueue().executeWithRetry(PendingRequest(SessionChannel(cable.connection, 1, key), command, 1234L), retry)

    @Test
    fun framesWithBadLrcAreRefusedWithNakAndSentAgain() {
        val cable = LockOnCable.connect("lock-a")
        val lock = cable.lock

        // the lock NAKs a garbled request; the data link sends it again
        lock.corruptIncoming(1)
        // This succeeds even with NO_RETRY, because the resend happens inside the data link, below
        // the queue's retries.
        run(cable, GetParamsCommand(), KeyBytes.defaultKey, RetryPolicy.NO_RETRY)
        assertEquals(1, lock.naksSent())

        // the app NAKs a garbled reply and fails the attempt (-6); the queue's retry gets it
        lock.corruptOutgoing(1)
        val error = assertThrows(VostioException::class.java) {
            run(cable, GetParamsCommand(), KeyBytes.defaultKey, RetryPolicy.NO_RETRY)
        }
        assertEquals(-6, error.code)
        assertEquals(1, lock.naksReceived())
        lock.corruptOutgoing(1)
        // With one retry, the garbled first reply costs one attempt and the second attempt returns
        // normally.
        run(cable, GetParamsCommand(), KeyBytes.defaultKey, RetryPolicy.RETRY_1_TIME)

        // three resends at most: the fourth NAK ends the write with -5
        lock.corruptIncoming(4)
        val refused = assertThrows(VostioException::class.java) {
            run(cable, GetParamsCommand(), KeyBytes.defaultKey, RetryPolicy.NO_RETRY)
        }
        assertEquals(-5, refused.code)
        // The count carries on from the first case: 1 from earlier, plus 4 for the original send
        // and its three resends, gives 5.
        assertEquals(5, lock.naksSent())
    }

    @Test
    fun secureSessionOpensOnlyWithTheLocksSystemKey() {
        // FIPS-197 appendix C.1: AES-128
        val cipher = SessionCipher(CommandFrame.fromHex("000102030405060708090a0b0c0d0e0f").toByteArray())
        val encrypted = cipher.encrypt(CommandFrame.fromHex("00112233445566778899aabbccddeeff"))
        // Lowercased so the comparison does not depend on the letter case that toHexString writes.
        assertEquals("69c4e0d86a7b0430d8cdb78070b4c55a", encrypted.toHexString().lowercase())

        val cable = LockOnCable.connect("lock-a")
        val state = cable.lock.state()
        // The lock's own system key, read as hex from its state, opens the session. The count
        // returned matches the number of entries in its cancel list.
        val count = run(cable, CancelListGetNumberStored(), state.hex("key.system"), RetryPolicy.NO_RETRY)
        assertEquals(state.list("cancelList").size, count)

        val mismatch = assertThrows(VostioException::class.java) {
            run(cable, CancelListGetNumberStored(), KeyBytes.defaultKey, RetryPolicy.NO_RETRY)
        }
        assertEquals(-26, mismatch.code)
    }

    @Test
    fun cablePulledMidCommandEndsInLineErrors() {
        val cable = LockOnCable.connect("lock-a")
        cable.lock.pullCableOnNextRequest()

        // the command in flight gets no answer from the gone line (-3) ...
        val inFlight = assertThrows(VostioException::class.java) {
            run(cable, GetParamsCommand(), KeyBytes.defaultKey, RetryPolicy.NO_RETRY)
        }
        assertEquals(-3, inFlight.code)
        // ... and retries cannot write to it (-1)
        val retried = assertThrows(VostioException::class.java) {
            run(cable, GetParamsCommand(), KeyBytes.defaultKey, RetryPolicy.RETRY_2_TIMES)
        }
        // The cable is already gone by now, so the code is the write failure rather than -3.
        assertEquals(-1, retried.code)
    }
}
