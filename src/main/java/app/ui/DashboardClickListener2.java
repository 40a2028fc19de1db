/*
 * Handles clicks on two dashboard bottom-bar targets, chosen by type. Type 0 returns to the home
 * tab. Any other type opens tab 5, a grid fragment given the type argument playlist, and pulses
 * the selected-tab dot. Both branches do nothing when their tab is already current, which they
 * read from the shared AppConfig.currentTab.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velbevel.devplayer.activities.DashboardActivity;

import databinding.ContentNewDashboardBinding;
import s4.AppConfig;
import app.streams.GridFragment;

public final class DashboardClickListener2 implements View.OnClickListener {
    public final int type;
    public final DashboardActivity activity;

    public DashboardClickListener2(DashboardActivity dashboardActivity, int type) {
        this.type = type;
        this.activity = dashboardActivity;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        DashboardActivity dashboardActivity = this.activity;
        switch (type) {
            case 0: {
                int defaultValue = DashboardActivity.DEFAULT_VALUE;
                // When the home tab is already open (currentTab 0), the click is ignored.
                if (AppConfig.currentTab != 0){
                    dashboardActivity.showHomeTab();
                    break;
                }
                break;
            }
            default: {
                int defaultValue = DashboardActivity.DEFAULT_VALUE;
                if (AppConfig.currentTab != 5) {
                    // The tab index is stored first, so a second click on this tab does nothing
                    // instead of rebuilding the fragment.
                    AppConfig.currentTab = 5;
                    dashboardActivity.updateTitle();

                    dashboardActivity.applyNavTint(dashboardActivity, false, false, false, false, false, true);

                    GridFragment gridShareFragment = new GridFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "playlist");
                    gridShareFragment.setArguments(bundle);
                    dashboardActivity.currentFragment = gridShareFragment;
                    dashboardActivity.showFragment(gridShareFragment);

                    // Pulse the selected tab icon once.
                    ImageView iView = ((ContentNewDashboardBinding) dashboardActivity.getBinding()).includedBottomBar.ivDot;
                    // The dot may be null in the binding, and the pulse is then skipped.
                    if (iView != null){
                        // Scales the dot up to 1.2 and, with one reverse repeat, back to its
                        // starting scale, taking twice animDuration in all; a new animator is made
                        // on each click.
                        ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(iView,
                                PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                                PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                        scaleAnim.cancel();
                        scaleAnim.setDuration(dashboardActivity.animDuration);
                        scaleAnim.setRepeatCount(1);
                        scaleAnim.setRepeatMode(ValueAnimator.REVERSE);
                        scaleAnim.start();
                    }
                }
                break;
            }
        }
    }
}
