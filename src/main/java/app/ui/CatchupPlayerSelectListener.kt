/*
 * Saves the external player picked in a spinner as the catch-up player: the spinner position
 * selects an entry of the activity's externalPlayers list, and that entry's appName and
 * packageName are written to app preferences.
 */
package app.ui

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import x3.AppPreferences
import com.velbevel.devplayer.activities.PlayerSelectionActivity

/**
 * Listener for Catchup player selection.
 */
class CatchupPlayerSelectListener(private val playerSelectionActivity: PlayerSelectionActivity) :
    AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}

    override fun onItemSelected(
        adapterView: AdapterView<*>?,
        view: View?,
        position: Int,
        l: Long
    ) {
        // Recolours the closed spinner's visible label. A null adapter view, or a first child that
        // is not a TextView, makes the cast throw; the catch only logs it, so the player is still
        // saved.
        try {
            val v = adapterView?.getChildAt(0) as TextView
            v.setTextColor(Color.WHITE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // position must be a valid index into externalPlayers, so the spinner's items have to be
        // in the same order as that list.
        val externalPlayerModelClass =
            playerSelectionActivity.externalPlayers[position]
        val appName = externalPlayerModelClass.appName
        AppPreferences.editor?.let { editor ->
            editor.putString("catchup_player_name", appName)
            editor.apply()
        }
        val packageName = externalPlayerModelClass.packageName
        // Each value is applied in its own edit. If there is no editor, nothing is stored and no
        // error is raised.
        AppPreferences.editor?.let { editor ->
            editor.putString("catchup_player_package_name", packageName)
            editor.apply()
        }
    }
}
