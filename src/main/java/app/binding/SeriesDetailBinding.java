/*
 * Wraps activity_series_detail into typed fields for the series screen: cover and text details,
 * trailer and favourite controls, season label, episode and cast lists, and progress. inflate
 * creates the root and calls bind. bind requires fourteen children in a fixed order and treats
 * scrollView alone as optional. The result holds the nested AppBarBinding in place of the raw app
 * bar view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

/**
 * Binding of activity_series_detail: the app bar, the cover, title, rating, genre, release date and
 * plot (description), the trailer and favourite buttons, the season chooser with its episodes, the
 * cast row and the loading progress. scrollView is optional (FocusScrollListener skips a layout
 * without it).
 */
public final class SeriesDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AppBarBinding appBar;
    /**
     * The only field that may be null, because bind looks it up without the required check.
     */
    @Nullable
    public final NestedScrollView scrollView;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvRating;
    @NonNull
    public final TextView tvGenre;
    @NonNull
    public final TextView tvReleaseDate;
    /**
     * Filled from the tvDescription id, and tvTitle above comes from tvSeriesTitle. Field names
     * and layout ids differ, so search by id when tracing a view.
     */
    @NonNull
    public final TextView description;
    @NonNull
    public final Button btnTrailer;
    /**
     * Typed LinearLayout, not Button: the favourite control is a container whose icon is
     * ivFavourite.
     */
    @NonNull
    public final LinearLayout btnFavourite;
    @NonNull
    public final ImageView ivFavourite;
    @NonNull
    public final TextView tvSeason;
    @NonNull
    public final RecyclerView rvEpisodes;
    @NonNull
    public final RecyclerView rvCast;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Performs no checks; bind is what guarantees every non-null argument.
     */
    public SeriesDetailBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding appBar,
            @Nullable NestedScrollView scrollView, @NonNull ImageView ivCover, @NonNull TextView tvTitle,
            @NonNull TextView tvRating, @NonNull TextView tvGenre, @NonNull TextView tvReleaseDate,
            @NonNull TextView description, @NonNull Button btnTrailer, @NonNull LinearLayout btnFavourite,
            @NonNull ImageView ivFavourite, @NonNull TextView tvSeason, @NonNull RecyclerView rvEpisodes,
            @NonNull RecyclerView rvCast, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.scrollView = scrollView;
        this.ivCover = ivCover;
        this.tvTitle = tvTitle;
        this.tvRating = tvRating;
        this.tvGenre = tvGenre;
        this.tvReleaseDate = tvReleaseDate;
        this.description = description;
        this.btnTrailer = btnTrailer;
        this.btnFavourite = btnFavourite;
        this.ivFavourite = ivFavourite;
        this.tvSeason = tvSeason;
        this.rvEpisodes = rvEpisodes;
        this.rvCast = rvCast;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeriesDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeriesDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, then added by hand, so the return value is the layout root.
        // A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_series_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every view but scrollView is required; the first missing id throws a NullPointerException
     * naming it.
     */
    @NonNull
    public static SeriesDetailBinding bind(@NonNull View rootView) {
        // scrollView is deliberately absent here, so its absence never throws. Index positions
        // must match the casts below: 0 is appBar, 2 is tvSeriesTitle, 6 is tvDescription and 13
        // is progressBar.
        int[] ids = {R.id.appBar, R.id.ivCover, R.id.tvSeriesTitle, R.id.tvRating, R.id.tvGenre, R.id.tvReleaseDate,
                R.id.tvDescription, R.id.btnTrailer, R.id.btnFavourite, R.id.ivFavourite, R.id.tvSeason,
                R.id.rvEpisodes, R.id.rvCast, R.id.progressBar};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The first absent id in array order is the one reported. If btnTrailer (7) and rvCast
            // (12) are both missing, btnTrailer is named.
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Runs only after all required views are found, and a null result is passed straight
        // through to the constructor.
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
        // views[0] is wrapped by AppBarBinding.bind, unlike the other entries, which are cast
        // directly. A view of an unexpected class throws ClassCastException here.
        return new SeriesDetailBinding((LinearLayout) rootView, AppBarBinding.bind(views[0]), scrollView,
                (ImageView) views[1], (TextView) views[2], (TextView) views[3], (TextView) views[4],
                (TextView) views[5], (TextView) views[6], (Button) views[7], (LinearLayout) views[8],
                (ImageView) views[9], (TextView) views[10], (RecyclerView) views[11], (RecyclerView) views[12],
                (ProgressBar) views[13]);
    }
}
