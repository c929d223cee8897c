/*
 * Shows search hits over a list of SearchViewItems in a RecyclerView. update replaces the data
 * searched in. getFilter().filter(text) matches titles in performFiltering, which Filter runs off
 * the main thread, then swaps the shown rows in publishResults, which also reports each change
 * between empty and non-empty once. Clicks go through one shared handler that picks the door-group
 * or door listener by row type; header rows are made only during filtering and call no listener.
 */
package app.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.OnItemClickListener
import app.garlatec.GarlaTecAdapter
import app.home.DoorGroup
import app.home.DoorGroupAdapter
import com.assaabloy.hospitality.vostio.R
import com.gardador.servicetool.common_android.db.entity.LockConfigAndStatus

/**
 * Door groups and doors whose name holds the search text, each kind under its header when
 * [showHeaders] is set, in SearchViewItem order.
 */
class SearchAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Read during filtering, so changing it shows only after the next filter call.
     */
    var showHeaders = false

    /**
     * base is what is searched and items is what is shown; items changes only in publishResults.
     */
    private var base: List<SearchViewItem> = emptyList()
    private var items: List<SearchViewItem> = emptyList()
    /**
     * Null at the start, so the first publishResults always calls onEmptyChanged, whichever way it
     * comes out.
     */
    private var empty: Boolean? = null
    private var onDoorGroupClick: ((DoorGroup?) -> Unit)? = null
    private var onDoorClick: ((LockConfigAndStatus?) -> Unit)? = null
    private var onEmptyChanged: ((Boolean) -> Unit)? = null

    private val clickHandler = OnItemClickListener { position ->
        val item = if (position == RecyclerView.NO_POSITION) null else items[position]
        when (item?.viewType) {
            SearchViewItem.ViewType.DOOR_GROUP -> onDoorGroupClick?.invoke(item.doorGroup)
            SearchViewItem.ViewType.DOOR -> onDoorClick?.invoke(item.lockConfigAndStatus)
            else -> {}
        }
    }

    fun setOnDoorGroupClick(listener: (DoorGroup?) -> Unit) {
        onDoorGroupClick = listener
    }

    fun setOnDoorClick(listener: (LockConfigAndStatus?) -> Unit) {
        onDoorClick = listener
    }

    fun setOnEmptyChanged(listener: (Boolean) -> Unit) {
        onEmptyChanged = listener
    }

    /** New data to search in; the shown rows change with the next filtering. */
    fun update(searchBase: List<SearchViewItem>) {
        base = searchBase
    }

    /** The one door group or door the search found, or null when it found none or several. */
    fun getSelectedItem(): SearchViewItem? = items.filter { isEntry(it) }.singleOrNull()

    private fun isEntry(item: SearchViewItem) =
        item.viewType == SearchViewItem.ViewType.DOOR_GROUP || item.viewType == SearchViewItem.ViewType.DOOR

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null or blank text matches every item in base.
            val query = constraint?.toString()?.trim().orEmpty()
            // Case-insensitive substring match on the localized title; for example, "12" matches a
            // title "Room 112".
            val matches = base.filter { query.isEmpty() || it.getTitle(context).contains(query, ignoreCase = true) }.toMutableList()
            if (showHeaders) {
                // A header is added only for a kind that has hits and is then placed by the sort,
                // so its position comes from SearchViewItem's own ordering.
                if (matches.any { it.viewType == SearchViewItem.ViewType.DOOR_GROUP }) matches.add(SearchViewItem.createHeaderDoorGroup())
                if (matches.any { it.viewType == SearchViewItem.ViewType.DOOR }) matches.add(SearchViewItem.createHeaderDoor())
            }
            return FilterResults().apply {
                values = matches.sorted()
                // The count includes any headers, so it equals the number of rows shown.
                count = matches.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // The cast holds because performFiltering always stores a List of SearchViewItem.
            items = results.values as List<SearchViewItem>
            notifyDataSetChanged()
            val nowEmpty = items.isEmpty()
            // Only a change is reported; two empty results in a row call the listener once.
            if (nowEmpty != empty) {
                empty = nowEmpty
                onEmptyChanged?.invoke(nowEmpty)
            }
        }
    }

    /**
     * The view type is the enum's ordinal, and onCreateViewHolder maps it back with
     * values()[viewType]; both sides must keep using the ordinal.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than DOOR_GROUP and DOOR gets a header row.
        return when (SearchViewItem.ViewType.values()[viewType]) {
            SearchViewItem.ViewType.DOOR_GROUP ->
                DoorGroupAdapter.DoorGroupViewHolder(inflater.inflate(R.layout.item_door_group, parent, false), clickHandler)
            SearchViewItem.ViewType.DOOR ->
                GarlaTecAdapter.LockConfigViewHolder(inflater.inflate(R.layout.item_lock_config, parent, false), clickHandler)
            else -> HeaderViewHolder(inflater.inflate(R.layout.item_search_header, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The !! rely on door-group rows carrying a doorGroup and door rows a lockConfigAndStatus;
        // a row without it throws when bound.
        when (holder) {
            is DoorGroupAdapter.DoorGroupViewHolder -> holder.bind(holder.itemView.context, item.doorGroup!!)
            is GarlaTecAdapter.LockConfigViewHolder -> holder.bind(item.lockConfigAndStatus!!)
            is HeaderViewHolder -> holder.titleView.text = item.getTitle(holder.itemView.context)
        }
    }

    override fun getItemCount(): Int = items.size

    class HeaderViewHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.search_header_title)
    }
}
