/*
 * Applies an app language picked in a radio group. It looks up the language code, shows a
 * confirmation toast, saves the code under the language preference key, flags the activity and the
 * shared config for recreation, and switches the locale.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.velbevel.devplayer.activities.AppLanguageActivity;
import com.velbevel.neplustv.R;

import app.binding.RadioOptionsBinding;
import utils.AppConstants;
import utils.LocaleUtils;
import x3.AppPreferences;

public final class LanguageSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final AppLanguageActivity activity;
    public final String[] languageCodes;

    public LanguageSelectionListener(AppLanguageActivity appLanguageActivity, String[] languageCodes) {
        this.activity = appLanguageActivity;
        this.languageCodes = languageCodes;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int defaultValue = AppLanguageActivity.DEFAULT_VALUE;

        AppLanguageActivity appLanguageActivity = this.activity;
        String[] languageCodes = this.languageCodes;

        // The checked button's view ID, not its position, indexes languageCodes, so button IDs
        // must run from 0 to n-1; with codes en, fr, de and ID 2 the choice is de.
        String selectedLang = languageCodes[((RadioOptionsBinding) appLanguageActivity.getBinding()).radioGroup.getCheckedRadioButtonId()];
        String message = LocaleUtils.getDisplayName(selectedLang) + " " + appLanguageActivity.getString(R.string.language_selected);
        if (message != null && message.length() != 0) {
            int toastDefault = AppConstants.DEFAULT_VALUE;
            AppConstants.Companion.makeToast(3000, 1, appLanguageActivity, message).show();
        }
        // Without an editor the choice is not saved, though the locale below is still applied.
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
            editor.putString("language", selectedLang);
            editor.apply();
        }
        appLanguageActivity.languageChanged = true;
        // The Dashboard is recreated in the new language when the user comes back, as for a theme change
        s4.AppConfig.needsRecreate = true;
        LocaleUtils.applyLanguage(appLanguageActivity);
    }
}
