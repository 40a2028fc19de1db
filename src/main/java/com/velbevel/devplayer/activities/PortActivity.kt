/*
 * Shows the activity_port layout, calling ScreenUtils.applyFullscreen after the base onCreate and
 * before the content view is set.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import app.ui.FullscreenBaseActivity
import app.utils.ScreenUtils
import com.velbevel.neplustv.R

class PortActivity : FullscreenBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtils.applyFullscreen(this)
        setContentView(R.layout.activity_port)
    }
}
