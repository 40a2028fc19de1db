/*
 * Declares the call that writes SeriesDetailActivity's injected fields, given the activity
 * instance.
 */
package app.ui;

import com.velbevel.devplayer.activities.SeriesDetailActivity;

/**
 * Cast onto the activity component by SeriesDetailActivityInjector; sets the activity's repository and helpers.
 */
public interface SeriesDetailInjector {
    void injectSeriesDetailActivity(SeriesDetailActivity activity);
}
