/*
 * Runs the import screen's one-time injection when its context becomes available. It sets the
 * injected flag, then calls onImportFinished on the generated component, which must implement
 * ImportListener or the cast throws.
 */
package app.ui;

import com.velbevel.devplayer.activities.ImportActivity;

public final class ImportActivityCallback
        implements androidx.activity.contextaware.OnContextAvailableListener {

    public ImportActivityCallback(ImportActivity importActivity) {
        this.importActivity = importActivity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        ImportActivityBase importActivityBase = importActivity;
        // Checking and setting the flag first makes later context deliveries no-ops.
        if (!importActivityBase.injected) {
            importActivityBase.injected = true;
            ImportListener listener = (ImportListener) importActivityBase.generatedComponent();
            ImportActivity activity = (ImportActivity) importActivityBase;
            listener.onImportFinished();
        }
    }

    public final ImportActivityBase importActivity;
}
