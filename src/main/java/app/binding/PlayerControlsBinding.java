package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

/**
 * Handles to the player control views. There is no bind method, so the caller of the constructor
 * decides which views are passed, and nothing is checked for null.
 */
public final class PlayerControlsBinding implements ViewBinding {
    /**
     * root, topControls, bottomControls and centerControls are all ConstraintLayouts. getRoot
     * returns only root.
     */
    public final ConstraintLayout root;
    public final ImageButton playButton;

    public final ImageButton pauseButton;
    public final TextView positionText;

    public final ImageView thumbnail;
    public final TextView durationText;

    public final ImageButton rewindButton;

    public final ImageButton forwardButton;
    public final TextView liveText;

    public final DefaultTimeBar timeBar;
    public final ImageButton nextButton;
    public final ImageButton previousButton;
    public final AppCompatSeekBar seekBar;

    public final ImageButton fullscreenButton;
    public final ImageView artwork;

    public final ImageView logo;
    public final ImageButton settingsButton;
    public final ImageButton captionsButton;

    public final ConstraintLayout topControls;
    public final ImageButton lockButton;

    public final ImageButton shuffleButton;
    public final ConstraintLayout bottomControls;

    public final ImageButton repeatButton;
    public final ProgressBar progressBar;

    public final ConstraintLayout centerControls;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView infoText;
    public final TextView qualityText;

    public final TextView speedText;
    public final ImageButton closeButton;
    public final TextView bufferingText;
    public final TextView errorText;

    /**
     * After subtitleText, the parameter order differs from the field order: errorText,
     * bufferingText, speedText, qualityText, closeButton, infoText. Most of these share the
     * TextView type, so swapping two arguments still compiles and assigns the wrong view without
     * any error.
     */
    public PlayerControlsBinding(
            ConstraintLayout root,
            ImageButton playButton,
            ImageButton pauseButton,
            TextView positionText,
            ImageView thumbnail,
            TextView durationText,
            ImageButton rewindButton,
            ImageButton forwardButton,
            TextView liveText,
            DefaultTimeBar timeBar,
            ImageButton nextButton,
            ImageButton previousButton,
            AppCompatSeekBar seekBar,
            ImageButton fullscreenButton,
            ImageView artwork,
            ImageView logo,
            ImageButton settingsButton,
            ImageButton captionsButton,
            ConstraintLayout topControls,
            ImageButton lockButton,
            ImageButton shuffleButton,
            ConstraintLayout bottomControls,
            ImageButton repeatButton,
            ProgressBar progressBar,
            ConstraintLayout centerControls,
            TextView titleText,
            TextView subtitleText,
            TextView errorText,
            TextView bufferingText,
            TextView speedText,
            TextView qualityText,
            ImageButton closeButton,
            TextView infoText) {
        this.root = root;
        this.playButton = playButton;
        this.pauseButton = pauseButton;
        this.positionText = positionText;
        this.thumbnail = thumbnail;
        this.durationText = durationText;
        this.rewindButton = rewindButton;
        this.forwardButton = forwardButton;
        this.liveText = liveText;
        this.timeBar = timeBar;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.seekBar = seekBar;
        this.fullscreenButton = fullscreenButton;
        this.artwork = artwork;
        this.logo = logo;
        this.settingsButton = settingsButton;
        this.captionsButton = captionsButton;
        this.topControls = topControls;
        this.lockButton = lockButton;
        this.shuffleButton = shuffleButton;
        this.bottomControls = bottomControls;
        this.repeatButton = repeatButton;
        this.progressBar = progressBar;
        this.centerControls = centerControls;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.errorText = errorText;
        this.bufferingText = bufferingText;
        this.speedText = speedText;
        this.qualityText = qualityText;
        this.closeButton = closeButton;
        this.infoText = infoText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
