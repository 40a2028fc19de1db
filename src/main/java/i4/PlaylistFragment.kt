/*
 * Steps through ExoPlayerActivity's shared playlist by index and asks the hosting player activity
 * to play the chosen entry. currentIndex is the only state. The next button advances it and calls
 * updateCurrentItem, and the previous button goes through ViewClickDispatcher with this fragment.
 */
package i4

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.ViewClickDispatcher
import com.velbevel.devplayer.players.exo.ExoPlayerActivity
import com.velbevel.neplustv.R
import java.io.File

/**
 * The player's playlist bar: the name of the file playing and buttons for the previous one
 * (ViewClickDispatcher kind 16) and the next one, both wrapping around the list.
 */
class PlaylistFragment : Fragment(R.layout.fragment_playlist) {

    @JvmField
    var currentIndex: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.ivPrevious).setOnClickListener(ViewClickDispatcher(16, this))
        view.findViewById<View>(R.id.ivNext).setOnClickListener {
            val size = ExoPlayerActivity.playlist.size
            // The index wraps from the last entry back to 0: with 3 entries, 2 goes to 0. An empty
            // list also resets it to 0.
            currentIndex = if (size == 0 || currentIndex >= size - 1) 0 else currentIndex + 1
            updateCurrentItem()
        }
        showTitle()
    }

    /**
     * Shows the item at currentIndex and has the player play it.
     */
    fun updateCurrentItem() {
        showTitle()
        (activity as? ExoPlayerActivity)?.playItem(currentIndex)
    }

    private fun showTitle() {
        // An index outside the list leaves the title as it is; otherwise only the last path
        // segment is shown.
        val path = ExoPlayerActivity.playlist.getOrNull(currentIndex) ?: return
        view?.findViewById<TextView>(R.id.tvTitle)?.text = File(path).name
    }

    companion object {
        const val STATE_DEFAULT = 0
    }
}
