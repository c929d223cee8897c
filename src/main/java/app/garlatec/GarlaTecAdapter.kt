/*
 * RecyclerView adapter for lock-config rows. setItems swaps the whole list and rebinds every row.
 * Each holder reports clicks through one shared OnItemClickListener, which turns the adapter
 * position back into the row's item before calling the listener set by the screen.
 */
package app.garlatec

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.OnItemClickListener
import com.assaabloy.hospitality.vostio.R
import com.gardador.servicetool.common_android.db.entity.LockConfigAndStatus
import com.gardador.servicetool.common_android.db.entity.LockConfigAndStatus.Status

/**
 * Rows of lock configs (item_lock_config): door icon, name, type and the config's status.
 */
class GarlaTecAdapter : RecyclerView.Adapter<GarlaTecAdapter.LockConfigViewHolder>() {

    /**
     * Replaced as a whole by setItems, never changed in place, so positions always refer to the
     * latest list.
     */
    private var items: List<LockConfigAndStatus> = emptyList()
    private var onItemClickListener: ((LockConfigAndStatus?) -> Unit)? = null
    /**
     * One handler is shared by all holders. It looks up the item at click time, so a row moved
     * after binding still reports its current item. NO_POSITION becomes null, and a click before
     * any listener is set does nothing.
     */
    private val clickHandler = OnItemClickListener { position ->
        onItemClickListener?.invoke(if (position == RecyclerView.NO_POSITION) null else items[position])
    }

    fun setItems(list: List<LockConfigAndStatus>) {
        items = list
        // Without this, already bound rows would keep showing the old list's data.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (LockConfigAndStatus?) -> Unit) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LockConfigViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_lock_config, parent, false)
        return LockConfigViewHolder(view, clickHandler)
    }

    override fun onBindViewHolder(holder: LockConfigViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    /**
     * The id is the config's access point id, converted from Int to Long.
     */
    override fun getItemId(position: Int): Long = items[position].lockConfig.accessPointId.toLong()

    class LockConfigViewHolder(itemView: View, onItemClickListener: OnItemClickListener) : RecyclerView.ViewHolder(itemView) {

        private val iconView: ImageView = itemView.findViewById(R.id.item_door_icon)
        private val nameView: TextView = itemView.findViewById(R.id.item_door_name)
        private val typeView: TextView = itemView.findViewById(R.id.item_door_type)
        private val statusView: TextView = itemView.findViewById(R.id.item_door_config_status)

        init {
            // bindingAdapterPosition is read at click time rather than captured at bind time. A
            // row being removed reports NO_POSITION.
            itemView.setOnClickListener { onItemClickListener.onItemClicked(bindingAdapterPosition) }
        }

        fun bind(config: LockConfigAndStatus) {
            iconView.setImageResource(config.lockConfig.iconResource)
            nameView.text = config.lockConfig.doorName
            typeView.text = config.lockConfig.getDoorTypeLabel(itemView.context)
            // NEW shows the "new" label, NEED_TO_BE_APPLIED and APPLIED_OLD_CONFIG share the
            // "update" label, and every other status shows no label.
            val statusText = when (config.status) {
                Status.NEW -> R.string.door_status_new
                Status.NEED_TO_BE_APPLIED, Status.APPLIED_OLD_CONFIG -> R.string.door_status_update
                else -> null
            }
            // INVISIBLE instead of GONE keeps the label's space, so rows with and without a status
            // stay the same height. A recycled view is reset on every bind.
            statusView.visibility = if (statusText == null) View.INVISIBLE else View.VISIBLE
            statusText?.let { statusView.setText(it) }
        }
    }
}
