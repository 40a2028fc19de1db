package app.ui;

import com.velbevel.devplayer.activities.ImportM3uActivity;

public final class ImportM3uInjector implements b.b_2 {
    public final ImportM3uBaseActivity activity;

    public ImportM3uInjector(ImportM3uActivity activity) {
        this.activity = activity;
    }

    // Injects the activity only once
    @Override
    public final void a() {
        ImportM3uBaseActivity base = this.activity;
        // The flag is raised before g() runs, so a later call does nothing even if the first one
        // failed part-way.
        if (!base.injected) {
            base.injected = true;
            RefreshListener refresher = (RefreshListener) base.g();
            ImportM3uActivity activity = (ImportM3uActivity) base;
            refresher.onRefresh();
        }
    }
}
