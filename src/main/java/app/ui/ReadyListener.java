/*
 * Single-method callback; this code doesn't show when onReady is called.
 */
package app.ui;

public interface ReadyListener {
    public abstract void onReady();
}
