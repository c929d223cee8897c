/*
 * Sorts Comparables descending by swapping the compareTo operands. reversed hands back
 * NaturalOrder.
 */
package comparison

internal object ReverseOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return NaturalOrder
    }
}
