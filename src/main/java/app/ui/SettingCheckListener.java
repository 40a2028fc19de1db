/*
 * Saves the series-trailer switch under the preference key enableSeriesTrailer, then reads it back
 * to show or hide two layout groups on the settings screen.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.velbevel.devplayer.activities.SettingActivity;

import app.binding.SettingsBinding;
import x3.AppPreferences;
import app.views.ViewUtils;

public final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
  public final SettingActivity activity;

  public SettingCheckListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    int unused = SettingActivity.STATE_DEFAULT;
    BaseBindingActivity2 baseBindingActivity2 = activity;
    // Throws NullPointerException if no activity was supplied.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseBindingActivity2, "this$0");
    SharedPreferences.Editor editor = AppPreferences.editor;
    // With no editor, nothing is saved and the visibility below follows whatever was stored
    // before.
    if (editor != null) {
      editor.putBoolean("enableSeriesTrailer", isChecked);
      editor.apply();
    }
    SharedPreferences sharedPreferences = AppPreferences.preferences;
    // Visibility follows the stored value, not isChecked; with no preferences both groups are
    // hidden. For example, with no editor and true stored, unchecking leaves both groups visible.
    boolean isEnableSeriesTrailer = sharedPreferences != null ? sharedPreferences.getBoolean("enableSeriesTrailer", false) : false;
    SettingsBinding settingsBinding = (SettingsBinding) baseBindingActivity2.getBinding();
    ViewUtils.setVisible(settingsBinding.groupLayoutD, isEnableSeriesTrailer);
    ViewUtils.setVisible(settingsBinding.groupLayoutE, isEnableSeriesTrailer);
  }
}
