/*
 * Shows or hides the VPN icon in the dashboard's app bar to match the flag captured at
 * construction. It changes a view, so it has to run on the UI thread.
 */
package ui;

import android.widget.ImageView;

import databinding.ContentNewDashboardBinding;

import com.velbevel.devplayer.activities.DashboardActivity;

import extensions.ViewExtensions;

public final class DashboardIconUpdater implements Runnable {
    public final DashboardActivity activity;
    public final boolean visible;

    public DashboardIconUpdater(DashboardActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public final void run() {
        int ignored = DashboardActivity.STATE_DEFAULT;
        DashboardActivity dashboardActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dashboardActivity, "this$0");
        // The binding is fetched when run() executes rather than at construction, so the layout
        // current at that moment is used.
        ViewExtensions.setVisible((ImageView) ((ContentNewDashboardBinding) dashboardActivity.getBinding()).includeAppBar.ivVpn, this.visible);
    }
}
