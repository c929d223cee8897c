/*
 * Exposes Kotlin's whole-file read and write to Java as static methods; readBytes loads the entire
 * file into memory.
 */
package app.io

import java.io.File

object FileUtils {
    @JvmStatic
    fun readBytes(file: File): ByteArray = file.readBytes()

    /** Replaces the file's content, creating the file if needed. */
    @JvmStatic
    fun writeBytes(file: File, bytes: ByteArray) = file.writeBytes(bytes)
}
