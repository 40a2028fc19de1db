/*
 * Click handler chosen by a type code: type 0 starts VPNConnectActivity from the dashboard, and
 * any other type switches to the playlist tab unless AppConfig.currentTab is already 5.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.velbevel.devplayer.activities.DashboardActivity;
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity;

import kotlin.jvm.internal.Intrinsics;
import s4.AppConfig;

public final class DashboardVpnListener implements View.OnClickListener {
    /**
     * Only 0 selects the VPN action; every other value runs the playlist branch.
     */
    public final int type;
    public final DashboardActivity activity;

    public DashboardVpnListener(DashboardActivity dashboardActivity, int type) {
        this.type = type;
        this.activity = dashboardActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DashboardActivity dashboardActivity = this.activity;
                int i = DashboardActivity.DEFAULT_VALUE;
                // Fails fast if the listener was constructed with a null activity.
                Intrinsics.checkNotNullParameter(dashboardActivity, "this$0");
                // An explicit Intent with no extras or flags is built on each click, so repeated
                // clicks start the VPN screen again each time.
                dashboardActivity.startActivity(new Intent(dashboardActivity, VPNConnectActivity.class));
                return;
            default:
                DashboardActivity dashboardActivity3 = this.activity;
                int i2 = DashboardActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(dashboardActivity3, "this$0");
                // While the playlist tab (5) is shown, the click is ignored.
                if (AppConfig.currentTab != 5) {
                    dashboardActivity3.showPlaylistTab();
                    return;
                }
                return;
        }
    }
}
