/*
 * Radio-group handler that saves one settings choice through the shared AppPreferences editor,
 * with the setting picked by a type code. Type 0 stores the live stream format, type 1 the decoder
 * flag, and any other type the series dashboard layout. Each branch maps the checked button id to
 * a value and applies the edit. When the editor is null, nothing is written.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.velbevel.devplayer.activities.SettingActivity;
import com.velbevel.neplustv.R;

import x3.AppPreferences;

public final class SettingsFormatListener implements RadioGroup.OnCheckedChangeListener {
    public final int type;

    public SettingsFormatListener(int type) {
        this.type = type;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (this.type) {
            case 0:
                int i2 = SettingActivity.DEFAULT_VALUE;
                // Any id other than the three format buttons stores the empty string; for example
                // radioTs stores ".ts" and radioMpd ".mpd".
                String str = "";
                if (i == R.id.radioM3u8) {
                    str = ".m3u8";
                } else if (i != R.id.radioMpd) {
                    if (i == R.id.radioTs) {
                        str = ".ts";
                    }
                } else {
                    str = ".mpd";
                }
                SharedPreferences.Editor editor = AppPreferences.editor;
                if (editor != null) {
                    editor.putString("live_format", str);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the click handler never blocks on storage.
                    editor.apply();
                    return;
                }
                return;
            case 1:
                int i3 = SettingActivity.DEFAULT_VALUE;
                // Only radioHardwareDecode stores true; every other id, including -1 when the
                // group is cleared, stores false.
                boolean z = false;
                if (i == R.id.radioHardwareDecode) {
                    z = true;
                }
                SharedPreferences.Editor editor2 = AppPreferences.editor;
                if (editor2 != null) {
                    editor2.putBoolean("decoder", z);
                    editor2.apply();
                    return;
                }
                return;
            default:
                int i4 = SettingActivity.DEFAULT_VALUE;
                // radioSeriesOnlyCat stores 3, radioSeriesVertically 2, and any other id keeps the
                // default of 1.
                int i5 = 1;
                switch (i) {
                    case R.id.radioSeriesOnlyCat:
                        i5 = 3;
                        break;
                    case R.id.radioSeriesVertically:
                        i5 = 2;
                        break;
                }
                SharedPreferences.Editor editor3 = AppPreferences.editor;
                if (editor3 != null) {
                    editor3.putInt("seriesDashboardContentView", i5);
                    editor3.apply();
                    return;
                }
                return;
        }
    }
}
