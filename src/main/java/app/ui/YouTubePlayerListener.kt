/*
 * Starts the activity's trailer from second zero once the embedded YouTube player reports that it
 * is ready.
 */
package app.ui

import com.velbevel.devplayer.activities.YouTubePlayerActivity

class YouTubePlayerListener(
    private val activity: YouTubePlayerActivity
) : com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener() {

    override fun onReady(youTubePlayer: com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer) {
        youTubePlayer.loadVideo(
            activity.trailerUrl,
            0F
        )
    }
}
