/*
 * Stores a switch's checked state as a boolean preference each time it is toggled; settingIndex,
 * fixed at construction, picks the key, so one class serves eight switches. Every case writes
 * through the shared AppPreferences editor and calls apply(), and skips the write while that
 * editor is null. The hideRecentWatchMovie and hideAllSeriesCat cases also null out the cached
 * movie or series category list.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.velbevel.devplayer.activities.SettingActivity;

import app.cache.MovieCategoryCache;
import app.cache.SeriesCategoryCache;
import x3.AppPreferences;

public final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
  /**
   * 0 to 6 pick a named case; any other value, negatives included, falls to default and writes
   * auto_play_live_channel.
   */
  public final int settingIndex;

  public SettingSwitchListener(int settingIndex) {
    this.settingIndex = settingIndex;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    // Example: an instance built with 5 writes hideAllSeriesCat as isChecked and then sets
    // SeriesCategoryCache.categories to null; one built with 9 only writes auto_play_live_channel.
    switch (this.settingIndex) {
      case 0: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        // With no editor yet, nothing is stored for this toggle and the method simply returns.
        if (editor != null) {
          editor.putBoolean("hideEpg", isChecked);
          // apply() updates the in-memory preferences at once and writes to disk in the background
          // without reporting failure.
          editor.apply();
        }
        return;
      }
      case 1: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("hideRecentWatchMovie", isChecked);
          editor.apply();
        }
        // Drop the cached movie categories so they are rebuilt
        MovieCategoryCache.categories = null;
        return;
      }
      case 2: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("autoBootEnable", isChecked);
          editor.apply();
        }
        return;
      }
      case 3: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("openGLPixelFormat", isChecked);
          editor.apply();
        }
        return;
      }
      case 4: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("hideFavSeries", isChecked);
          editor.apply();
        }
        return;
      }
      case 5: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("hideAllSeriesCat", isChecked);
          editor.apply();
        }
        // Runs even when the editor was null and nothing was written, because it sits outside the
        // editor check.
        SeriesCategoryCache.categories = null;
        return;
      }
      case 6: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("autoPlaySeriesTrailer", isChecked);
          editor.apply();
        }
        return;
      }
      default: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("auto_play_live_channel", isChecked);
          editor.apply();
        }
        return;
      }
    }
  }
}
