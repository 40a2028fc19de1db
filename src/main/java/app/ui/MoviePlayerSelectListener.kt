/*
 * Saves the external player picked in a spinner as the movie player. The spinner position selects
 * an entry of externalPlayers, and that entry's appName and packageName are written to app
 * preferences.
 */
package app.ui

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import x3.AppPreferences
import com.velbevel.devplayer.activities.PlayerSelectionActivity

/**
 * Listener for Movie player selection.
 */
class MoviePlayerSelectListener(private val playerSelectionActivity: PlayerSelectionActivity) :
    AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}

    override fun onItemSelected(
        adapterView: AdapterView<*>?,
        view: View?,
        position: Int,
        l: Long
    ) {
        // The label recolouring fails harmlessly when the adapter view is null or its first child
        // is not a TextView, because the catch only logs the exception.
        try {
            val v = adapterView?.getChildAt(0) as TextView
            v.setTextColor(Color.WHITE)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // position must be a valid index into externalPlayers, matching the order the spinner
        // shows.
        val externalPlayerModelClass =
            playerSelectionActivity.externalPlayers[position]

        val appName = externalPlayerModelClass.appName
        AppPreferences.editor?.let { editor ->
            editor.putString("movie_player_name", appName)
            editor.apply()
        }

        val packageName = externalPlayerModelClass.packageName
        // The key is used exactly as spelled, including its capital first letter, so any reader
        // must use the same key. With a null editor nothing is stored.
        AppPreferences.editor?.let { editor ->
            editor.putString("Movie_player_package_name", packageName)
            editor.apply()
        }
    }
}
