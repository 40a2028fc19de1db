package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

/**
 * Material's DropdownMenuEndIconDelegate (package-private in the library, named here as the first commit
 * names it), reduced to what its lambda merged into ActionRunnable kind 14 uses: the dropdown field, the
 * stored popup state and the icon update. The app makes none.
 */
public abstract class i_2 {

    public AutoCompleteTextView h;
    public boolean m;

    public abstract void t(boolean popupShowing);
}
