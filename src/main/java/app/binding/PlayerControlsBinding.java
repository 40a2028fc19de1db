/*
 * Gathers thirty-two child views of the player controller layout into final fields under a
 * ConstraintLayout root: buttons, labels, the time bar, the seek bar, the progress bar and three
 * control groups. bind looks each id up from a single array and casts the results into the
 * constructor by index. The array position, the constructor parameter and the cast for every view
 * must therefore line up. Unlike the other bindings here, no view is optional.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.velbevel.neplustv.R;

public final class PlayerControlsBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Fields are declared in a different order from the constructor parameters; the constructor
     * assigns them by name, so reordering fields changes nothing.
     */
    public final ImageButton playButton;

    public final ImageButton pauseButton;
    public final TextView positionText;

    public final ImageView thumbnail;
    public final TextView durationText;

    public final ImageButton rewindButton;

    public final ImageButton forwardButton;
    public final TextView liveText;

    /**
     * Bound from exo_progress, at index 8 of the id array.
     */
    public final DefaultTimeBar timeBar;
    public final ImageButton nextButton;
    public final ImageButton previousButton;
    public final AppCompatSeekBar seekBar;

    public final ImageButton fullscreenButton;
    public final ImageView artwork;

    public final ImageView logo;
    public final ImageButton settingsButton;
    /**
     * Bound from the exo_subtitle id at index 16.
     */
    public final ImageButton captionsButton;

    public final ConstraintLayout topControls;
    public final ImageButton lockButton;

    public final ImageButton shuffleButton;
    public final ConstraintLayout bottomControls;

    public final ImageButton repeatButton;
    public final ProgressBar progressBar;

    public final ConstraintLayout centerControls;
    /**
     * titleText and subtitleText come from tvTitle and tvSubTitle at indices 24 and 25; the
     * remaining views follow from index 26 in the order error, buffering, speed, quality, close
     * button, info.
     */
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView infoText;
    public final TextView qualityText;

    public final TextView speedText;
    public final ImageButton closeButton;
    public final TextView bufferingText;
    public final TextView errorText;

    /**
     * bind relies on parameter order, not field order: here errorText comes before bufferingText,
     * speedText, qualityText, closeButton and infoText, matching ids 26 through 31.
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

    /**
     * Looks up the control views of player_controls in constructor order; the first missing one
     * throws a NullPointerException naming it. The controls ExoPlayer knows keep ExoPlayer's ids
     * (exo_play, exo_progress ...), so the layout also serves as a StyledPlayerView controller.
     */
    public static PlayerControlsBinding bind(View rootView) {
        // An id's index in this array is its contract with the constructor call below; inserting
        // an id shifts every later index, so all following casts and argument positions must move
        // with it.
        int[] ids = {R.id.exo_play, R.id.exo_pause, R.id.exo_position, R.id.ivThumbnail, R.id.exo_duration,
                R.id.exo_rew, R.id.exo_ffwd, R.id.tvLive, R.id.exo_progress, R.id.exo_next, R.id.exo_prev,
                R.id.seekBar, R.id.exo_fullscreen, R.id.exo_artwork, R.id.ivLogo, R.id.exo_settings,
                R.id.exo_subtitle, R.id.topControls, R.id.ivLock, R.id.exo_shuffle, R.id.bottomControls,
                R.id.exo_repeat_toggle, R.id.progressBar, R.id.centerControls, R.id.tvTitle, R.id.tvSubTitle,
                R.id.tvError, R.id.tvBuffering, R.id.tvSpeed, R.id.tvQuality, R.id.ivClose, R.id.tvInfo};
        // Sized from ids so the loop and both arrays stay the same length: 32 entries, indices 0
        // to 31.
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Each result is stored before its null check, and the loop stops at the first null,
            // so once one view is missing the later ids are never searched.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Each cast must match the view's real class. A mismatch, such as a plain ProgressBar at
        // index 8 where DefaultTimeBar is expected, throws ClassCastException here rather than a
        // NullPointerException. The root cast also requires a ConstraintLayout.
        return new PlayerControlsBinding((ConstraintLayout) rootView, (ImageButton) views[0], (ImageButton) views[1],
                (TextView) views[2], (ImageView) views[3], (TextView) views[4], (ImageButton) views[5],
                (ImageButton) views[6], (TextView) views[7], (DefaultTimeBar) views[8], (ImageButton) views[9],
                (ImageButton) views[10], (AppCompatSeekBar) views[11], (ImageButton) views[12], (ImageView) views[13],
                (ImageView) views[14], (ImageButton) views[15], (ImageButton) views[16], (ConstraintLayout) views[17],
                (ImageButton) views[18], (ImageButton) views[19], (ConstraintLayout) views[20], (ImageButton) views[21],
                (ProgressBar) views[22], (ConstraintLayout) views[23], (TextView) views[24], (TextView) views[25],
                (TextView) views[26], (TextView) views[27], (TextView) views[28], (TextView) views[29],
                (ImageButton) views[30], (TextView) views[31]);
    }

    /**
     * Returns the ConstraintLayout passed as root, which bind takes from the view it was given.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
