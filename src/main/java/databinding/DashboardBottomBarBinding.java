/*
 * View binding for the dashboard's bottom tab bar. bind looks up each row, icon and label under a
 * root LinearLayout and passes them to the constructor, which only stores them. Callers reach the
 * views through the public fields, and getRoot gives the bar itself. Nothing here adds listeners
 * or keeps state, and bind fails at once on the first id the layout lacks.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

/**
 * Binding of dashboard_bottom_bar, the Dashboard's tabs: home, movies, series, live, playlist and
 * more, each a clickable row (…View) with its icon (iv…) and label (tv…). ivDot is the playlist
 * icon.
 */
public final class DashboardBottomBarBinding implements ViewBinding {
    /**
     * The bar itself; bind casts the view it is given to LinearLayout, so any other root type
     * throws ClassCastException there.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout homeView;
    @NonNull
    public final ImageView ivHome;
    @NonNull
    public final TextView tvHome;
    @NonNull
    public final LinearLayout movieView;
    @NonNull
    public final ImageView ivMovie;
    @NonNull
    public final TextView tvMovie;
    @NonNull
    public final LinearLayout seriesView;
    @NonNull
    public final ImageView ivSeries;
    @NonNull
    public final TextView tvSeries;
    @NonNull
    public final LinearLayout liveView;
    @NonNull
    public final ImageView ivLive;
    @NonNull
    public final TextView tvLive;
    @NonNull
    public final LinearLayout playlistView;
    @NonNull
    public final ImageView ivDot;
    @NonNull
    public final TextView tvPlaylist;
    @NonNull
    public final LinearLayout moreView;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final TextView tvMore;

    /**
     * Stores the views as given with no lookup or check; only bind verifies that each one exists.
     */
    public DashboardBottomBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout homeView,
            @NonNull ImageView ivHome, @NonNull TextView tvHome, @NonNull LinearLayout movieView,
            @NonNull ImageView ivMovie, @NonNull TextView tvMovie, @NonNull LinearLayout seriesView,
            @NonNull ImageView ivSeries, @NonNull TextView tvSeries, @NonNull LinearLayout liveView,
            @NonNull ImageView ivLive, @NonNull TextView tvLive, @NonNull LinearLayout playlistView,
            @NonNull ImageView ivDot, @NonNull TextView tvPlaylist, @NonNull LinearLayout moreView,
            @NonNull ImageView ivMore, @NonNull TextView tvMore) {
        this.rootView = rootView;
        this.homeView = homeView;
        this.ivHome = ivHome;
        this.tvHome = tvHome;
        this.movieView = movieView;
        this.ivMovie = ivMovie;
        this.tvMovie = tvMovie;
        this.seriesView = seriesView;
        this.ivSeries = ivSeries;
        this.tvSeries = tvSeries;
        this.liveView = liveView;
        this.ivLive = ivLive;
        this.tvLive = tvLive;
        this.playlistView = playlistView;
        this.ivDot = ivDot;
        this.tvPlaylist = tvPlaylist;
        this.moreView = moreView;
        this.ivMore = ivMore;
        this.tvMore = tvMore;
    }

    /**
     * Returns the same LinearLayout that was passed in as rootView, as the ViewBinding contract
     * asks.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Every view is required, checked tab by tab (row, icon, label); the first missing id throws a
     * NullPointerException naming it.
     */
    @NonNull
    public static DashboardBottomBarBinding bind(@NonNull View rootView) {
        // The order here is the constructor's argument order, because views[i] is cast by index
        // below: index 13 must stay ivDot and 17 tvMore. Adding or moving an id means changing
        // both places.
        int[] ids = {R.id.homeView, R.id.ivHome, R.id.tvHome, R.id.movieView, R.id.ivMovie, R.id.tvMovie,
                R.id.seriesView, R.id.ivSeries, R.id.tvSeries, R.id.liveView, R.id.ivLive, R.id.tvLive,
                R.id.playlistView, R.id.ivDot, R.id.tvPlaylist, R.id.moreView, R.id.ivMore, R.id.tvMore};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches the subtree under rootView, so a view nested deeper
            // inside a row is found too.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // getResourceName gives the full name (package, type and entry), so the message
                // points at the exact id, such as the one for tvLive.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Each cast matches the widget type its tab expects; a layout that uses another type for
        // an id fails here with ClassCastException rather than at first use.
        return new DashboardBottomBarBinding((LinearLayout) rootView,
                (LinearLayout) views[0], (ImageView) views[1], (TextView) views[2],
                (LinearLayout) views[3], (ImageView) views[4], (TextView) views[5],
                (LinearLayout) views[6], (ImageView) views[7], (TextView) views[8],
                (LinearLayout) views[9], (ImageView) views[10], (TextView) views[11],
                (LinearLayout) views[12], (ImageView) views[13], (TextView) views[14],
                (LinearLayout) views[15], (ImageView) views[16], (TextView) views[17]);
    }
}
