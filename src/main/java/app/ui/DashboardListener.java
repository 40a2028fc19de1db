/*
 * Single-method callback that receives the dashboard activity.
 */
package app.ui;

import com.velbevel.devplayer.activities.DashboardActivity;

public interface DashboardListener {
    public abstract void onDashboardReady(DashboardActivity activity);
}
