/*
 * Connects the track selection dialog to a player: each time the dialog reports changed
 * parameters, they replace the player's whole track selection parameters.
 */
package com.velbevel.devplayer.players.exo

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters

/**
 * Applies the track selection dialog's choice to the player.
 */
class PlayerTrackSelectionListener(private val player: Player) : TrackSelectionDialog.TrackSelectionListener {
    override fun onParametersChanged(trackSelectionParameters: TrackSelectionParameters) {
        player.trackSelectionParameters = trackSelectionParameters
    }
}
