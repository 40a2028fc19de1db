/*
 * Shows playlist category names in a list. A tap on either the title or its surrounding container
 * sends the same model to the listener, and with a null listener taps do nothing.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.neplustv.R
import java.util.ArrayList

/**
 * Adapter for Playlist category list.
 */
class PlaylistCategoryAdapter(
    private val context: Context,
    private val categories: ArrayList<CategoryModel>,
    @JvmField val listener: OnPlaylistClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.playlist_custom_view, null)
        return PlaylistViewHolder(view)
    }

    /**
     * The model is captured at bind time, so each click reports the category bound to that row
     * when it was last bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PlaylistViewHolder
        val model = categories[position]
        val title = categories[position].categoryName

        viewHolder.titleView.text = title
        viewHolder.titleView.setOnClickListener {
            listener?.onPlaylistClick(model)
        }
        viewHolder.containerView.setOnClickListener {
            listener?.onPlaylistClick(model)
        }
    }

    /**
     * Both lookups are assigned to non-null types, so the inflated layout must contain tvTitle and
     * ll_outer or creating the holder throws.
     */
    class PlaylistViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tvTitle)
        val containerView: LinearLayout = view.findViewById(R.id.ll_outer)
    }

    interface OnPlaylistClickListener {
        fun onPlaylistClick(model: CategoryModel)
    }
}
