/*
 * Wraps three Retrofit outcomes in ApiResponse and checks the fields each one sets. A success
 * gives isSuccessful and the body. An error response gives its code and raw error body, with no
 * body. An IOException gives its message.
 */
package app.data

import app.api.ApiResponse
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response
import java.io.IOException

/** The three ways a backend call ends: an answer with a body, an error answer, no answer. */
class ApiResponseTest {
    @Test
    fun successErrorAndFailureAreToldApart() {
        val ok = ApiResponse(Response.success("body"))
        assertTrue(ok.isSuccessful)
        assertEquals("body", ok.body)

        val notFound = ApiResponse<String>(Response.error(404, ResponseBody.create(MediaType.get("application/json"), "{\"message\":\"no door\"}")))
        assertFalse(notFound.isSuccessful)
        assertEquals(404, notFound.code)
        // errorMessage is the raw JSON text of the error body, not the message field inside it.
        assertEquals("{\"message\":\"no door\"}", notFound.errorMessage)
        assertNull(notFound.body)

        val refused = ApiResponse<String>(IOException("Connection refused"))
        assertFalse(refused.isSuccessful)
        assertEquals("Connection refused", refused.errorMessage)
    }
}
