/*
 * Binds a stream to its row and routes clicks by stream type; the long-press menu lives in the
 * companion so other views can reuse it. bind resets the title, logo, info view and listeners
 * every time the holder is reused. bindVodInfo is an extra step for movie and series rows. The
 * favourites store is reached through popUpHelper, and the menu reports the new favourite state
 * back to the caller.
 */
package holders

import a5.PopUpHelper
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.menu.PopupMenuUtils
import app.ui.adapters.StreamAdapter
import callbacks.RemoveStreamCallback
import com.bumptech.glide.Glide
import com.velbevel.devplayer.activities.MovieDetailActivity
import com.velbevel.devplayer.activities.SeriesDetailActivity
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.neplustv.R
import o4.MediaUseCases
import utils.PlayerUtils

/**
 * One stream row of StreamAdapter. A click plays a live or radio channel and opens the detail
 * screen of a movie or a series; a long press offers play, play with one of the user's external
 * players and the favourite toggle (removing a
 * favourite from the favourites list drops the row). Focus is reported to the adapter's callback.
 */
open class StreamViewHolder(
    val context: Context,
    view: View,
    val callback: StreamAdapter.StreamCallback?,
    val removeCallback: RemoveStreamCallback,
    val popUpHelper: PopUpHelper,
    val categoryId: String?,
    val type: String
) : RecyclerView.ViewHolder(view) {

    val titleView: TextView? = view.findViewById(R.id.tvTitle)
    val logoView: ImageView? = view.findViewById(R.id.ivLogo)
    val infoView: TextView? = view.findViewById(R.id.tvInfo)

    open fun bind(item: StreamDataModel) {
        titleView?.text = item.name ?: ""
        // Glide replaces any earlier load into this ImageView, so a recycled row does not end up
        // with the previous stream's logo.
        logoView?.let { Glide.with(context).load(item.streamIcon).placeholder(R.drawable.ic_stream_placeholder).into(it) }
        // The info view is hidden on every bind because a recycled holder may still show a rating;
        // bindVodInfo shows it again when a rating exists.
        infoView?.visibility = View.GONE
        itemView.setOnClickListener { open(item) }
        itemView.setOnLongClickListener {
            showMenu(it, item)
            true
        }
        itemView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) callback?.onItemFocus(bindingAdapterPosition)
        }
    }

    /**
     * Shows the rating of a movie or series row under its title; rows without one keep it hidden.
     */
    fun bindVodInfo(item: StreamDataModel) {
        val rating = item.rating
        // An empty rating or "0" counts as no rating, and the view keeps the GONE that bind set.
        if (!rating.isNullOrEmpty() && rating != "0") {
            infoView?.text = context.getString(R.string.rating_value, rating)
            infoView?.visibility = View.VISIBLE
        }
    }

    fun showMenu(anchor: View, item: StreamDataModel) =
        showMenu(context, anchor, item, type, categoryId, popUpHelper, { open(item) }) { isFavourite ->
            if (!isFavourite && categoryId == MediaUseCases.FAVOURITES) removeCallback.removeItem(item)
        }

    fun open(item: StreamDataModel) {
        // The item's own stream type wins over the holder's type, so an item that carries a type
        // opens as that type whatever list it is in.
        when (item.streamType ?: type) {
            "movie" -> context.startActivity(detailIntent(MovieDetailActivity::class.java, item, "movie"))
            "series" -> context.startActivity(detailIntent(SeriesDetailActivity::class.java, item, "series"))
            // The adapter, handed on as removeCallback, plays the row under its own type and category.
            else -> app.ui.MultiClickListener(1, removeCallback, item).onClick(itemView)
        }
    }

    /**
     * Both detail screens receive their extras under MovieDetailActivity's keys, the series screen
     * included.
     */
    private fun detailIntent(screen: Class<*>, item: StreamDataModel, streamType: String) =
        Intent(context, screen)
            .putExtra(MovieDetailActivity.EXTRA_MODEL, item)
            .putExtra(MovieDetailActivity.EXTRA_TYPE, streamType)
            .putExtra(MovieDetailActivity.EXTRA_CATEGORY_ID, categoryId)

    companion object {
        const val MENU_PLAY = 1
        const val MENU_FAVOURITE = 2

        /**
         * A stream's long-press menu (the rows here, the live grid's tiles): play ([play]), the
         * favourite toggle (then [favouriteChanged] with the new state) and play with each
         * external player.
         */
        fun showMenu(
            context: Context, anchor: View, item: StreamDataModel, type: String, categoryId: String?,
            popUpHelper: PopUpHelper, play: () -> Unit, favouriteChanged: (Boolean) -> Unit
        ) {
            val streamType = item.streamType ?: type
            val favourites = popUpHelper.streamDataSource
            // The favourite state is read once when the menu opens; both the label and the click
            // action use this snapshot.
            val isFavourite = favourites.isFavourite(item.streamId, streamType)
            val popup = PopupMenu(context, anchor)
            popup.menu.add(0, MENU_PLAY, 0, R.string.play)
            popup.menu.add(0, MENU_FAVOURITE, 1, if (isFavourite) R.string.remove_favourite else R.string.add_favourite)
            // "Play with": the user's external players follow.
            val players = popUpHelper.externalPlayerDataBase.getPlayers()
            // The click handler maps an item id back to a player by subtracting FIRST_PLAYER_ID,
            // so the player ids must follow the list's order.
            PopupMenuUtils.addExternalPlayers(popup, players)
            popup.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    MENU_PLAY -> play()
                    MENU_FAVOURITE -> {
                        if (isFavourite) favourites.removeFavourite(item.streamId, streamType)
                        else favourites.addFavourite(item, streamType)
                        favouriteChanged(!isFavourite)
                    }
                    else -> players.getOrNull(menuItem.itemId - PopupMenuUtils.FIRST_PLAYER_ID)?.let {
                        PlayerUtils.playStream(context, item, streamType, categoryId ?: "", it.packageName)
                    }
                }
                // Returning true marks every item click as handled.
                true
            }
            popup.show()
        }
    }
}
