/*
 * Builds the update view model through SessionProvider's factory around a real AppUpdateManager
 * and records each appUpdateResult it emits. It then asks for update info and idles the main
 * looper in 100 ms steps until two states arrive or 10 s pass. The expected sequence is LOADING,
 * then UNKNOWN.
 */
package app.di

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.assaabloy.hospitality.vostio.login.UpdateState
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import dagger.internal.InstanceFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** With no store on the device the update check fails, and the failure is reported as UNKNOWN so start-up goes on. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateViewModelTest {
    @Test
    fun aFailedUpdateCheckIsReportedAsUnknown() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val viewModel = SessionProvider.create(InstanceFactory.create(AppUpdateManagerFactory.create(app))).get()
        val states = mutableListOf<UpdateState>()
        viewModel.updateResult.observeForever { states.add(it.content.appUpdateResult) }

        viewModel.requestUpdateInfo()
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        // The loop stops at two states; on timeout fewer have arrived, and the assertEquals below
        // fails showing which ones did.
        while (states.size < 2 && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        }

        assertEquals(listOf(UpdateState.LOADING, UpdateState.UNKNOWN), states)
    }
}
