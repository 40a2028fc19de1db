package com.google.android.material.datepicker;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;

/**
 * Material's DateFormatTextWatcher (package-private in the library, named here as the first commit
 * names it), reduced to what its error lambda, merged into UiDispatchRunnable kind 8, uses: the text
 * field, the date format and the invalid-date hook. The app makes none.
 */
public abstract class d {

    public TextInputLayout a;
    public DateFormat b;

    public abstract void a();
}
