/*
 * View binding for the player selection screen, holding one Spinner per content kind plus the
 * catch-up row's container. inflate builds the layout unattached, adds it to the parent when
 * asked, and hands it to bind. bind checks each required child in order and breaks out of the
 * labeled block at the first one absent; the code after the block names that id in a
 * NullPointerException. Once construction succeeds, every field except rlAds2 is non-null.
 */
package com.velbevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.AddHeaderBinding;
import com.velbevel.neplustv.R;

/**
 * Binding of activity_player_selection: one player spinner each for live, movies, series and
 * catch-up. The catch-up row (catchupSpinnerView) is hidden for M3U logins. rlAds2 is optional.
 */
public final class ActivityPlayerSelectionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AddHeaderBinding appbar;
    /**
     * Hiding this container hides the catch-up spinner along with it.
     */
    @NonNull
    public final LinearLayout catchupSpinnerView;
    @NonNull
    public final RelativeLayout rlAds;
    /**
     * Null when the layout lacks rlAds2; the other fields never are.
     */
    @Nullable
    public final RelativeLayout rlAds2;
    @NonNull
    public final Spinner spinnerCatchUp;
    @NonNull
    public final Spinner spinnerLive;
    @NonNull
    public final Spinner spinnerMovie;
    @NonNull
    public final Spinner spinnerSeries;

    public ActivityPlayerSelectionBinding(@NonNull LinearLayout rootView, @NonNull AddHeaderBinding appbar,
            @NonNull LinearLayout catchupSpinnerView, @NonNull RelativeLayout rlAds, @Nullable RelativeLayout rlAds2,
            @NonNull Spinner spinnerCatchUp, @NonNull Spinner spinnerLive, @NonNull Spinner spinnerMovie,
            @NonNull Spinner spinnerSeries) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.catchupSpinnerView = catchupSpinnerView;
        this.rlAds = rlAds;
        this.rlAds2 = rlAds2;
        this.spinnerCatchUp = spinnerCatchUp;
        this.spinnerLive = spinnerLive;
        this.spinnerMovie = spinnerMovie;
        this.spinnerSeries = spinnerSeries;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlayerSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload for a root with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlayerSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so bind receives the layout's own root, which is then added to the
        // parent when attachToParent is set.
        View root = inflater.inflate(R.layout.activity_player_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPlayerSelectionBinding bind(@NonNull View rootView) {
        int id;
        // Each missing required view breaks out of this block to the throw below it.
        missingId: {
            id = R.id.appbar;
            View appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }
            // The header include is wrapped in its own binding before the next lookup.
            AddHeaderBinding appbarBinding = AddHeaderBinding.bind(appbar);
            id = R.id.catchupSpinnerView;
            LinearLayout catchupSpinnerView = ViewBindings.findChildViewById(rootView, id);
            if (catchupSpinnerView == null) {
                break missingId;
            }
            id = R.id.rlAds;
            RelativeLayout rlAds = ViewBindings.findChildViewById(rootView, id);
            if (rlAds == null) {
                break missingId;
            }
            // Optional lookup: id is left untouched, so a missing rlAds2 neither throws nor
            // changes the message.
            RelativeLayout rlAds2 = ViewBindings.findChildViewById(rootView, R.id.rlAds2);
            // The spinners are checked in field order, catch-up first, so when several are missing
            // only spinnerCatchUp's id is reported.
            id = R.id.spinnerCatchUp;
            Spinner spinnerCatchUp = ViewBindings.findChildViewById(rootView, id);
            if (spinnerCatchUp == null) {
                break missingId;
            }
            id = R.id.spinnerLive;
            Spinner spinnerLive = ViewBindings.findChildViewById(rootView, id);
            if (spinnerLive == null) {
                break missingId;
            }
            id = R.id.spinnerMovie;
            Spinner spinnerMovie = ViewBindings.findChildViewById(rootView, id);
            if (spinnerMovie == null) {
                break missingId;
            }
            id = R.id.spinnerSeries;
            Spinner spinnerSeries = ViewBindings.findChildViewById(rootView, id);
            if (spinnerSeries == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a layout with a different root type fails here
            // with ClassCastException.
            return new ActivityPlayerSelectionBinding((LinearLayout) rootView, appbarBinding, catchupSpinnerView,
                    rlAds, rlAds2, spinnerCatchUp, spinnerLive, spinnerMovie, spinnerSeries);
        }
        // For example, a layout without spinnerSeries ends up here with id still
        // R.id.spinnerSeries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
