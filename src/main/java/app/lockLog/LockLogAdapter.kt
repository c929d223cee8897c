/*
 * Shows lock log entries as rows with a label and a timestamp, formatted in the zone given at
 * construction. Callers swap the whole list with replaceEntries or empty it with clearEntries.
 * Each of these redraws the full list rather than single rows. onCreateViewHolder inflates a row
 * and its holder finds the two text views once. onBindViewHolder then fills those views from the
 * entry at that position.
 */
package app.lockLog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core2.DateTimes
import com.assaabloy.hospitality.vostio.R
import com.gardador.servicetool.common_android.db.entity.LockLogEntry
import org.threeten.bp.ZoneId as ZoneIds

class LockLogAdapter(
        private val systemTimeZoneId: ZoneIds
) : RecyclerView.Adapter<LockLogAdapter.LockLogViewHolder>() {

    /**
     * Private and mutable, so it changes only through replaceEntries and clearEntries.
     */
    private val entries: MutableList<LockLogEntry> = mutableListOf()

    /**
     * Goes through clearEntries, so one call notifies the list twice: once empty and once with the
     * new entries.
     */
    fun replaceEntries(entries: Collection<LockLogEntry>) {
        clearEntries()
        this.entries.addAll(entries)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = entries.size

    fun clearEntries() {
        entries.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: LockLogViewHolder, position: Int) {
        val entry = entries[position]
        holder.labelView.text = entry.getLabel(holder.itemView.context)
        // The entry's UTC timestamp is shown in the zone fixed at construction, so a later zone
        // change needs a new adapter.
        holder.timestampView.text = DateTimes.formatInZone(systemTimeZoneId, entry.utcTimestamp)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LockLogViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.lock_log_item,
                parent,
                false
        )
        return LockLogViewHolder(view)
    }

    class LockLogViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val labelView: TextView = view.findViewById(R.id.lock_log_item)
        val timestampView: TextView = view.findViewById(R.id.lock_log_timestamp)
    }
}
