/*
 * Created per CategoryAdapter3 row, it ties that row's stream preview back to the outer list. It
 * scrolls the row's inner list, opens StreamFragmentActivity for the row's category, or asks the
 * outer adapter to rebind the row.
 */
package app.ui.adapters

import android.content.Intent
import com.velbevel.devplayer.activities.StreamFragmentActivity
import com.velbevel.devplayer.models.StreamDataModel

/**
 * Callback of the stream preview inside one CategoryAdapter3 row: focusing a stream keeps the row
 * in view, and the row's "more" opens the whole category.
 */
class CategoryStreamCallback(
    val streams: ArrayList<StreamDataModel>,
    val adapter: CategoryAdapter3,
    val holder: CategoryAdapter3.CategoryViewHolder
) : StreamAdapter.StreamCallback {

    override fun onItemFocus(position: Int) {
        holder.binding.recyclerView.scrollToPosition(position)
    }

    /**
     * The categoryId argument is not used. The row's category comes from the holder's current
     * position, and NO_POSITION (-1) or an index past the end ends the call without opening
     * anything.
     */
    override fun onItemClick(categoryId: String?) {
        val position = holder.bindingAdapterPosition
        if (position < 0 || position >= adapter.itemCount) return
        val model = adapter.currentList[position]
        // The outer adapter's type is written onto the model before it is sent, so the extra
        // carries that type along with the category.
        model.type = adapter.type
        adapter.context.startActivity(
            Intent(adapter.context, StreamFragmentActivity::class.java).putExtra("model", model)
        )
    }

    override fun onRefresh() {
        adapter.notifyItemChanged(holder.bindingAdapterPosition)
    }
}
