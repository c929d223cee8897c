package app.security.keys

/** The UUID checksum of SetLockUuidCommand is the same CRC-16. */
typealias Checksum = Crc16
