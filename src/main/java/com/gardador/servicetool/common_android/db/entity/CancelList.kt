/*
 * Groups cancelled keys under one system UUID and one access point number.
 */
package com.gardador.servicetool.common_android.db.entity

import java.util.UUID

data class CancelList(
    val systemId: UUID,
    val accessPointId: Int,
    val cancelData: ArrayList<CancelledKey>
)
