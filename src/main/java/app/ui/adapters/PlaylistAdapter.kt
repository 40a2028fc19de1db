/*
 * Lists playlists by title and passes a tapped row's PlaylistItem to
 * PlaylistListener.onPlaylistSelected. Each bind sets the title colour to black and replaces the
 * row's click listener.
 */
package app.ui.adapters

import a4.PlaylistListener
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import b4.PlaylistItem
import com.velbevel.neplustv.R

class PlaylistAdapter(
    val context: Context,
    val playlists: ArrayList<PlaylistItem>,
    val listener: PlaylistListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class PlaylistViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views are declared non-null, so a layout without tvTitle or ll_outer fails as soon
         * as a holder is created.
         */
        val titleView: TextView = view.findViewById(R.id.tvTitle)
        val outer: LinearLayout = view.findViewById(R.id.ll_outer)
    }

    override fun getItemCount(): Int = playlists.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the adapter's context rather than the parent's, and that context decides
        // the theme the row uses.
        return PlaylistViewHolder(LayoutInflater.from(context).inflate(R.layout.playlist_custom_view, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as PlaylistViewHolder
        val playlist = playlists[position]
        vh.titleView.text = playlist.title
        vh.titleView.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))

        vh.itemView.setOnClickListener {
            listener.onPlaylistSelected(playlist)
        }
    }
}
