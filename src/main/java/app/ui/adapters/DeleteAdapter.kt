/*
 * Lists ListItems by name, each with a delete button. A click on the button goes to a
 * MenuActionClickListener built with 1, this adapter and the row's item, and the button's focus
 * handling comes from ButtonFocusListener. The adapter reads items directly, so the list must not
 * change without a matching notify call.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callbacks.DeleteCallback
import com.velbevel.neplustv.R
import app.models.ListItem
import utils.ButtonFocusListener

class DeleteAdapter(
    val context: Context,
    val items: ArrayList<ListItem>,
    val callback: DeleteCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as DeleteViewHolder
        val playlistCategoryModel = items[position]

        viewHolder.nameView.text = playlistCategoryModel.name
        // buttonDelete may be absent from the layout; findViewById then gives null and the button
        // is left unwired. Listeners are set per bind so they refer to the item now at this
        // position.
        viewHolder.deleteButton?.apply {
            setOnClickListener(MenuActionClickListener(1, this@DeleteAdapter, playlistCategoryModel))
            onFocusChangeListener = ButtonFocusListener(this, this@DeleteAdapter.context, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return DeleteViewHolder(inflater.inflate(R.layout.delete_adapter_item, parent, false))
    }

    inner class DeleteViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {

        val nameView: TextView = view.findViewById(R.id.textDelete)
        val deleteButton: Button? = view.findViewById(R.id.buttonDelete)
    }
}
