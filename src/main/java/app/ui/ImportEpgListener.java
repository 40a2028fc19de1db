/*
 * Callback whose onEpgImported ImportEpgActivityCallback calls once on the generated component.
 */
package app.ui;

public interface ImportEpgListener {
    public abstract void onEpgImported();
}
