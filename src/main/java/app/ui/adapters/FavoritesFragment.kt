/*
 * Binds streams into stream_grid_adapter_layout tiles, hiding the programme line and always
 * showing the favourite icon. Favourite state is never stored here: each bind asks
 * favoriteChecker. The heart's click listener gets this adapter, the model and the icon view, and
 * acts through listener's add and remove calls.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import utils.ActivationData
import com.bumptech.glide.Glide
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.neplustv.R

/**
 * Stream rows with a heart: a tapped row opens the stream through listener (MenuActionClickListener
 * kind 0); the heart adds or removes the favourite and turns to the new state (ActionClickListener
 * kind 0).
 */
class FavoritesFragment(
    val context: Context,
    val streams: List<StreamDataModel>,
    @JvmField val favoriteChecker: FavoriteChecker,
    @JvmField val listener: ListenerInterface
) : RecyclerView.Adapter<FavoritesFragment.ItemViewHolder>() {

    interface ListenerInterface {
        fun onItemClick(model: StreamDataModel)
        fun onAddFavorite(model: StreamDataModel)
        fun onRemoveFavorite(model: StreamDataModel)
    }

    /**
     * Answers the favourite state of a stream at bind time, so the heart reflects whatever the
     * checker reports now rather than a flag held by the adapter.
     */
    interface FavoriteChecker {
        fun isFavorite(model: StreamDataModel): Boolean
    }

    override fun getItemCount() = streams.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.stream_grid_adapter_layout, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val model = streams[position]
        holder.titleView.text = model.name ?: ""
        // The shared grid layout has a programme line and a favourite icon; this list hides the
        // first and always shows the second.
        holder.programView.visibility = View.GONE
        // Glide shows the placeholder while the icon loads, and loading into a recycled ImageView
        // replaces the earlier request for that view.
        Glide.with(context).load(model.streamIcon).placeholder(R.drawable.ic_stream_placeholder).into(holder.logoView)
        holder.favouriteView.visibility = View.VISIBLE
        ActivationData.setIcon(holder.favouriteView, favoriteChecker.isFavorite(model))
        holder.itemView.setOnClickListener(MenuActionClickListener(0, this, model))
        holder.favouriteView.setOnClickListener(ActionClickListener(this, model, holder.favouriteView, 0))
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val logoView: ImageView = view.findViewById(R.id.ivLogo)
        val titleView: TextView = view.findViewById(R.id.tvTitle)
        val programView: TextView = view.findViewById(R.id.tvProgram)
        val favouriteView: ImageView = view.findViewById(R.id.ivFavourite)
    }
}
