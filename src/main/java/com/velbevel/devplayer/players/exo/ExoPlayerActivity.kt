/*
 * Reuses the stream player screen for local files. It injects through its own component entry and
 * fills the inherited URL list from the shared playlist before an item plays.
 */
package com.velbevel.devplayer.players.exo

import app.player.PlayerInjector

/**
 * Plays a list of local files ("type_video" or "type_audio"), one after another; [playlist] holds
 * the paths of the list the screen was started with.
 */
class ExoPlayerActivity : StreamExoIJKPlayerActivity() {

    companion object {
        @JvmField
        val playlist: ArrayList<String> = ArrayList()
    }

    override fun inject() {
        (generatedComponent() as PlayerInjector).injectExoPlayerActivity(this)
    }

    override fun playItem(position: Int) {
        // Only an empty list is filled. A list given in the intent's "urls" therefore comes first,
        // and later calls do not append the playlist a second time.
        if (urls.isEmpty()) urls.addAll(playlist)
        super.playItem(position)
    }
}
