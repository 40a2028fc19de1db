/*
 * Binds TMDB cast members to rows, loads each photo with Glide and reports taps through
 * OnCastClickListener.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velbevel.devplayer.tmdb.models.TMDBCastModel
import com.velbevel.neplustv.R

/**
 * The cast of a movie or series from TMDB: photo, name and character; a tap goes to listener.
 */
class CastAdapter(
    val cast: List<TMDBCastModel>,
    val listener: OnCastClickListener
) : RecyclerView.Adapter<CastAdapter.CastViewHolder>() {

    interface OnCastClickListener {
        fun onCastClick(model: TMDBCastModel)
    }

    override fun getItemCount() = cast.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CastViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cast_item, parent, false))

    override fun onBindViewHolder(holder: CastViewHolder, position: Int) {
        val model = cast[position]
        // A null name or character shows as empty text, which also clears whatever a recycled row
        // showed.
        holder.nameView.text = model.name ?: ""
        holder.characterView.text = model.character ?: ""
        val path = model.profilePath
        Glide.with(holder.itemView)
            .load(if (path.isNullOrEmpty()) null else TMDB_IMAGE_URL + path)
            .placeholder(R.drawable.ic_stream_placeholder)
            .into(holder.photoView)
        // Rebound each time so that a tap reports the model now in this row.
        holder.itemView.setOnClickListener { listener.onCastClick(model) }
    }

    class CastViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photoView: ImageView = view.findViewById(R.id.ivProfile)
        val nameView: TextView = view.findViewById(R.id.tvName)
        val characterView: TextView = view.findViewById(R.id.tvCharacter)
    }

    companion object {
        const val TMDB_IMAGE_URL = "https://image.tmdb.org/t/p/w185"
    }
}
