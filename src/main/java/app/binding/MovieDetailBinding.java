/*
 * Holds the views of a movie detail action bar in fields shared by two layouts. One constructor
 * takes the LinearLayout version's heart icon, action rows and labels; the other takes a
 * ConstraintLayout version's images, cast button, group and texts and stores them in the same
 * fields. bind builds only the LinearLayout variant, checks the required views in a fixed order
 * and throws a NullPointerException naming the first missing one. getRoot uses variant to choose
 * the cast for rootGroup, and callers reading the other fields must also check variant to know
 * what each one holds.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

/**
 * Binding shared by two layouts; {@link #variant} is 1 for the LinearLayout based
 * movie detail layout and 0 for the ConstraintLayout based one.
 */
public final class MovieDetailBinding implements ViewBinding {
    /**
     * When built by bind, bodyGroup and rootGroup are the same view, because bind passes the root
     * for both.
     */
    public final ViewGroup bodyGroup;
    public final ViewGroup rootGroup;

    public final ImageView heartIcon;
    /**
     * Typed as View so that each variant can put a different widget here; in variant 0,
     * downloadLayout through playLayout hold ImageViews and playlistLayout holds a
     * MediaRouteButton.
     */
    public final View downloadLayout;

    public final View favouriteLayout;
    public final View infoLayout;
    public final View playLayout;

    public final View playlistLayout;
    public final ViewGroup watchTrailerLayout;
    public final TextView playText;

    public final TextView downloadText;
    public final TextView favouriteText;
    public final View watchTrailerText;
    /**
     * getRoot switches on this value, and any value other than 0 takes the LinearLayout cast.
     */
    public final int variant;
    public MovieDetailBinding(
            LinearLayout rootView,
            LinearLayout container,
            ImageView heartIcon,
            LinearLayout layoutDownload,
            LinearLayout layoutFavourite,
            LinearLayout layoutInfo,
            LinearLayout layoutPlay,
            LinearLayout layoutPlaylist,
            LinearLayout layoutWatchTrailer,
            TextView textPlay,
            TextView tvDownload,
            TextView tvFavourite,
            TextView tvWatchTrailer) {
        this.variant = 1;
        this.rootGroup = rootView;
        this.bodyGroup = container;
        this.heartIcon = heartIcon;
        this.downloadLayout = layoutDownload;
        this.favouriteLayout = layoutFavourite;
        this.infoLayout = layoutInfo;
        this.playLayout = layoutPlay;
        this.playlistLayout = layoutPlaylist;
        this.watchTrailerLayout = layoutWatchTrailer;
        this.playText = textPlay;
        this.downloadText = tvDownload;
        this.favouriteText = tvFavourite;
        this.watchTrailerText = tvWatchTrailer;
    }
    /**
     * Maps thirteen views of the ConstraintLayout layout onto the same fields in parameter order;
     * bind never produces this variant, so callers build it directly.
     */
    public MovieDetailBinding(
            ConstraintLayout rootView,
            ConstraintLayout container,
            ImageView mainImage,
            ImageView firstIcon,
            ImageView secondIcon,
            ImageView thirdIcon,
            ImageView fourthIcon,
            MediaRouteButton castButton,
            RelativeLayout relativeLayout,
            Group group,
            TextView firstText,
            TextView secondText,
            TextView thirdText) {
        // In this variant watchTrailerText holds a ConstraintLayout Group rather than a label, and
        // heartIcon holds the main image.
        this.variant = 0;
        this.rootGroup = rootView;
        this.bodyGroup = container;
        this.heartIcon = mainImage;
        this.downloadLayout = firstIcon;
        this.favouriteLayout = secondIcon;
        this.infoLayout = thirdIcon;
        this.playLayout = fourthIcon;
        this.playlistLayout = castButton;
        this.watchTrailerLayout = relativeLayout;
        this.watchTrailerText = group;
        this.playText = firstText;
        this.downloadText = secondText;
        this.favouriteText = thirdText;
    }
    public static MovieDetailBinding bind(View rootView) {

        int id;
        // The root is cast before any lookup, so bind accepts only the LinearLayout layout; a
        // ConstraintLayout root throws ClassCastException instead of producing variant 0.
        LinearLayout container = (LinearLayout) rootView;
        ImageView ivHeart = ViewBindings.findChildViewById(rootView, R.id.ivHeart);
        if (ivHeart != null) {
            LinearLayout layoutDownload = ViewBindings.findChildViewById(rootView, R.id.layoutDownload);
            if (layoutDownload != null) {
                LinearLayout layoutFavourite = ViewBindings.findChildViewById(rootView, R.id.layoutFavourite);
                if (layoutFavourite != null) {
                    LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, R.id.layoutInfo);
                    if (layoutInfo != null) {
                        // layoutPlay is not checked, so playLayout may be null; textPlay, below,
                        // is optional in the same way.
                        LinearLayout layoutPlay = ViewBindings.findChildViewById(rootView, R.id.layoutPlay);
                        LinearLayout layoutPlaylist = ViewBindings.findChildViewById(rootView, R.id.layoutPlaylist);
                        if (layoutPlaylist != null) {
                            LinearLayout layoutWatchTrailer = ViewBindings.findChildViewById(rootView, R.id.layoutWatchTrailer);
                            if (layoutWatchTrailer != null) {
                                TextView textPlay = ViewBindings.findChildViewById(rootView, R.id.textPlay);
                                TextView tvDownload = ViewBindings.findChildViewById(rootView, R.id.tv_download);
                                if (tvDownload != null) {
                                    TextView tvFavourite = ViewBindings.findChildViewById(rootView, R.id.tvFavourite);
                                    if (tvFavourite != null) {
                                        TextView tvWatchTrailer = ViewBindings.findChildViewById(rootView, R.id.tvWatchTrailer);
                                        if (tvWatchTrailer != null) {
                                            // Reached only when all nine checked lookups succeed:
                                            // ivHeart, the five checked layouts and the three
                                            // checked texts.
                                            return new MovieDetailBinding(container, container, ivHeart, layoutDownload, layoutFavourite, layoutInfo, layoutPlay, layoutPlaylist, layoutWatchTrailer, textPlay, tvDownload, tvFavourite, tvWatchTrailer);
                                        }
                                        else {
                                            // Each else branch records the id of the lookup that
                                            // just failed, so the outermost failure wins; with
                                            // both layoutInfo and tvFavourite absent, only
                                            // layoutInfo is reported because its branch is reached
                                            // first.
                                            id = R.id.tvWatchTrailer;
                                        }
                                    }
                                    else {
                                        id = R.id.tvFavourite;
                                    }
                                }
                                else {
                                    id = R.id.tv_download;
                                }
                            }
                            else {
                                id = R.id.layoutWatchTrailer;
                            }
                        }
                        else {
                            id = R.id.layoutPlaylist;
                        }
                    }
                    else {
                        id = R.id.layoutInfo;
                    }
                }
                else {
                    id = R.id.layoutFavourite;
                }
            }
            else {
                id = R.id.layoutDownload;
            }
        }
        else {
            id = R.id.ivHeart;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    @Override
    public View getRoot() {

       // Both branches return the same rootGroup object; each cast matches the root type the
       // corresponding constructor accepts, so it cannot fail for holders built through them.
       switch (variant){
           case 0: return (ConstraintLayout)rootGroup;
           default:
           return (LinearLayout)rootGroup;
       }
    }
}
