package playerui

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.Button
import android.widget.TextView
import app.ui.ActionClickListener
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.velbevel.devplayer.players.exo.ExoPlayerConfig
import com.velbevel.neplustv.R
import x3.AppPreferences

/**
 * The player's picture setting: the resize mode of [playerView]. "Change" steps through
 * ExoPlayerConfig.resizeModes; the choice is saved as "exoAspectRatio".
 */
class PlayerSettingsDialog(private val activity: Activity, private val playerView: StyledPlayerView) {

    @JvmField
    var resizeModeIndex = AppPreferences.preferences?.getInt("exoAspectRatio", 3) ?: 3
    private val dialog = Dialog(activity)
    private val modeText: TextView

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_player_settings)
        modeText = dialog.findViewById(R.id.tvResizeMode)
        dialog.findViewById<Button>(R.id.btnResizeChange).setOnClickListener(ActionClickListener(16, this))
        dialog.findViewById<Button>(R.id.btnResizeClose).setOnClickListener(app.ui.DialogDismissListener(dialog, 2))
        modeText.text = modeName()
    }

    fun show() {
        dialog.show()
    }

    /** Puts the mode at resizeModeIndex on the player and saves it. */
    fun applyResizeMode() {
        val modes = ExoPlayerConfig.resizeModes
        if (resizeModeIndex !in modes.indices) resizeModeIndex = 0
        playerView.resizeMode = modes[resizeModeIndex]
        AppPreferences.editor?.let {
            it.putInt("exoAspectRatio", resizeModeIndex)
            it.apply()
        }
        modeText.text = modeName()
    }

    private fun modeName(): String {
        val names = activity.resources.getStringArray(R.array.exo_resize_mode_names)
        return names.getOrElse(resizeModeIndex) { names[0] }
    }
}
