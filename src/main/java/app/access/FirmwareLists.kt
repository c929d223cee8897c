package app.access

import com.gardador.servicetool.common_android.domain.FirmwareInfo

/**
 * The lock firmwares stored on this phone, per type.
 */
data class FirmwareLists(
    val factoryResets: List<FirmwareInfo>,
    val standards: List<FirmwareInfo>,
    val rocs: List<FirmwareInfo>
)
