/*
 * Adapts a list of strings to tappable text rows for a dialog; the listener gets the row's text,
 * not its position.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.neplustv.R
import utils.DialogItemClickListener

/**
 * The choices of a list dialog (the login's server list): one text row each; a tap hands the
 * chosen text to the dialog's click listener.
 */
class DialogListAdapter(
    val context: Context,
    val items: ArrayList<String>,
    val listener: DialogItemClickListener
) : RecyclerView.Adapter<DialogListAdapter.ItemViewHolder>() {

    /**
     * Read live from items, so callers that change the list must notify the adapter themselves.
     */
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.list_text_item, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.titleView.text = item
        // Set on every bind so that a recycled row reports the item it now shows.
        holder.itemView.setOnClickListener { listener.onItemClick(item) }
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById<TextView>(R.id.tvTitle)
    }
}
