/*
 * Shows door groups in a RecyclerView, keeping them in a SortedList ordered by DoorGroup's name
 * collation. submitList replaces the whole list and then redraws every row. Taps go through one
 * shared handler that finds the group at the tapped position and passes it, or null if there is no
 * position, to onItemClickListener. Each row shows the name, a pluralised door count, and a dirty
 * count that is hidden when it is zero.
 */
package app.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import app.common.OnItemClickListener
import app.util.TemplateRenderer
import com.assaabloy.hospitality.vostio.R

class DoorGroupAdapter : RecyclerView.Adapter<DoorGroupAdapter.DoorGroupViewHolder>() {

    var onItemClickListener: ((DoorGroup?) -> Unit)? = null
    private val clickHandler = OnItemClickListener { position ->
        onItemClickListener?.invoke(getItem(position))
    }

    private val differ = SortedList(DoorGroup::class.java, object : SortedListAdapterCallback<DoorGroup>(this) {
        // Data-class equality compares both the name and the configs list, so a group whose
        // configs change counts as a different item.
        override fun areItemsTheSame(item1: DoorGroup, item2: DoorGroup): Boolean = item1 == item2
        override fun areContentsTheSame(oldItem: DoorGroup, newItem: DoorGroup): Boolean {
            // Only the name and door count are compared, so a change in dirty count alone counts
            // as unchanged content.
            return oldItem.name == newItem.name && oldItem.doorCount == newItem.doorCount
        }

        override fun compare(item1: DoorGroup, item2: DoorGroup): Int = item1.compareTo(item2)
    })

    private fun getItem(position: Int): DoorGroup? {
        // NO_POSITION (-1) is reported when a holder is no longer tied to an adapter position, so
        // callers get null instead of a lookup with -1.
        return if (position == RecyclerView.NO_POSITION) null else differ.get(position)
    }

    override fun onBindViewHolder(holder: DoorGroupViewHolder, position: Int) {
        val configAndStatus = getItem(position)
        if (configAndStatus != null) {
            holder.bind(holder.itemView.context, configAndStatus)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoorGroupViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_door_group, parent, false)
        return DoorGroupViewHolder(view, clickHandler)
    }

    @Synchronized
    fun submitList(list: List<DoorGroup>?) {
        differ.beginBatchedUpdates()
        if (list != null) differ.replaceAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = differ.size()

    /**
     * The data-class hash mixes name and configs, so a group gets a new id whenever either one
     * changes.
     */
    override fun getItemId(position: Int): Long = differ.get(position).hashCode().toLong()

    class DoorGroupViewHolder(
        itemView: View,
        onItemClickListener: OnItemClickListener
    ) : RecyclerView.ViewHolder(itemView) {

        private val nameView: TextView = itemView.findViewById(R.id.item_group_name)
        private val sizeView: TextView = itemView.findViewById(R.id.item_group_size)
        private val dirtySizeView: TextView = itemView.findViewById(R.id.item_dirty_size)

        init {
            // The position is read when the click happens, not at bind time, so it matches the
            // current layout.
            itemView.setOnClickListener { onItemClickListener.onItemClicked(bindingAdapterPosition) }
        }

        fun bind(context: Context, doorGroup: DoorGroup) {
            nameView.text = doorGroup.name

            // The plural form is chosen by doorCount, for example the "one" form for 1. The
            // template then fills in the actual number.
            val sizeText = context.resources.getQuantityString(R.plurals.doors, doorGroup.doorCount)
            sizeView.text = TemplateRenderer.render(sizeText, mapOf("numberOfDoors" to doorGroup.doorCount))

            // GONE rather than INVISIBLE, so a group with no dirty configs leaves no gap for the
            // badge.
            if (doorGroup.dirtyCount == 0) {
                dirtySizeView.visibility = View.GONE
            } else {
                dirtySizeView.visibility = View.VISIBLE
                dirtySizeView.text = doorGroup.dirtyCount.toString()
            }
        }
    }
}
