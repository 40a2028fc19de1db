/*
 * Click handler whose action is picked by a type code fixed at construction. Type 0 opens a
 * category dialog for the tab held in AppConfig.currentTab, passing a DashboardRefreshListener for
 * the same activity. Any other type switches the dashboard to its live tab, but only when tab 3 is
 * not already current.
 */
package app.ui;

import android.view.View;

import com.velbevel.devplayer.activities.DashboardActivity;

import kotlin.jvm.internal.Intrinsics;
import s4.AppConfig;
import utils.DialogUtils;

public final class DashboardCategoryListener implements View.OnClickListener {
    public final int type;
    public final DashboardActivity activity;

    public DashboardCategoryListener(DashboardActivity dashboardActivity, int type) {
        this.type = type;
        this.activity = dashboardActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is singled out; every other type value takes the default branch.
        switch (this.type) {
            case 0:
                DashboardActivity dashboardActivity = this.activity;
                int i = DashboardActivity.DEFAULT_VALUE;
                // Fails fast if the listener was constructed with a null activity.
                Intrinsics.checkNotNullParameter(dashboardActivity, "this$0");
                int i2 = AppConfig.currentTab;
                // Tab 0 opens no dialog, so the click does nothing there.
                if (i2 != 0) {
                    String str;
                    // Tab 1 gives movie_category, 2 series_category, 3 live_category and 5
                    // playlist_category; any other value, such as 4, falls back to movie_category.
                    if (i2 == 1) {
                        str = "movie_category";
                    } else if (i2 == 2) {
                        str = "series_category";
                    } else if (i2 != 3) {
                        str = i2 != 5 ? "movie_category" : "playlist_category";
                    } else {
                        str = "live_category";
                    }
                    DialogUtils.show(dashboardActivity, str, new DashboardRefreshListener(dashboardActivity));
                }
                return;
            default:
                DashboardActivity dashboardActivity2 = this.activity;
                int i3 = DashboardActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(dashboardActivity2, "this$0");
                // When currentTab is already 3, the click does nothing.
                if (AppConfig.currentTab != 3) {
                    dashboardActivity2.showLiveTab();
                    return;
                }
                return;
        }
    }
}
