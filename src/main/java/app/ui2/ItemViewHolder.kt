/*
 * Holds one RecyclerView row and its view type. bind passes the row view, the item and the
 * position to a function supplied by the caller.
 */
package app.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder<T>(containerView: View, val viewType: Int) : RecyclerView.ViewHolder(containerView) {
    val container = containerView

    fun bind(item: T, position: Int, func: (view: View, item: T, position: Int) -> Unit) {
        func(container, item, position)
    }
}
