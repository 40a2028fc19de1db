/*
 * Plays a trailer in an embedded YouTube player view. setupViews reads the "youtube_trailer"
 * extra, and if it is empty the screen backs out at once. Otherwise it registers a
 * YouTubePlayerListener bound to this activity and initializes the player, with controls turned on
 * or off by the "controls" extra. onDestroy releases the player view.
 */
package com.velbevel.devplayer.activities

import app.ui.BaseBindingActivity2
import app.ui.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.velbevel.databinding.ActivityYouTubePlayerBinding

class YouTubePlayerActivity : BaseBindingActivity2<ActivityYouTubePlayerBinding>(ActivityYouTubePlayerBinding::inflate) {

    var trailerUrl: String = ""

    override fun onDestroy() {
        super.onDestroy()
        binding.youtubePlayerView.release()
    }

    override fun setupViews() {
        // orEmpty makes a missing extra behave exactly like an empty one, so both lead to the
        // early exit below.
        trailerUrl = intent.getStringExtra("youtube_trailer").orEmpty()

        if (trailerUrl.isEmpty()) {
            onBackPressed()
        } else {
            binding.youtubePlayerView.apply {
                attach(this)
                val youTubePlayerListener = YouTubePlayerListener(this@YouTubePlayerActivity)
                addYouTubePlayerListener(youTubePlayerListener)
                // Started here with the controls the detail screen's trailer setting asks for ("controls")
                initialize(youTubePlayerListener, true, IFramePlayerOptions.Builder().controls(if (intent.getBooleanExtra("controls", false)) 1 else 0).build())
            }
        }
    }

    override fun setupObservers() {}

    override fun setupListeners() {}
}
