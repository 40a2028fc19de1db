/*
 * Writes the state of seven switches as boolean preferences keyed by settingIndex:
 * hideUnCategoryMovieEnable, auto_play_next_movies, appFingerprintLock, OpenSLES, resumeEnable,
 * seriesType and live_type. Each case goes through the shared AppPreferences editor and applies
 * the change, and skips the write when the editor is null. No case here clears a category cache.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.velbevel.devplayer.activities.SettingActivity;

import x3.AppPreferences;

public final class SettingSwitchListener4 implements CompoundButton.OnCheckedChangeListener {
  /**
   * 0 to 5 pick a named key; any other value falls to default and writes live_type.
   */
  public final int settingIndex;

  public SettingSwitchListener4(int settingIndex) {
    this.settingIndex = settingIndex;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    // Example: index 3 stores OpenSLES as isChecked; index 6 or 20 stores live_type.
    switch (this.settingIndex) {
      case 0: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        // A null editor drops the toggle silently, and the method returns.
        if (editor != null) {
          editor.putBoolean("hideUnCategoryMovieEnable", isChecked);
          // apply() saves in the background and gives no success result.
          editor.apply();
        }
        return;
      }
      case 1: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("auto_play_next_movies", isChecked);
          editor.apply();
        }
        return;
      }
      case 2: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("appFingerprintLock", isChecked);
          editor.apply();
        }
        return;
      }
      case 3: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("OpenSLES", isChecked);
          editor.apply();
        }
        return;
      }
      case 4: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("resumeEnable", isChecked);
          editor.apply();
        }
        return;
      }
      case 5: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("seriesType", isChecked);
          editor.apply();
        }
        return;
      }
      default: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("live_type", isChecked);
          editor.apply();
        }
        return;
      }
    }
  }
}
