package com.gardador.servicetool.common_android.api.dto

/**
 * Asks for the system's keys, sealed for this public key (X25519, 32 bytes, Base64 in JSON).
 */
data class RequestSystemCryptoKeysDto(
    val publicKey: ByteArray
)
