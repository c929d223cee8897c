/*
 * Keeps the app's log lines in a database through the DAO and exports them as a password-protected
 * zip that other apps can open through a content URI. log and deleteAll start jobs on the injected
 * scope and return at once, while getAll and exportAllLogs suspend on the default dispatcher until
 * done. log keeps the table bounded: after each insert it checks the row count and may pass a
 * fixed batch size to deleteOlderThan. exportAllLogs reads all rows, writes them as text to a
 * cache file, adds that file to an encrypted zip and returns a FileProvider URI for the zip.
 */
package com.assaabloy.hospitality.vostio

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import app.core2.DateTimes.formatForStorage
import app.lock.dao.AppLogDao
import com.gardador.servicetool.common_android.db.entity.AppLog
import com.google.common.io.BaseEncoding
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.CompressionLevel
import net.lingala.zip4j.model.enums.EncryptionMethod
import org.threeten.bp.ZonedDateTime
import streams.closeQuietly
import java.io.File
import javax.inject.Inject

class AppLogRepository @Inject constructor(
        private val coroutineScope: CoroutineScope,
        private val defaultDispatcher: CoroutineDispatcher,
        private val appLogDao: AppLogDao
) {

    /**
     * Decodes a fixed base64 literal into the zip password on every read; the result is not kept
     * in a field.
     */
    private val decodeZipPassword: CharArray
        get() {
            return String(BaseEncoding.base64().decode("U3B1dG5payBSdWxlcyE=")).toCharArray()
        }

    companion object {
        /**
         * Number of logs to accumulate before pruning
         */
        private const val LOG_PURGE_THRESHOLD = 180_000
        /**
         * Number of logs to remove when pruning
         */
        private const val LOG_PURGE_AMOUNT = 60_000
    }

    suspend fun getAll(): List<AppLog> = withContext(defaultDispatcher) {
        appLogDao.getAll()
    }

    fun log(message: String) = coroutineScope.launch(defaultDispatcher) {
        appLogDao.insert(AppLog(date = formatForStorage(ZonedDateTime.now()), text = message))
        // The count is checked after the insert. With the threshold at 180,000, the insert that
        // brings the table to 180,000 rows triggers a prune, and 60,000 is passed to
        // deleteOlderThan.
        if (appLogDao.count() >= LOG_PURGE_THRESHOLD) {
            appLogDao.deleteOlderThan(LOG_PURGE_AMOUNT)
            Logger.info("pruned app logs by $LOG_PURGE_AMOUNT")
        }
    }

    /**
     * Deletes all rows
     */
    fun deleteAll() = coroutineScope.launch(defaultDispatcher) {
        appLogDao.deleteAll()
    }

    /**
     * Exports _all_ logs we have to date.
     */
    @Throws(IllegalArgumentException::class, ZipException::class)
    suspend fun exportAllLogs(context: Context): Uri = withContext(defaultDispatcher) {
        val allLogs = getAll()

        val appLogDir = File("${context.cacheDir.absolutePath}/app_logs")
        if (!appLogDir.exists()) {
            appLogDir.mkdirs()
        }

        // bufferedWriter replaces any earlier contents, so each export writes one line per row,
        // taken from the row's toString.
        val logFile = File(appLogDir, "app_log.log")
        val logFileWriter = logFile.bufferedWriter()
        allLogs.forEach {
            logFileWriter.write(it.toString())
            logFileWriter.write(System.lineSeparator())
        }
        // The writer must be closed before addFile, or buffered text may not yet be in the file
        // that gets zipped.
        closeQuietly(logFileWriter)

        val zip = ZipFile(File(appLogDir, "app_log.zip"), decodeZipPassword)

        val zipParameters = ZipParameters().apply {
            encryptionMethod = EncryptionMethod.ZIP_STANDARD
            isEncryptFiles = true
            compressionLevel = CompressionLevel.FASTEST
        }
        zip.addFile(logFile, zipParameters)
        closeQuietly(zip)

        // The authority string must match a FileProvider declared for the app, or getUriForFile
        // throws IllegalArgumentException.
        return@withContext FileProvider.getUriForFile(context, "com.assaabloy.hospitality.vostio.fileprovider", zip.file)
    }
}
