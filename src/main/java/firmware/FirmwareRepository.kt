/*
 * Keeps the locally stored firmware binaries in step with the latest factory reset, standard and
 * roc versions reported by the server, and produces the user's set of three firmwares.
 * updateFirmwares fetches the latest version info and loads the stored lists on the disk executor.
 * It then works out which versions are absent and hands them to downloadMissingFirmwares. That
 * method downloads and saves them one at a time through downloadNext, then reloads the stored
 * lists so publishResult can match them against the server versions. Every asynchronous step is
 * chained through MediatorLiveData sources, and most of them remove themselves on their first
 * emission, so one result LiveData carries the final success or error.
 */
package firmware

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.access.FirmwareLists
import app.core2.AppExecutors
import app.data.ConnectorService
import com.gardador.servicetool.common_android.LoadState
import com.gardador.servicetool.common_android.api.dto.FirmwaresInfoDto
import com.gardador.servicetool.common_android.db.entity.User
import com.gardador.servicetool.common_android.db.entity.UserFirmwares
import com.gardador.servicetool.common_android.domain.DeviceVersion
import com.gardador.servicetool.common_android.domain.FirmwareInfo
import com.gardador.servicetool.common_android.domain.FirmwareType
import com.gardador.servicetool.common_android.domain.VersionLock
import logging.Logger
import java.io.IOException
import java.util.Locale

