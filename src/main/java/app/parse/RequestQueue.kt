/*
 * Runs a PendingRequest until it succeeds or the tries allowed by a RetryPolicy run out. The last
 * exception is rethrown after the final failed try. A failure, or a success that came after
 * failures, is reported through logError.
 */
package app.parse

import com.gardador.servicetool.common_android.VostioException
import logging.Logger
import java.util.concurrent.ExecutionException

open class RequestQueue {

    @Throws(
        VostioException::class,
        InterruptedException::class,
        ExecutionException::class
    )
    open fun <ParsedData> executeWithRetry(
        request: PendingRequest<ParsedData>?,
        retryMode: RetryPolicy
    ): ParsedData? {
        val initialTries = retryMode.getRetries()
        // One initial try plus the retries, so RETRY_2_TIMES allows 3 calls.
        var triesRemaining = initialTries + 1
        var success = false
        var parsedResult: ParsedData? = null
        var error: Exception? = null
        while (triesRemaining > 0 && !success) {
            try {
                // A null request counts as an immediate success and yields null.
                parsedResult = request?.call()
                Logger.debug("changing success to true")
                success = true

            } catch (e: Exception) {
                --triesRemaining
                error = e
                Logger.debug("executeRequestLegacy setting error " + error)

            }
        }

        // Runs only if some try failed; on success the logged count is the failed tries, e.g. one
        // failure under RETRY_2_TIMES leaves 2 tries and logs 2+1-2 = 1.
        error?.let {
            if (!success) {
                Logger.debug("executeRequestLegacy executeRequest: not success")
                logError(it, "Operation (" + request + ") permanently failed despite " + initialTries + " retries")
                throw it
            } else {
                Logger.debug("executeRequestLegacy executeRequest: success")
                logError(it, "Operation (" + request + ") succeeded after " + (initialTries + 1 - triesRemaining) + " retries")
                Unit
            }
        }.also {
            if (it == null) {
                Logger.debug("executeRequestLegacy executeRequest: exception was nothing...")
            }
        }
        return parsedResult
    }

    /**
     * Open, so a subclass may replace how both outcomes are reported.
     */
    open fun logError(e: Exception, msg: String) {
        Logger.exception(e, msg)
    }

    enum class RetryPolicy(private val retries: Int) {
        NO_RETRY(0), RETRY_1_TIME(1), RETRY_2_TIMES(2), RETRY_5_TIMES(
            5
        );

        fun getRetries(): Int {
            return retries
        }
    }
}
