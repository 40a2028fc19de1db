/*
 * Binds each EpisodeSeasonModel to an item_episode row showing its number and title, and forwards
 * taps to the onEpisodeClick function given by the caller. The adapter holds no state besides the
 * list.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.neplustv.R

/**
 * Lists a season's episodes; a tap hands the episode on to be played.
 */
class EpisodeAdapter(
    private val episodes: List<EpisodeSeasonModel>,
    private val onEpisodeClick: (EpisodeSeasonModel) -> Unit
) : RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder>() {

    override fun getItemCount(): Int = episodes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder =
        EpisodeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_episode, parent, false))

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val episode = episodes[position]
        holder.numberView.text = episode.episodeNum.toString()
        holder.titleView.text = episode.title
        // The lambda captures this bind's episode, so a recycled row always reports the episode it
        // shows now.
        holder.itemView.setOnClickListener { onEpisodeClick(episode) }
    }

    class EpisodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws at holder creation if item_episode lacks tvNumber or tvName,
         * instead of failing later on a null view.
         */
        val numberView: TextView = ViewCompat.requireViewById(view, R.id.tvNumber)
        val titleView: TextView = ViewCompat.requireViewById(view, R.id.tvName)
    }
}
