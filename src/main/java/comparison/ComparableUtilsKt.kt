package comparison

/**
 * Compares two values using natural order of the values.
 *
 * Order of two `null` values is considered equal, and order between `null` value and not-`null` value is considered lesser, i.e. `null`s come first.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    // Identity check first, so two nulls or the same instance return 0 before any compareTo call.
    if (a === b) return 0
    // Nulls sort before any non-null value.
    if (a == null) return -1
    if (b == null) return 1

    // The cast is unchecked; values of incompatible types fail inside compareTo rather than here.
    return (a as Comparable<Any>).compareTo(b)
}

/**
 * Returns a natural ordering of any [Comparable].
 *
 * The returned comparator compares any two objects using the [Comparable.compareTo] method.
 *
 * The returned comparator throws a [ClassCastException] if any of the compared values are not [Comparable]
 * or if they are of the types incompatible for comparison.
 *
 * Its [Comparator.reversed] operation returns a comparator that compares objects in the reversed natural order.
 *
 * > `null` values are not allowed to be compared for this comparator.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrder as Comparator<T>
