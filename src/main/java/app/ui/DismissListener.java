/*
 * Single-method callback; this code doesn't show when onDismiss is called.
 */
package app.ui;

public interface DismissListener {
    public abstract void onDismiss();
}
