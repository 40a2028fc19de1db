/*
 * Saves a settings radio choice through the shared preferences editor when it exists: mode 0
 * stores whether the external EPG is on, and any other mode stores the live dashboard layout as a
 * number.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.velbevel.neplustv.R;

public final class SettingsRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;

    public SettingsRadioListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int what = this.mode;
        int enabled = 1;
        switch (what) {
            case 0:
                // Only the internal EPG option turns the external EPG off
                if (checkedId != R.id.radioExternalEpg) {
                    if (checkedId == R.id.radioInternal) {
                        enabled = 0;
                    }
                }
                // Unknown ids are not ignored: they leave enabled at 1 and store true, as
                // radioExternalEpg does.
                SharedPreferences.Editor editor = x3.AppPreferences.editor;
                if (editor != null) {
                    editor.putBoolean("external_epg", enabled != 0);
                    editor.apply();
                    return;
                }
                return;
            default:
                int viewMode;
                // Layout numbers: radioLiveOnlyCat gives 3, radioLiveVertically gives 2, and any
                // other id gives 1, reused from enabled.
                if (checkedId != R.id.radioLiveOnlyCat) {
                    if (checkedId != R.id.radioLiveVertically) {
                        viewMode = enabled;
                    } else {
                        viewMode = 2;
                    }
                } else {
                    viewMode = 3;
                }
                // With no editor the choice is dropped without notice.
                SharedPreferences.Editor editor2 = x3.AppPreferences.editor;
                if (editor2 != null) {
                    editor2.putInt("liveDashboardView", viewMode);
                    editor2.apply();
                    return;
                }
                return;
        }
    }
}
