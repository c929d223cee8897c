/*
 * Holds one process-wide Jackson mapper with Kotlin support, shared by the converters.
 */
package app.convert

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

object ObjectMapperHolder {
    val mapper = jacksonObjectMapper()
}
