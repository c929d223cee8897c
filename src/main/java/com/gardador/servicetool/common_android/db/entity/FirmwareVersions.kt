/*
 * Bundles a required lock firmware version with optional BLE and ZigBee versions, either of which
 * may be null.
 */
package com.gardador.servicetool.common_android.db.entity

import com.gardador.servicetool.common_android.domain.VersionBle
import com.gardador.servicetool.common_android.domain.VersionLock
import com.gardador.servicetool.common_android.domain.VersionZigBee

data class FirmwareVersions constructor(val versionLock: VersionLock,
                                        val ble: VersionBle?,
                                        val zigbee: VersionZigBee?)
