/*
 * Stores the live cast format chosen in a radio group as a file extension under the
 * cast_live_format preference key.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.velbevel.devplayer.activities.SettingActivity;
import com.velbevel.neplustv.R;

import x3.AppPreferences;

public final class CastFormatListener implements RadioGroup.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int defaultValue = SettingActivity.DEFAULT_VALUE;

        String format;
        switch (checkedId) {
            case R.id.radioCastMpd:
                format = ".mpd";
                break;
            case R.id.radioCastM3u8:
                format = ".m3u8";
                break;
            case R.id.radioCastTs:
                format = ".ts";
                break;
            // Any other checked ID, including -1 when the group is cleared, stores an empty
            // string.
            default:
                format = "";
                break;
        }
        SharedPreferences.Editor editor = AppPreferences.editor;
        // Nothing is saved when the shared editor is null.
        if (editor != null) {
            editor.putString("cast_live_format", format);
            editor.apply();
        }
    }
}
