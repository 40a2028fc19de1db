/*
 * Single-method callback; this code doesn't show when onRefresh is called.
 */
package app.ui;

public interface RefreshListener {
    public abstract void onRefresh();
}
