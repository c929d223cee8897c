/*
 * Names the three firmware kinds, matching the fields of UserFirmwares.
 */
package com.gardador.servicetool.common_android.domain

enum class FirmwareType {
    FACTORY_RESET, STANDARD, ROC
}
