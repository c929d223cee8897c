/*
 * Closes if present; only IOException is swallowed, so a RuntimeException from close() still
 * propagates.
 */
package streams

import java.io.Closeable
import java.io.IOException

/**
 * Closes without throwing: a null is skipped and a failure to close is ignored.
 */
fun closeQuietly(closeable: Closeable?) {
    try {
        closeable?.close()
    } catch (e: IOException) {
        // ignored on purpose
    }
}
