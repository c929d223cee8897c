/*
 * Stores firmware images in one folder per firmware type under the app's private files directory,
 * naming each file after its device version, and lists, reads and writes them. getTypeDir picks
 * the folder through FirmwareDirNames and creates it when missing. getFirmwareFile joins that
 * folder with the URL-encoded name from encodeFileName, and saveFirmware writes bytes to such a
 * file. loadFirmwareLists scans the three type folders and keeps only ".3gf" files.
 */
package firmware

import app.access.FirmwareLists
import android.content.Context
import android.net.Uri
import com.gardador.servicetool.common_android.domain.DeviceVersion
import com.gardador.servicetool.common_android.domain.FirmwareInfo
import com.gardador.servicetool.common_android.domain.FirmwareType
import com.gardador.servicetool.common_android.domain.FirmwareType.FACTORY_RESET
import com.gardador.servicetool.common_android.domain.FirmwareType.ROC
import com.gardador.servicetool.common_android.domain.FirmwareType.STANDARD
import com.gardador.servicetool.common_android.domain.VersionLock
import encoding.TextCharset
import app.io.FileUtils
import logging.Logger
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

class FirmwareStorage {

    fun getFirmwareFile(context: Context, type: FirmwareType, versionData: DeviceVersion): File {
        val typeDir = getTypeDir(context, type)
        val encodedFileName = encodeFileName(versionData)
        return File(typeDir, encodedFileName)
    }

    private fun getTypeDir(context: Context, type: FirmwareType): File {
        val firmwareStorageDir = FirmwareDirNames.dirNames[type]
        val firmwareFile = File(context.filesDir.absolutePath + "/" + firmwareStorageDir)
        // The folder is made on first use, so later listing and writing find it in place; mkdirs
        // also creates any missing parent folders.
        if (!firmwareFile.exists()) {
            firmwareFile.mkdirs()
        }
        return firmwareFile
    }

    fun encodeFileName(versionData: DeviceVersion): String? {
        // The file name is URL-encoded so it is safe to use on the file system
        val dateVersionString = versionData.toString()
        val fileName = if (versionData.protocol == DeviceVersion.Protocol.LOCK_3GF) {
            "$dateVersionString.3gf"
        } else {
            dateVersionString
        }
        // A ZIGBEE version replaces any earlier choice with the version string plus ".tmf", and
        // other protocols keep the bare string. Only LOCK_3GF names end in ".3gf", the one suffix
        // listFirmware accepts.
        val withTmfExtension = if (versionData.protocol == DeviceVersion.Protocol.ZIGBEE) {
            "$dateVersionString.tmf"
        } else {
            fileName
        }
        return try {
            // URL form encoding turns characters such as "/" into "%2F" and spaces into "+", so
            // the version string stays a single file name.
            URLEncoder.encode(withTmfExtension, TextCharset.charset.displayName())
        } catch (e: UnsupportedEncodingException) {
            Logger.v(e, "UnsupportedEncodingException")
            null
        }
    }

    fun loadFirmwareLists(context: Context): FirmwareLists {
        val factoryReset = listFirmware(getTypeDir(context, FACTORY_RESET))
        val standard = listFirmware(getTypeDir(context, STANDARD))
        val roc = listFirmware(getTypeDir(context, ROC))
        return FirmwareLists(factoryReset, standard, roc)
    }

    private fun listFirmware(firmwareDir: File): MutableList<FirmwareInfo> {
        val result = mutableListOf<FirmwareInfo>()
        for (fileName in firmwareDir.list()) {
            if (fileName.endsWith(".3gf", true)) {
                // The name is decoded, then cut at its last dot, so "X.3gf" is parsed as "X".
                // Because endsWith ignores case, ".3GF" files are accepted too.
                val versionLock = VersionLock.parse(
                    URLDecoder.decode(fileName, TextCharset.charset.displayName()).substringBeforeLast('.', "")
                )
                val fileUri = Uri.fromFile(File(firmwareDir, fileName))
                result.add(FirmwareInfo(versionLock, fileUri))
            }
        }
        return result
    }

    fun typeOf(versionData: DeviceVersion): FirmwareType {
        return when {
            // ROC is tested before FACTORY_RESET, so a version that passes both checks is stored
            // as ROC.
            versionData.isSixtyMinor() -> ROC
            versionData.isThreeZero() -> FACTORY_RESET
            else -> STANDARD
        }
    }

    /**
     * Returns false when either version is null. Otherwise the result comes only from the protocol
     * comparison.
     */
    fun isUpdateOf(current: DeviceVersion?, other: DeviceVersion?): Boolean {
        return if (current == null) {
            false
        } else if (other == null) {
            false
        } else {
            other.isDifferentProtocol(current)
        }
    }

    fun readFirmwareBytes(firmwareInfo: FirmwareInfo): ByteArray {
        // Reads from the URI's path, which for the file URIs built in this class is the stored
        // file itself.
        return FileUtils.readBytes(File(firmwareInfo.uri.path))
    }

    fun saveFirmware(
        versionData: DeviceVersion,
        firmwareFile: File,
        fileBytes: ByteArray
    ): FirmwareInfo {
        // The bytes are written before the info is returned. The info holds the given
        // DeviceVersion, while listFirmware builds its info from a VersionLock parsed out of the
        // file name.
        FileUtils.writeBytes(firmwareFile, fileBytes)
        val fileUri = Uri.fromFile(firmwareFile)
        return FirmwareInfo(versionData, fileUri)
    }
}
