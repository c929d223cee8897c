package app.util

/**
 * Four values taken apart with a destructuring declaration.
 */
data class Quadruple<out A, out B, out C, out D>(val first: A, val second: B, val third: C, val fourth: D)