class FirmwareRepository(
    private val context: Context,
    private val appExecutors: AppExecutors,
    private val firmwareUtils: FirmwareStorage
) {
    /**
     * Parses the version string into a VersionLock, resolves the target file for that type and
     * lock, and writes the bytes on the disk executor. The returned LiveData receives one success
     * or error value. Only IOException is turned into an error value here.
     */
    private fun saveFirmware(
        version: String,
        type: FirmwareType,
        binary: ByteArray
    ): LiveData<app.core2.Resource<Unit>> {
        val result = MutableLiveData<app.core2.Resource<Unit>>()
        appExecutors.diskIO.execute {
            try {
                val lock = VersionLock.parse(version)
                val file = firmwareUtils.getFirmwareFile(context, type, lock)
                firmwareUtils.saveFirmware(lock, file, binary)
                result.postValue(app.core2.Resource.success())
            } catch (e: IOException) {
                val message = String.format(Locale.getDefault(), "Failed saving %s %s", version, type)
                result.postValue(app.core2.Resource.error(e, message, null))
                Logger.d(e)
            }
        }
        return result
    }

    data class FirmwareToDownload(val type: FirmwareType, val version: String)

    data class FirmwareFilterResult(val factoryReset: FirmwareInfo?, val standard: FirmwareInfo?, val roc: FirmwareInfo?)

    fun downloadMissingFirmwares(
        connectorService: ConnectorService,
        result: MediatorLiveData<app.core2.Resource<UserFirmwares>>,
        firmwaresToDownload: List<FirmwareToDownload>,
        firmwaresInfoDto: FirmwaresInfoDto
    ) {
        /**
         * One iterator is shared by every recursive downloadNext call, so each finished save
         * advances to the next entry. Downloads therefore run strictly one after another, not in
         * parallel.
         */
        val etm4Iterator = firmwaresToDownload.iterator()
        val allEtm4DownloadedResult = MediatorLiveData<app.core2.Resource<Unit>>()

        downloadNext(connectorService, allEtm4DownloadedResult, etm4Iterator)

        /**
         * Fires when the download chain ends, either with success after the last item or with the
         * first error. On success the stored lists are reloaded so that the files just saved are
         * included before publishing.
         */
        result.addSource(allEtm4DownloadedResult) {
            result.removeSource(allEtm4DownloadedResult)

            if (it.status == LoadState.SUCCESS) {
                val storedFirmwaresResult = loadStoredFirmwares()
                result.addSource(storedFirmwaresResult) { storedFirmwares ->
                    result.removeSource(storedFirmwaresResult)
                    publishResult(result, storedFirmwares, firmwaresInfoDto)
                }
            } else {
                Logger.d(RuntimeException(it.message))
                result.postValue(app.core2.Resource.error(it.message, null))
            }
        }
    }

    /**
     * Downloads the iterator's next firmware and saves it, then calls itself again. For example,
     * with two entries it runs two download-and-save cycles, and the third call finds the iterator
     * empty and posts success.
     */
    private fun downloadNext(
        connectorService: ConnectorService,
        result: MediatorLiveData<app.core2.Resource<Unit>>,
        etm4Iterator: Iterator<FirmwareToDownload>
    ) {
        // An exhausted iterator posts success, which is the terminal signal that
        // downloadMissingFirmwares waits for.
        if (!etm4Iterator.hasNext()) {
            result.postValue(app.core2.Resource.success())
            return
        }
        val binaryInfo = etm4Iterator.next()
        Logger.i("Will download fw: %s", binaryInfo.version)

        val downloadResult = connectorService.downloadFirmware(binaryInfo.version)
        // The download source is removed on its first response, so a later re-emission cannot
        // start a second save for the same entry.
        result.addSource(downloadResult) { response ->
            result.removeSource(downloadResult)
            if (response == null) {
                val message = String.format(Locale.getDefault(), "response was null from downloading lock firmware: %s", binaryInfo.version)
                result.postValue(app.core2.Resource.error(message, null))
                Logger.e(message)
                return@addSource
            }
            if (response.isSuccessful && response.body != null) {
                Logger.i("%s %s is downloaded", binaryInfo.type, binaryInfo.version)
                val binary = response.body.binary
                val saveResult = saveFirmware(binaryInfo.version, binaryInfo.type, binary)

                // SUCCESS recurses with the same result and iterator. ERROR ends the chain, so the
                // remaining entries are never downloaded. Loading and other states are ignored.
                result.addSource(saveResult) { saveResult2 ->
                    when (saveResult2.status) {
                        LoadState.SUCCESS -> downloadNext(connectorService, result, etm4Iterator)
                        LoadState.ERROR -> result.postValue(app.core2.Resource.error(saveResult2.message, null))
                        else -> Unit
                    }
                }
            } else {
                // A non-successful or bodiless response posts an error that includes the entry,
                // the error message and the HTTP code.
                val message = String.format(
                    Locale.getDefault(), "Failed downloading fw: %s, error message: %s, status code: %d",
                    binaryInfo.toString(),
                    response.errorMessage, response.code
                )
                result.postValue(app.core2.Resource.error(message, null))
                Logger.e(message)
            }
        }
    }

    /**
     * Reads the stored firmware lists off the calling thread. The returned LiveData is posted
     * exactly once.
     */
    private fun loadStoredFirmwares(): LiveData<FirmwareLists> {
        val result = MutableLiveData<FirmwareLists>()
        appExecutors.diskIO.execute { result.postValue(firmwareUtils.loadFirmwareLists(context)) }
        return result
    }

    private fun matchesVersion(info: FirmwareInfo?, lock: DeviceVersion): Boolean {
        return firmwareUtils.isUpdateOf(info?.versionData, lock)
    }

    /**
     * For each type, picks the first stored firmware whose versionData.toString() exactly equals
     * the server's version string, or null if there is none. For example, if the server reports
     * standard "1.2.3" and only "1.2.2" is stored, standard is null.
     */
    fun filterStoredFirmwares(firmwaresDto: FirmwaresInfoDto, storedFirmwares: FirmwareLists): FirmwareFilterResult {
        val factoryReset = storedFirmwares.factoryResets.firstOrNull {
            it.versionData.toString() == firmwaresDto.factoryReset.version
        }

        val standard = storedFirmwares.standards.firstOrNull {
            it.versionData.toString() == firmwaresDto.standard.version
        }

        val roc = storedFirmwares.rocs.firstOrNull {
            it.versionData.toString() == firmwaresDto.roc.version
        }

        return FirmwareFilterResult(factoryReset, standard, roc)
    }

    /**
     * Uses the same exact string match as filterStoredFirmwares. Each type with no stored match
     * adds one entry, so the list holds zero to three entries in the order factory reset,
     * standard, roc.
     */
    fun findFirmwaresToDownload(firmwaresDto: FirmwaresInfoDto, storedFirmwares: FirmwareLists): List<FirmwareToDownload> {
        val result = ArrayList<FirmwareToDownload>()

        val factoryReset = storedFirmwares.factoryResets.firstOrNull {
            it.versionData.toString() == firmwaresDto.factoryReset.version
        }
        if (factoryReset == null) {
            result += FirmwareToDownload(FirmwareType.FACTORY_RESET, firmwaresDto.factoryReset.version)
        }

        val std = storedFirmwares.standards.firstOrNull {
            it.versionData.toString() == firmwaresDto.standard.version
        }
        if (std == null) {
            result += FirmwareToDownload(FirmwareType.STANDARD, firmwaresDto.standard.version)
        }

        val roc = storedFirmwares.rocs.firstOrNull {
            it.versionData.toString() == firmwaresDto.roc.version
        }
        if (roc == null) {
            result += FirmwareToDownload(FirmwareType.ROC, firmwaresDto.roc.version)
        }

        return result
    }

    /**
     * Reads on the caller's thread and lets IOException from the storage propagate.
     */
    @Throws(IOException::class)
    fun loadFirmwareBinary(firmwareInfo: FirmwareInfo): ByteArray {
        return firmwareUtils.readFirmwareBytes(firmwareInfo)
    }

    /**
     * Checks what firmwares exists. For those that does not, it downloads
     * them.
     */
    fun updateFirmwares(connectorService: ConnectorService): LiveData<app.core2.Resource<UserFirmwares>> {
        val result = MediatorLiveData<app.core2.Resource<UserFirmwares>>()
        // The server's latest version info drives everything that follows: if it is null,
        // unsuccessful or has an empty body, an error is posted and nothing is loaded or
        // downloaded.
        val firmwaresInfoDtoResponse = connectorService.fetchLatestFirmware()
        result.addSource(firmwaresInfoDtoResponse) { response ->
            result.removeSource(firmwaresInfoDtoResponse)
            if (response == null) {
                result.postValue(app.core2.Resource.error("firmwaresInfoDtoResponse was null", null))
                Logger.e("firmwaresInfoDtoResponse was null")
                return@addSource
            }
            if (response.isSuccessful) {
                val firmwaresInfoDto = response.body
                if (firmwaresInfoDto == null) {
                    result.postValue(app.core2.Resource.error("Latest firmware body was empty", null))
                    Logger.e("Latest firmware body was empty")
                    return@addSource
                }

                val storedFirmwareListsResult = loadStoredFirmwares()
                result.addSource(storedFirmwareListsResult) { storedFirmwares ->
                    result.removeSource(storedFirmwareListsResult)

                    Logger.i("Already present fw: %s", storedFirmwares)
                    val etm4ToDownload = findFirmwaresToDownload(firmwaresInfoDto, storedFirmwares)
                    // When every server version is already stored, the download step is skipped
                    // and the current lists are published directly.
                    if (etm4ToDownload.isEmpty()) {
                        Logger.i("No firmware to download")
                        publishResult(result, storedFirmwares, firmwaresInfoDto)
                    } else {
                        // Downloads firmwares that does not exists locally
                        downloadMissingFirmwares(connectorService, result, etm4ToDownload, firmwaresInfoDto)
                    }
                }
            } else {
                // Failure to get the version info posts an error carrying the server's error
                // message and status code.
                val message = String.format(Locale.getDefault(), "Failed getting latest fw info: %s, status code: %d", response.errorMessage, response.code)
                result.postValue(app.core2.Resource.error(message, null))
                Logger.e(message)
            }
        }
        return result
    }

    /**
     * Picks the user's current firmware for the type. With no lock it is returned unconditionally.
     * Otherwise it is returned only if it is newer than the lock or firmwareUtils.isUpdateOf
     * accepts it for that lock; if not, the result is null.
     */
    fun getUserFirmware(user: User, firmwareType: FirmwareType, lock: VersionLock?): FirmwareInfo? {
        val latest: FirmwareInfo = when (firmwareType) {
            FirmwareType.FACTORY_RESET -> user.firmwareInfos.factoryReset
            FirmwareType.STANDARD -> user.firmwareInfos.standard
            FirmwareType.ROC -> user.firmwareInfos.roc
        }
        if (lock == null) {
            return latest
        }
        return if (latest.versionData.isNewerThan(lock) || matchesVersion(latest, lock)) {
            latest
        } else {
            null
        }
    }

    /**
     * Delegates classification of a device version to the storage helper.
     */
    fun getFirmwareType(versionData: DeviceVersion): FirmwareType {
        return firmwareUtils.typeOf(versionData)
    }

    fun publishResult(
        result: MediatorLiveData<app.core2.Resource<UserFirmwares>>,
        firmwares: FirmwareLists,
        firmwaresInfoDto: FirmwaresInfoDto
    ) {
        // Success is posted only when all three server versions are found among the stored files.
        // If any is missing, an error with an empty message is posted and the missing ones are
        // logged.
        val (factoryReset, standard, roc) = filterStoredFirmwares(firmwaresInfoDto, firmwares)
        if (factoryReset == null || standard == null || roc == null) {
            Logger.w("one of the following fw was null - factory: $factoryReset - standard: $standard - roc: $roc")
            result.postValue(app.core2.Resource.error("", null))
        } else {
            result.postValue(
                app.core2.Resource.success(
                    UserFirmwares(
                        factoryReset,
                        standard,
                        roc
                    )
                )
            )
        }
    }
}
