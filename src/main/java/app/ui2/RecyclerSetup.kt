/*
 * Gives a RecyclerView a vertical linear layout, then builds an ItemAdapter over a copy of the
 * items.
 */
package app.ui2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun <T> RecyclerView.attachAdapter(items: List<T>): ItemAdapter<T> {
    layoutManager = LinearLayoutManager(context)
    return ItemAdapter(items.toMutableList(), this)
}
