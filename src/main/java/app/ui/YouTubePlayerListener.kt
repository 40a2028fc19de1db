package app.ui

import com.velbevel.devplayer.activities.YouTubePlayerActivity

class YouTubePlayerListener(
    private val activity: YouTubePlayerActivity
) : mb.a_2() {

    /**
     * Passes the activity's trailerUrl with a start value of 0.
     */
    override fun e(youTubePlayer: lb.e_2) {
        youTubePlayer.d(
            activity.trailerUrl,
            0F
        )
    }
}
