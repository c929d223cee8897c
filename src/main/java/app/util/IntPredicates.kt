/*
 * True only for exactly 1. 0, 2 and negatives give false.
 */
package app.util

fun Int.isOne() = this == 1
