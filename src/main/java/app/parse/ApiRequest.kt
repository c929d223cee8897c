/*
 * Base type for lock requests. Subclasses build the frame and parse the reply; senders read
 * commandBody, method and timeout.
 */
package app.parse

import app.frame.CommandFrame
import com.gardador.servicetool.common_android.VostioException

/**
 * One lock request: builds its command body and parses the reply into ParsedData.
 */
abstract class ApiRequest<ParsedData> {

    abstract fun createRequest(): CommandFrame

    /**
     * A reply that cannot be turned into ParsedData is reported as a VostioException.
     */
    @Throws(VostioException::class)
    abstract fun parseResponse(response: CommandFrame): ParsedData

    /** Frame type the request is sent with. */
    abstract val method: Byte

    /** How long to wait for the reply; requests that need longer override it. */
    open val timeoutMillis: Int = 1_000

    /**
     * timeout only reads timeoutMillis, so overriding timeoutMillis changes both.
     */
    val timeout: Int
        get() = timeoutMillis

    /** A fresh body on every read, so each attempt sends a newly built frame. */
    val commandBody: CommandFrame
        get() = createRequest()
}
