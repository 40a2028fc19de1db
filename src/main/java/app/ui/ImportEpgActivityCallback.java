/*
 * Runs the EPG import screen's one-time injection when its context becomes available. It sets the
 * injected flag, then calls onEpgImported on the generated component, which must implement
 * ImportEpgListener or the cast throws.
 */
package app.ui;

import com.velbevel.devplayer.activities.ImportEPGActivity;

public final class ImportEpgActivityCallback
        implements androidx.activity.contextaware.OnContextAvailableListener {

    public ImportEpgActivityCallback(ImportEPGActivity importActivity) {
        this.importActivity = importActivity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        ImportEpgBaseActivity importActivityBase = importActivity;
        // Checking and setting the flag first makes later context deliveries no-ops.
        if (!importActivityBase.injected) {
            importActivityBase.injected = true;
            ImportEpgListener listener = (ImportEpgListener) importActivityBase.generatedComponent();
            ImportEPGActivity activity = (ImportEPGActivity) importActivityBase;
            listener.onEpgImported();
        }
    }

    public final ImportEpgBaseActivity importActivity;
}
