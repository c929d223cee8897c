/*
 * Jackson fills the key list and each entry, skipping unknown fields at both levels since each
 * class has its own annotation, and reads every ByteArray from a Base64 string.
 */
package com.gardador.servicetool.common_android.api.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The system's keys, each sealed for the requesting public key: [CryptoKeyDto.data] is the nonce
 * followed by the box, [CryptoKeyDto.publicKey] the sender's key to open it with.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SystemCryptoKeysResponseDto(
    val cryptoKeys: List<CryptoKeyDto>
) {
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class CryptoKeyDto(
        val name: String,
        val publicKey: ByteArray,
        val data: ByteArray
    )
}
