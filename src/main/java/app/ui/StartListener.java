/*
 * Callback whose onStart EnterActivityBase calls once on its generated component.
 */
package app.ui;

public interface StartListener {
    public abstract void onStart();
}
