/*
 * Builds one radio button per entry of LANGUAGE_CODES and checks the stored language.
 * Checked-change events go to LanguageSelectionListener, which is given the same array so ids map
 * back to codes. Leaving through system back sets RESULT_OK when languageChanged is true, so the
 * caller can react to the new language.
 */
package com.velbevel.devplayer.activities

import android.widget.RadioButton
import app.binding.RadioOptionsBinding
import x3.AppPreferences
import app.ui.BaseBindingActivity2
import app.ui.LanguageSelectionListener
import app.ui.ViewClickDispatcher
import com.velbevel.neplustv.R
import utils.LocaleUtils

/**
 * Lists the app's languages; picking one stores and applies it.
 */
class AppLanguageActivity : BaseBindingActivity2<RadioOptionsBinding>(RadioOptionsBinding::inflate) {

    /** Set once a language was picked, so the screen reports the change when it closes. */
    @JvmField
    var languageChanged = false

    override fun setupViews() {
        binding.headerBinding.titleView.text = getString(R.string.language)
        // With no stored language, or no preferences at all, "es" is the one checked.
        val saved = AppPreferences.preferences?.getString("language", "es") ?: "es"
        // LanguageSelectionListener reads the checked id as the index into LANGUAGE_CODES
        LANGUAGE_CODES.forEachIndexed { index, code ->
            val button = RadioButton(this)
            // Ids follow array order, 0 to 8. For example "de" gets id 2, and reordering the array
            // changes which code an id means.
            button.id = index
            button.text = LocaleUtils.getDisplayName(code)
            button.isChecked = code == saved
            binding.radioGroup.addView(button)
        }
    }

    override fun setupObservers() {}

    override fun setupListeners() {
        binding.headerBinding.backIcon.setOnClickListener(ViewClickDispatcher(2, this))
        binding.radioGroup.setOnCheckedChangeListener(LanguageSelectionListener(this, LANGUAGE_CODES))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The result is set before super.onBackPressed finishes the screen, so it reaches the
        // caller.
        if (languageChanged) setResult(RESULT_OK)
        super.onBackPressed()
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val STATE_DEFAULT = 0

        val LANGUAGE_CODES = arrayOf("en", "fr", "de", "es", "it", "pt", "nl", "ar", "tr")
    }
}
