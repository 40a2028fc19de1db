package com.google.android.material.textfield;

/**
 * Material's ClearTextEndIconDelegate (package-private in the library, named here as the first commit
 * names it), reduced to what its lambdas merged into ActionRunnable (kind 13) and FocusScrollListener
 * use: animateIcon (t) and shouldBeVisible (u). The app makes none.
 */
public abstract class d {

    public abstract void t(boolean show);

    public abstract boolean u();
}
