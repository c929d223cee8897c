/*
 * Pairs a device version with the Android Uri of its firmware.
 */
package com.gardador.servicetool.common_android.domain

import android.net.Uri

data class FirmwareInfo(
    val versionData: DeviceVersion,
    val uri: Uri
)
