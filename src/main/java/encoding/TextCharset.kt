/*
 * Fixed to UTF-8; @JvmField lets Java read it as a static field.
 */
package encoding

import java.nio.charset.Charset

/**
 * The charset used for text that leaves the app, such as URL-encoded file names.
 */
object TextCharset {
    @JvmField
    val charset: Charset = Charsets.UTF_8
}
