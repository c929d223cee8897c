/*
 * Single-method interface, so callers can pass a lambda taking the row position.
 */
package app.common

/**
 * Click on a list row, given by its adapter position (RecyclerView.NO_POSITION when the row is no
 * longer bound).
 */
fun interface OnItemClickListener {
    fun onItemClicked(position: Int)
}
