/*
 * Turns a firmware entry into one line of text and back. The three parts are joined with '|'.
 * Parsing picks the version parser from the protocol name, so format and parse must agree on each
 * version type's text form.
 */
package app.convert

import android.net.Uri
import com.gardador.servicetool.common_android.domain.DeviceVersion
import com.gardador.servicetool.common_android.domain.FirmwareInfo
import com.gardador.servicetool.common_android.domain.VersionBle
import com.gardador.servicetool.common_android.domain.VersionLock
import com.gardador.servicetool.common_android.domain.VersionZigBee

/**
 * Writes a firmware entry as "protocol|version|uri", the version in the text form its parse
 * reads back.
 */
object FirmwareInfoConverter {
    private const val SEPARATOR = '|'

    @JvmStatic
    fun format(info: FirmwareInfo): String =
        "${info.versionData.protocol}$SEPARATOR${info.versionData}$SEPARATOR${info.uri}"

    @JvmStatic
    fun parse(s: String): FirmwareInfo {
        // limit = 3 keeps any '|' inside the uri part. Text with fewer than three parts throws
        // when destructured.
        val (protocol, version, uri) = s.split(SEPARATOR, limit = 3)
        // valueOf throws for an unknown protocol name. The when covers all three protocols, so
        // each one maps to its own version parser.
        val versionData = when (DeviceVersion.Protocol.valueOf(protocol)) {
            DeviceVersion.Protocol.LOCK_3GF -> VersionLock.parse(version)
            DeviceVersion.Protocol.ZIGBEE -> VersionZigBee.parse(version)
            DeviceVersion.Protocol.BLE -> VersionBle.parse(version)
        }
        // Uri.parse rebuilds the uri from its text form as written by format.
        return FirmwareInfo(versionData, Uri.parse(uri))
    }
}
