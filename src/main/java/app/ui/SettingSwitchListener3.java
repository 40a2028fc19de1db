/*
 * Saves toggles for trailer controls, name and count visibility, cast redirection, recent-watch
 * rows and the parental fingerprint lock as boolean preferences, with the key chosen by
 * settingIndex. Each case writes through AppPreferences.editor and applies the change, and skips
 * the write when the editor is null. The hideRecentWatchSeries and hideRecentWatchLive cases also
 * clear the cached series or live category list.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.velbevel.devplayer.activities.SettingActivity;

import app.cache.LiveCategoryCache;
import app.cache.SeriesCategoryCache;
import x3.AppPreferences;
import app.streams.ParentalPasswordFragment;

public final class SettingSwitchListener3 implements CompoundButton.OnCheckedChangeListener {
  /**
   * 0 to 6 pick a named key; every other value goes to default and writes parentalFingerprintLock.
   */
  public final int settingIndex;

  public SettingSwitchListener3(int settingIndex) {
    this.settingIndex = settingIndex;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    // Example: index 5 writes hideRecentWatchLive and sets LiveCategoryCache.categories to null;
    // index 7 or -1 writes parentalFingerprintLock.
    switch (this.settingIndex) {
      case 0: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        // With a null editor the toggle is not stored, and the method returns without error.
        if (editor != null) {
          editor.putBoolean("showMovieTrailerControls", isChecked);
          // apply() saves asynchronously, so a read right after sees the new value in memory
          // before it reaches disk.
          editor.apply();
        }
        return;
      }
      case 1: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("isHideMovieName", isChecked);
          editor.apply();
        }
        return;
      }
      case 2: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("hideItemCounts", isChecked);
          editor.apply();
        }
        return;
      }
      case 3: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("isRedirectionCastEnable", isChecked);
          editor.apply();
        }
        return;
      }
      case 4: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("hideRecentWatchSeries", isChecked);
          editor.apply();
        }
        // Drop the cached series categories so they are rebuilt
        SeriesCategoryCache.categories = null;
        return;
      }
      case 5: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("hideRecentWatchLive", isChecked);
          editor.apply();
        }
        // Runs even when nothing was written, because it sits outside the editor check.
        LiveCategoryCache.categories = null;
        return;
      }
      case 6: {
        int state = SettingActivity.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("isHideLiveName", isChecked);
          editor.apply();
        }
        return;
      }
      default: {
        int state = ParentalPasswordFragment.INITIAL_STATE;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
          editor.putBoolean("parentalFingerprintLock", isChecked);
          editor.apply();
        }
        return;
      }
    }
  }
}
