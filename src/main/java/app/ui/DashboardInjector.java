/*
 * Runs the dashboard's Hilt injection once, when the activity context first becomes available.
 */
package app.ui;

import com.velbevel.devplayer.activities.DashboardActivity;

public final class DashboardInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    public final DashboardActivityBase activity;

    public DashboardInjector(DashboardActivity dashboardActivity) {
        this.activity = dashboardActivity;
    }
    @Override
    public final void onContextAvailable(android.content.Context context) {
        DashboardActivityBase dashboardActivityBase = this.activity;
        if (!dashboardActivityBase.injected) {
            // The flag is set before the call, so later context events skip it; the component must
            // implement DashboardListener or the cast throws.
            dashboardActivityBase.injected = true;
            ((DashboardListener) dashboardActivityBase.generatedComponent()).onDashboardReady((DashboardActivity) dashboardActivityBase);
        }
    }
}
