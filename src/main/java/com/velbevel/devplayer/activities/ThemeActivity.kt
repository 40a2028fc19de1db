/*
 * Builds one radio button per entry of THEME_IDS at runtime and checks the one that matches the
 * saved "themes" number. The header's back icon and the group's check-change listener carry all of
 * the screen's actions.
 */
package com.velbevel.devplayer.activities

import android.widget.RadioButton
import app.binding.RadioOptionsBinding
import x3.AppPreferences
import app.ui.ActionClickListener
import app.ui.BaseBindingActivity2
import app.ui.ThemeRadioListener
import com.velbevel.neplustv.R

/**
 * Lists the five themes; picking one stores it and recreates the screen in it.
 */
class ThemeActivity : BaseBindingActivity2<RadioOptionsBinding>(RadioOptionsBinding::inflate) {

    override fun setupViews() {
        binding.headerBinding.titleView.text = getString(R.string.theme)
        // Theme numbers are 1-based: index 0 of THEME_IDS is theme 1, so a saved 3 checks
        // radioTheme3. With no preferences store, the value also falls back to 1.
        val saved = AppPreferences.preferences?.getInt("themes", 1) ?: 1
        THEME_IDS.forEachIndexed { index, id ->
            val button = RadioButton(this)
            // Each button takes its id from THEME_IDS, so the group's checked id points to exactly
            // one theme entry.
            button.id = id
            button.text = getString(R.string.theme_number, index + 1)
            button.isChecked = saved == index + 1
            binding.radioGroup.addView(button)
        }
    }

    override fun setupObservers() {}

    override fun setupListeners() {
        binding.headerBinding.backIcon.setOnClickListener(ActionClickListener(7, this))
        // Attached after the saved theme is checked, so opening the screen stores nothing
        binding.radioGroup.setOnCheckedChangeListener(ThemeRadioListener(this))
    }

    companion object {
        /**
         * Order matters here: a button's position in this array plus one is its theme number.
         */
        val THEME_IDS = intArrayOf(R.id.radioTheme1, R.id.radioTheme2, R.id.radioTheme3, R.id.radioTheme4, R.id.radioTheme5)
    }
}
