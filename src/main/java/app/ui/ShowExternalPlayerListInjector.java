/*
 * Triggers one-time injection for the external player list activity when its context becomes
 * available.
 */
package app.ui;

import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity;

public final class ShowExternalPlayerListInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    public final ShowExternalPlayerListActivityBase activity;

    public ShowExternalPlayerListInjector(ShowExternalPlayerListActivity showExternalPlayerListActivity) {
        this.activity = showExternalPlayerListActivity;
    }
    @Override
    public final void onContextAvailable(android.content.Context context) {
        ShowExternalPlayerListActivityBase showExternalPlayerListActivityBase = this.activity;
        if (!showExternalPlayerListActivityBase.injected) {
            // The flag is set before injecting, so later context callbacks return at once.
            showExternalPlayerListActivityBase.injected = true;
            // The generated component must implement ShowExternalPlayerListEntryPoint and the
            // activity must be a ShowExternalPlayerListActivity, or a ClassCastException is
            // thrown; inject takes no arguments.
            ShowExternalPlayerListEntryPoint entryPoint = (ShowExternalPlayerListEntryPoint) showExternalPlayerListActivityBase.generatedComponent();
            ShowExternalPlayerListActivity showExternalPlayerListActivity = (ShowExternalPlayerListActivity) showExternalPlayerListActivityBase;
            entryPoint.inject();
        }
    }
}
