/*
 * Saves the chosen theme number and restarts the screen each time the theme radio selection
 * changes. The checked id maps to a value from 1 to 5 stored under the "themes" key through the
 * shared preferences editor. AppConfig.needsRecreate is raised first, and the activity is
 * recreated last so it is rebuilt after the new value is written.
 */
package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.velbevel.devplayer.activities.ThemeActivity;
import com.velbevel.neplustv.R;

import x3.AppPreferences;

import s4.AppConfig;

public final class ThemeRadioListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Screen whose radio group this listens to; it is recreated on every change.
     */
    public final ThemeActivity themeActivity;

    public ThemeRadioListener(ThemeActivity themeActivity) {
        this.themeActivity = themeActivity;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        Activity activity = this.themeActivity;
        // Raised on every change, even when the editor is null and nothing is saved.
        AppConfig.needsRecreate = true;
        // Any id other than themes 2-5 selects theme 1
        switch (checkedId) {
            default:
                SharedPreferences.Editor editor = AppPreferences.editor;
                if (editor != null) {
                    editor.putInt("themes", 1);
                    editor.apply();
                    break;
                }
                break;
            case R.id.radioTheme2:
                SharedPreferences.Editor editor2 = AppPreferences.editor;
                if (editor2 != null) {
                    editor2.putInt("themes", 2);
                    editor2.apply();
                    break;
                }
                break;
            case R.id.radioTheme3:
                SharedPreferences.Editor editor3 = AppPreferences.editor;
                if (editor3 != null) {
                    editor3.putInt("themes", 3);
                    editor3.apply();
                    break;
                }
                break;
            case R.id.radioTheme4:
                SharedPreferences.Editor editor4 = AppPreferences.editor;
                if (editor4 != null) {
                    editor4.putInt("themes", 4);
                    editor4.apply();
                    break;
                }
                break;
            case R.id.radioTheme5:
                SharedPreferences.Editor editor5 = AppPreferences.editor;
                if (editor5 != null) {
                    editor5.putInt("themes", 5);
                    editor5.apply();
                    break;
                }
                break;
        }
        // apply updates the in-memory preferences at once, so the recreated activity can read the
        // new theme while the disk write is still pending. Recreation happens even when no value
        // was saved.
        activity.recreate();
    }
}
