/*
 * Click handler for two dashboard actions picked by a type code. Type 0 opens the navigation
 * drawer from the activity's binding and moves focus into it. Any other type switches to the
 * series tab unless AppConfig.currentTab is already 2.
 */
package app.ui;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.velbevel.devplayer.activities.DashboardActivity;

import kotlin.jvm.internal.Intrinsics;
import s4.AppConfig;
import databinding.ContentNewDashboardBinding;

public final class DashboardClickListener implements View.OnClickListener {
    public final int type;
    public final DashboardActivity activity;

    public DashboardClickListener(DashboardActivity dashboardActivity, int type) {
        this.type = type;
        this.activity = dashboardActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DashboardActivity dashboardActivity = this.activity;
                int i = DashboardActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(dashboardActivity, "this$0");
                // The cast requires the activity's binding to be a ContentNewDashboardBinding; a
                // null drawer turns the click into a no-op.
                DrawerLayout drawerLayout = ((ContentNewDashboardBinding) dashboardActivity.getBinding()).drawer;
                if (drawerLayout != null) {
                    drawerLayout.open();
                    // Making the drawer focusable and requesting focus both normally and from
                    // touch lets key navigation reach the opened drawer whether or not the device
                    // is in touch mode.
                    drawerLayout.setFocusable(true);
                    drawerLayout.requestFocus();
                    drawerLayout.requestFocusFromTouch();
                    return;
                }
                return;
            default:
                DashboardActivity dashboardActivity2 = this.activity;
                int i2 = DashboardActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(dashboardActivity2, "this$0");
                // A value of 2 means the series tab is current, so the call is skipped.
                if (AppConfig.currentTab != 2) {
                    dashboardActivity2.showSeriesTab();
                    return;
                }
                return;
        }
    }
}
