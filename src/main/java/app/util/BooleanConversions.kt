/*
 * Maps true to 1 and false to 0, as Int or Byte.
 */
package app.util

fun Boolean.toInt() = if (this) 1 else 0
fun Boolean.toByte() = toInt().toByte()
