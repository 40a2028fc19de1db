/*
 * Stores the chosen EPG time shift in app preferences under "epg_time_shift" each time the
 * settings spinner selection changes.
 */
package app.ui

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import app.binding.SettingsBinding
import x3.AppPreferences

/**
 * Listener for EPG Time Shift selection.
 */
class EpgTimeShiftSelectListener(private val epgHost: SettingsBinding) :
    AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(adapterView: AdapterView<*>?) {}

    override fun onItemSelected(
        adapterView: AdapterView<*>?,
        view: View?,
        position: Int,
        l: Long
    ) {
        try {
            val v = adapterView?.getChildAt(0) as TextView
            v.setTextColor(Color.WHITE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The value is the bound spinner's selected item as text, not derived from the position
        // argument, so the displayed item string is what gets saved.
        val time = epgHost.spinnerAltR0.selectedItem.toString()
        // Without a preferences editor the choice is dropped silently.
        AppPreferences.editor?.let { editor ->
            editor.putString("epg_time_shift", time)
            editor.apply()
        }
    }
}
