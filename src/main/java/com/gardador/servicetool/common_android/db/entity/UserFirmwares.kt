/*
 * Groups three firmware descriptions, factory reset, standard and roc, for one user.
 */
package com.gardador.servicetool.common_android.db.entity

import com.gardador.servicetool.common_android.domain.FirmwareInfo

data class UserFirmwares(
    val factoryReset: FirmwareInfo,
    val standard: FirmwareInfo,
    val roc: FirmwareInfo
)
