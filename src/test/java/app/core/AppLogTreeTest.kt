package app.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.core2.UserPreferences
import app.di4.ServiceToolModule
import com.assaabloy.hospitality.vostio.AppLogRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import logging.Logger
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

/** J31: the app log keeps verbose lines only while advanced logging is switched on. */
@RunWith(RobolectricTestRunner::class)
class AppLogTreeTest {
    @Test
    fun advancedLoggingSwitchDecidesWhetherVerboseLinesAreKept() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val db = ServiceToolModule().provideCacheDatabase(context)
        val scope = CoroutineScope(Job())
        val repository = AppLogRepository(scope, Dispatchers.IO, db.appLogDao())
        val preferences = UserPreferences(context)
        Logger.plant(AppLogTree(repository, preferences))
        try {
            Logger.v("verbose while off")
            Logger.d("debug while off")
            preferences.setAdvancedAppLogging(true)
            Logger.v("verbose while on")
            scope.coroutineContext.job.children.toList().joinAll()

            val kept = repository.getAll().map { it.text }
            assertFalse(kept.contains("verbose while off"))
            assertTrue(kept.contains("debug while off"))
            assertTrue(kept.contains("verbose while on"))
        } finally {
            Timber.uprootAll()
            db.close()
        }
    }
}
