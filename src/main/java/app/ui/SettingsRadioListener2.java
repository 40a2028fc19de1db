/*
 * Radio-group handler that saves a settings choice through the shared AppPreferences editor,
 * chosen by a type code. Type 0 stores the movie dashboard layout as a number. Any other type
 * stores a time format pattern. A null editor means nothing is written.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.velbevel.devplayer.activities.SettingActivity;
import com.velbevel.neplustv.R;

import x3.AppPreferences;

public final class SettingsRadioListener2 implements RadioGroup.OnCheckedChangeListener {
    public final int type;

    public SettingsRadioListener2(int type) {
        this.type = type;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (this.type) {
            case 0:
                int i2 = SettingActivity.DEFAULT_VALUE;
                // radioMovieOnlyCat stores 3, radioMovieVertically 2, and any other id keeps the
                // default of 1.
                int i3 = 1;
                switch (i) {
                    case R.id.radioMovieOnlyCat:
                        i3 = 3;
                        break;
                    case R.id.radioMovieVertically:
                        i3 = 2;
                        break;
                }
                SharedPreferences.Editor editor = AppPreferences.editor;
                if (editor != null) {
                    editor.putInt("movieDashboardContentView", i3);
                    editor.apply();
                    return;
                }
                return;
            default:
                int i4 = SettingActivity.DEFAULT_VALUE;
                // radio12 stores "hh:mm a", a 12-hour clock with an AM/PM marker, so 13:05 shows
                // as 01:05 PM; radio24's "HH:mm" shows it as 13:05.
                if (i == R.id.radio12) {
                    SharedPreferences.Editor editor2 = AppPreferences.editor;
                    if (editor2 != null) {
                        editor2.putString("time_format", "hh:mm a");
                        editor2.apply();
                        return;
                    }
                    return;
                } else if (i == R.id.radio24) {
                    SharedPreferences.Editor editor3 = AppPreferences.editor;
                    if (editor3 != null) {
                        editor3.putString("time_format", "HH:mm");
                        editor3.apply();
                        return;
                    }
                    return;
                } else {
                    // Any other id falls back to the 12-hour pattern, so every change writes a
                    // time_format value while the editor exists.
                    SharedPreferences.Editor editor4 = AppPreferences.editor;
                    if (editor4 != null) {
                        editor4.putString("time_format", "hh:mm a");
                        editor4.apply();
                        return;
                    }
                    return;
                }
        }
    }
}
