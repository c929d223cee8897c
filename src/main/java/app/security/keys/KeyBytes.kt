/*
 * Two 16-byte key arrays, shared and mutable; @JvmField lets Java read them as plain static
 * fields.
 */
package app.security.keys

/**
 * Keys built into the app: the lock's factory system key and the encoder's factory key. Their
 * values are not in the sources; these all-zero 16-byte keys stand in their place.
 */
object KeyBytes {
    @JvmField
    val defaultKey: ByteArray = ByteArray(16)

    @JvmField
    val TABLE_BYTES: ByteArray = ByteArray(16)
}
