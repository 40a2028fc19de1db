/*
 * Saves the cast preference each time the radio choice changes.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.velbevel.neplustv.R;

import x3.AppPreferences;

public final class CastTypeListener implements RadioGroup.OnCheckedChangeListener {
    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // This is true for every id except radioOtherCast, so the radioChromeCastOnly test never
        // changes the result; nothing is saved while AppPreferences.editor is null.
        final boolean chromeCastOnly = checkedId == R.id.radioChromeCastOnly || checkedId != R.id.radioOtherCast;
        SharedPreferences.Editor editor = AppPreferences.editor;
        if (editor != null) {
            editor.putBoolean("castType", chromeCastOnly);
            editor.apply();
        }
    }
}
