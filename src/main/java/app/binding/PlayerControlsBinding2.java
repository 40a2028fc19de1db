/*
 * Maps the activity_exo_player layout onto sixteen typed fields: the root ConstraintLayout, the
 * StyledPlayerView, and the lock, input, resize-mode, volume, brightness and overlay views drawn
 * over it. inflate creates the views and passes the root to bind. bind finds each required child
 * by id in one fixed order and then casts them into the constructor. Because bind either finds
 * every view or throws, a caller never receives a holder with a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.velbevel.neplustv.R;

/**
 * Binding of activity_exo_player: the ExoPlayer view and the overlays ExoPlayerController shows
 * over it (lock button, typed channel number, volume and brightness levels, the resize-mode label
 * and the side and info overlays).
 */
public final class PlayerControlsBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * The ExoPlayer surface itself; every other field except rootLayout is a view laid over or
     * beside it.
     */
    @NonNull
    public final StyledPlayerView playerView;
    @NonNull
    public final ImageView lockButton;
    @NonNull
    public final TextView inputText;
    @NonNull
    public final TextView resizeModeText;
    @NonNull
    public final LinearLayout audioLayout;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final LinearLayout leftOverlay;
    @NonNull
    public final LinearLayout rightOverlay;
    @NonNull
    public final LinearLayout volumeLayout;
    @NonNull
    public final ImageView volumeIcon;
    /**
     * volumeProgressBar, volumeIcon and volumeText all sit inside volumeLayout's id group. The
     * brightness fields below follow the same pattern without an icon.
     */
    @NonNull
    public final ProgressBar volumeProgressBar;
    @NonNull
    public final TextView volumeText;
    @NonNull
    public final LinearLayout brightnessLayout;
    @NonNull
    public final ProgressBar brightnessProgressBar;
    @NonNull
    public final TextView brightnessText;

    /**
     * Performs no checks; all non-null guarantees come from bind, so direct callers must supply
     * real views themselves.
     */
    public PlayerControlsBinding2(@NonNull ConstraintLayout rootLayout, @NonNull StyledPlayerView playerView,
            @NonNull ImageView lockButton, @NonNull TextView inputText, @NonNull TextView resizeModeText,
            @NonNull LinearLayout audioLayout, @NonNull LinearLayout infoLayout, @NonNull LinearLayout leftOverlay,
            @NonNull LinearLayout rightOverlay, @NonNull LinearLayout volumeLayout, @NonNull ImageView volumeIcon,
            @NonNull ProgressBar volumeProgressBar, @NonNull TextView volumeText,
            @NonNull LinearLayout brightnessLayout, @NonNull ProgressBar brightnessProgressBar,
            @NonNull TextView brightnessText) {
        this.rootLayout = rootLayout;
        this.playerView = playerView;
        this.lockButton = lockButton;
        this.inputText = inputText;
        this.resizeModeText = resizeModeText;
        this.audioLayout = audioLayout;
        this.infoLayout = infoLayout;
        this.leftOverlay = leftOverlay;
        this.rightOverlay = rightOverlay;
        this.volumeLayout = volumeLayout;
        this.volumeIcon = volumeIcon;
        this.volumeProgressBar = volumeProgressBar;
        this.volumeText = volumeText;
        this.brightnessLayout = brightnessLayout;
        this.brightnessProgressBar = brightnessProgressBar;
        this.brightnessText = brightnessText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PlayerControlsBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerControlsBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates against the parent only for layout params. The root is attached by hand when
        // attachToParent is true, and that path requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_exo_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every view is required; the first missing id throws a NullPointerException naming it.
     */
    @NonNull
    public static PlayerControlsBinding2 bind(@NonNull View rootView) {
        // The position of each id must match the cast and argument position used below. For
        // example, index 0 is the player view, 9 is ivVolume and 14 is tvBrightness. Reordering
        // this array without reordering the constructor call shifts every later view into the
        // wrong field.
        int[] ids = {R.id.playerView, R.id.ivLock, R.id.tvInput, R.id.tvResizeMode, R.id.llAudio, R.id.llInfo,
                R.id.leftOverlay, R.id.rightOverlay, R.id.llVolume, R.id.ivVolume, R.id.volumeProgressBar,
                R.id.tvVolume, R.id.llBrightness, R.id.brightnessProgressBar, R.id.tvBrightness};
        // Holds the found views by the same index as ids, so views[i] is the child whose id is
        // ids[i].
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop stops at the first gap. If tvInput (index 2) and tvVolume (index 11) are
            // both absent, only tvInput is named, because the indices 0 and 1 are found and 2
            // fails first.
            if (views[i] == null) {
                // getResourceName gives the package-qualified id name for the message, so the
                // error names the missing view rather than a bare integer.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Each cast trusts the layout's view types. An id bound to a different widget class throws
        // ClassCastException here rather than returning a holder.
        return new PlayerControlsBinding2((ConstraintLayout) rootView, (StyledPlayerView) views[0],
                (ImageView) views[1], (TextView) views[2], (TextView) views[3], (LinearLayout) views[4],
                (LinearLayout) views[5], (LinearLayout) views[6], (LinearLayout) views[7], (LinearLayout) views[8],
                (ImageView) views[9], (ProgressBar) views[10], (TextView) views[11], (LinearLayout) views[12],
                (ProgressBar) views[13], (TextView) views[14]);
    }
}
