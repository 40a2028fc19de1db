/*
 * Single-method callback; this code doesn't show who calls injectBackUp.
 */
package app.ui;

public interface FilterChangeListener {
    public abstract void injectBackUp();
}
