/*
 * Persists the checked state of nine switches as boolean preferences, one key per settingIndex
 * value given at construction. Each case writes through the shared AppPreferences editor and calls
 * apply(), and leaves preferences untouched while the editor is null. Only the hideAllMovieCat
 * case also drops a cache, setting MovieCategoryCache.categories to null; the hideUnCategory cases
 * change only the stored flag.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.velbevel.devplayer.activities.SettingActivity;

import app.cache.MovieCategoryCache;
import x3.AppPreferences;

public final class SettingSwitchListener2 implements CompoundButton.OnCheckedChangeListener {
  /**
   * 0 to 7 select named keys; any other value reaches default and writes hideLiveTv.
   */
  public final int settingIndex;

  public SettingSwitchListener2(int settingIndex) {
    this.settingIndex = settingIndex;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    // Example: index 4 stores useUserAgent as isChecked; index 1 stores hideAllMovieCat and then
    // clears the movie category cache; index 12 stores hideLiveTv.
    switch (this.settingIndex) {
      case 0: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        // A null editor skips the write without error, so the toggle is not saved.
        if (editor != null) {
          editor.putBoolean("hideFavMovie", isChecked);
          // apply() is asynchronous: the value is visible at once to readers of the same
          // preferences, while the disk write follows later.
          editor.apply();
        }
        return;
      }
      case 1: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("hideAllMovieCat", isChecked);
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
          editor.putBoolean("autoPlayMovieTrailer", isChecked);
          editor.apply();
        }
        return;
      }
      case 3: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("autoDataUpdateEnable", isChecked);
          editor.apply();
        }
        return;
      }
      case 4: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("useUserAgent", isChecked);
          editor.apply();
        }
        return;
      }
      case 5: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("hideUnCategorySeriesEnable", isChecked);
          editor.apply();
        }
        return;
      }
      case 6: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("auto_play_next_series", isChecked);
          editor.apply();
        }
        return;
      }
      case 7: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("hideUnCategoryLiveEnable", isChecked);
          editor.apply();
        }
        return;
      }
      // Reached for 8 and for every index outside 0 to 7.
      default: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("hideLiveTv", isChecked);
          editor.apply();
        }
        return;
      }
    }
  }
}
