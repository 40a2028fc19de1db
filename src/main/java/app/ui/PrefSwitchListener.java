/*
 * Stores a settings switch's new state as a boolean preference through the shared editor in
 * AppPreferences, with the key chosen by kind. Kinds 0 to 7 each map to one key. Any other kind
 * writes "hideAllLiveCat" and also drops the cached live categories.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.cache.CategoryCache;
import x3.AppPreferences;

public final class PrefSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * 0 to 7 pick one key each; every other value falls into the default branch.
     */
    public final int kind;

    public PrefSwitchListener(int kind) {
        this.kind = kind;
    }

    // Each kind stores the switch state under its own preference key
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                // When the shared editor is null the change is discarded without notice; apply
                // writes asynchronously, so the value is not yet on disk when this returns.
                SharedPreferences.Editor editor = AppPreferences.editor;
                if (editor != null) {
                    editor.putBoolean("isAutoClearCache", isChecked);
                    editor.apply();
                    return;
                }
                return;
            case 1:
                SharedPreferences.Editor editor2 = AppPreferences.editor;
                if (editor2 != null) {
                    editor2.putBoolean("hideEpgProgressbar", isChecked);
                    editor2.apply();
                    return;
                }
                return;
            case 2:
                SharedPreferences.Editor editor3 = AppPreferences.editor;
                if (editor3 != null) {
                    editor3.putBoolean("movieType", isChecked);
                    editor3.apply();
                    return;
                }
                return;
            case 3:
                SharedPreferences.Editor editor4 = AppPreferences.editor;
                if (editor4 != null) {
                    // For example kind 3 switched on stores hideParentalLockedCat = true.
                    editor4.putBoolean("hideParentalLockedCat", isChecked);
                    editor4.apply();
                    return;
                }
                return;
            case 4:
                SharedPreferences.Editor editor5 = AppPreferences.editor;
                if (editor5 != null) {
                    editor5.putBoolean("subTitleEnable", isChecked);
                    editor5.apply();
                    return;
                }
                return;
            case 5:
                SharedPreferences.Editor editor6 = AppPreferences.editor;
                if (editor6 != null) {
                    editor6.putBoolean("showSeriesTrailerControls", isChecked);
                    editor6.apply();
                    return;
                }
                return;
            case 6:
                SharedPreferences.Editor editor7 = AppPreferences.editor;
                if (editor7 != null) {
                    editor7.putBoolean("isHideSeriesName", isChecked);
                    editor7.apply();
                    return;
                }
                return;
            case 7:
                SharedPreferences.Editor editor8 = AppPreferences.editor;
                if (editor8 != null) {
                    editor8.putBoolean("hideFavLive", isChecked);
                    editor8.apply();
                    return;
                }
                return;
            // Reached by 8 and by any out-of-range kind.
            default:
                SharedPreferences.Editor editor9 = AppPreferences.editor;
                if (editor9 != null) {
                    editor9.putBoolean("hideAllLiveCat", isChecked);
                    editor9.apply();
                }
                // The cache is cleared even when the editor is null and nothing was saved, so the
                // categories are reloaded on next use.
                CategoryCache.categories = null;
                return;
        }
    }
}
