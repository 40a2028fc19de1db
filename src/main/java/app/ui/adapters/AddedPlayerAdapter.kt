/*
 * Binds the given players to rows that show the app name and package name, and reports a row's
 * player to the delete callback when its icon is tapped.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.models.ExternalPlayerModelClass
import com.velbevel.neplustv.R

/**
 * Lists the added external players; the delete icon hands a player on for removal.
 */
class AddedPlayerAdapter(
    private val players: List<ExternalPlayerModelClass>,
    private val onDeleteClick: (ExternalPlayerModelClass) -> Unit
) : RecyclerView.Adapter<AddedPlayerAdapter.PlayerViewHolder>() {

    /**
     * The count is read from the list on each call, so changes to the backing list show once the
     * caller notifies the adapter.
     */
    override fun getItemCount(): Int = players.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerViewHolder =
        PlayerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_added_player, parent, false))

    override fun onBindViewHolder(holder: PlayerViewHolder, position: Int) {
        val player = players[position]
        holder.nameView.text = player.appName
        holder.packageView.text = player.packageName
        // The listener is set on every bind and captures this position's player, so a recycled row
        // never reports the player it showed before.
        holder.deleteView.setOnClickListener { onDeleteClick(player) }
    }

    class PlayerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws if item_added_player lacks one of these ids, so a broken layout
         * fails as soon as a holder is created.
         */
        val nameView: TextView = ViewCompat.requireViewById(view, R.id.tvName)
        val packageView: TextView = ViewCompat.requireViewById(view, R.id.tvPackage)
        val deleteView: ImageView = ViewCompat.requireViewById(view, R.id.ivDelete)
    }
}
