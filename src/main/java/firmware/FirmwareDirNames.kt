/*
 * Gives each firmware type its own folder name, so every type's files are stored and listed
 * separately under the app's files directory.
 */
package firmware

import com.gardador.servicetool.common_android.domain.FirmwareType
import com.gardador.servicetool.common_android.domain.FirmwareType.FACTORY_RESET
import com.gardador.servicetool.common_android.domain.FirmwareType.ROC
import com.gardador.servicetool.common_android.domain.FirmwareType.STANDARD

object FirmwareDirNames {
    val dirNames: Map<FirmwareType, String> = mapOf(
        FACTORY_RESET to "factory_reset",
        STANDARD to "standard",
        ROC to "roc"
    )
}
