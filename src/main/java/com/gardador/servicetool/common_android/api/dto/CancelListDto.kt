/*
 * Holds the cancelled keys for one access point as read by Jackson, which skips unknown JSON
 * fields.
 */
package com.gardador.servicetool.common_android.api.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class CancelListDto(
    var accessPointId:Int,
    val keys: List<CancelledKeyDto>)
