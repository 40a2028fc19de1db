/*
 * Callback whose onImportFinished ImportActivityCallback calls once on the generated component.
 */
package app.ui;

public interface ImportListener {
    public abstract void onImportFinished();
}
