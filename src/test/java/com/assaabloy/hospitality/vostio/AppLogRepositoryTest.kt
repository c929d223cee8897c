package com.assaabloy.hospitality.vostio

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di4.ServiceToolModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.lingala.zip4j.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** J31: the app log is kept in the database and exported as a password-protected zip shared through the FileProvider. */
@RunWith(RobolectricTestRunner::class)
class AppLogRepositoryTest {
    @Test
    fun exportsTheLogAsAnEncryptedZipThroughTheFileProvider() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val db = ServiceToolModule().provideCacheDatabase(context)
        val repository = AppLogRepository(this, Dispatchers.IO, db.appLogDao())
        repository.log("cable connected").join()
        repository.log("lock read").join()

        val uri = repository.exportAllLogs(context)

        assertEquals("com.assaabloy.hospitality.vostio.fileprovider", uri.authority)
        val zip = ZipFile(File(context.cacheDir, "app_logs/app_log.zip"))
        assertTrue(zip.isEncrypted)
        assertEquals(listOf("app_log.log"), zip.fileHeaders.map { it.fileName })
        db.close()
    }
}
