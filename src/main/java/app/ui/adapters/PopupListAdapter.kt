/*
 * Lists string options and marks the one at selectedPosition in the accent colour.
 * selectedPosition is fixed at construction, so the highlight does not move on tap. Each row's
 * DismissClickListener gets this adapter and the row's position, and callback and dismissListener
 * are exposed as public fields.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.neplustv.R

/**
 * Option list of a popup: the current option is highlighted; a tap reports its position and
 * closes the popup (DismissClickListener).
 */
class PopupListAdapter(
    val options: List<String>,
    val selectedPosition: Int,
    @JvmField val callback: ItemSelectListener,
    @JvmField val dismissListener: SeasonAdapter.DismissListener
) : RecyclerView.Adapter<PopupListAdapter.OptionViewHolder>() {

    interface ItemSelectListener {
        fun onItemSelected(position: Int, fromUser: Boolean)
    }

    override fun getItemCount() = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_text_item, parent, false))

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.titleView.text = options[position]
        // Both colours are set explicitly so a recycled row that showed the selected option turns
        // white again. A selectedPosition outside 0 until options.size highlights nothing.
        val color = if (position == selectedPosition) R.color.colorAccent else R.color.colorWhite
        holder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.context, color))
        holder.itemView.setOnClickListener(DismissClickListener(this, position))
    }

    class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tvTitle)
    }
}
