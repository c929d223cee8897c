/*
 * RecyclerView adapter set up by chaining calls: constructing it attaches it to the RecyclerView,
 * withLayoutManager sets the layout manager, and each map call adds a row type. A row type's index
 * in rowTypes is its view type. getItemViewType picks the first filter that accepts the item,
 * onCreateViewHolder inflates that type's layout, and onBindViewHolder runs its bind lambda with
 * the row view as the receiver.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter of attachAdapter: sets itself on the RecyclerView; each map() adds a row type (layout,
 * the items it takes, how a row is bound), and an item is shown with the first type that takes it.
 */
class ItemAdapter<T>(
    private val items: MutableList<T>,
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<ItemViewHolder<T>>() {

    private class RowType<T>(
        @LayoutRes val layoutId: Int,
        val filter: (T, Int) -> Boolean,
        val bind: View.(T, Int) -> Unit
    )

    /**
     * The order of map calls matters: if two filters accept an item, the type mapped first wins.
     */
    private val rowTypes = mutableListOf<RowType<T>>()

    init {
        recyclerView.adapter = this
    }

    fun map(@LayoutRes layoutId: Int, filter: (T, Int) -> Boolean, bind: View.(T, Int) -> Unit): ItemAdapter<T> {
        rowTypes.add(RowType(layoutId, filter, bind))
        // Existing rows are rebound, since adding a type can change which type an item gets.
        // Changes the caller makes to the shared items list show only after a notify call.
        notifyDataSetChanged()
        return this
    }

    fun withLayoutManager(layoutManager: RecyclerView.LayoutManager): ItemAdapter<T> {
        recyclerView.layoutManager = layoutManager
        return this
    }

    override fun getItemCount(): Int = items.size

    /**
     * Every item must be accepted by some filter; otherwise the view type is -1, which is not an
     * index into rowTypes.
     */
    override fun getItemViewType(position: Int): Int =
        rowTypes.indexOfFirst { it.filter(items[position], position) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<T> {
        val view = LayoutInflater.from(parent.context).inflate(rowTypes[viewType].layoutId, parent, false)
        return ItemViewHolder(view, viewType)
    }

    override fun onBindViewHolder(holder: ItemViewHolder<T>, position: Int) {
        // The holder keeps its view type, so the bind lambda always matches the layout it was
        // inflated with.
        holder.bind(items[position], position, rowTypes[holder.viewType].bind)
    }
}
