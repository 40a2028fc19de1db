package com.velbevel.devplayer.players.exo

import android.os.Bundle
import app.player.PlayerScreenInjector
import app.ui.ActivityClickListener

/**
 * The live TV player: channels of the intent's list, no resume; next and previous zap through
 * the channels, and the back button leaves through onBackButtonClick.
 */
class StreamLiveExoIJKPlayerActivity : StreamExoIJKPlayerActivity() {

    override fun inject() {
        (generatedComponent() as PlayerScreenInjector).injectStreamLiveExoIJKPlayerActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        controller.backButton?.setOnClickListener(ActivityClickListener(12, this))
    }

    fun onBackButtonClick() {
        finish()
    }
}
