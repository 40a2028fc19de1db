/*
 * Single-method callback; this code doesn't show when onCancel is called.
 */
package app.ui;

public interface CancelListener {
    public abstract void onCancel();
}
