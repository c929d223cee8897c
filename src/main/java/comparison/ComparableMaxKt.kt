package comparison

/**
 * Returns the greater of two values.
 */
public inline fun <T : Comparable<T>> maxOf(a: T, b: T): T {
    // On ties the first argument wins, so maxOf(x, y) returns x when x equals y.
    return if (a >= b) a else b
}
