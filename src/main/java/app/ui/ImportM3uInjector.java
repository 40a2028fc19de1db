/*
 * Context-available listener for the M3U import activity: on the first call it marks the activity
 * as injected, takes its generated component as a RefreshListener and calls onRefresh.
 */
package app.ui;

import com.velbevel.devplayer.activities.ImportM3uActivity;

public final class ImportM3uInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    public final ImportM3uBaseActivity activity;

    public ImportM3uInjector(ImportM3uActivity activity) {
        this.activity = activity;
    }

    // Injects the activity only once
    @Override
    public final void onContextAvailable(android.content.Context context) {
        ImportM3uBaseActivity base = this.activity;
        if (!base.injected) {
            // The flag is set before the component is fetched, so a repeated callback cannot
            // trigger a second onRefresh.
            base.injected = true;
            // The cast assumes the Hilt component implements RefreshListener; otherwise this
            // throws ClassCastException.
            RefreshListener refresher = (RefreshListener) base.generatedComponent();
            ImportM3uActivity activity = (ImportM3uActivity) base;
            refresher.onRefresh();
        }
    }
}
