/*
 * Single-method callback; this code doesn't show when onLoad is called.
 */
package app.ui;

public interface LoadListener {
    public abstract void onLoad();
}
