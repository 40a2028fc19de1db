package tv.danmaku.ijk.media.player;

import android.view.SurfaceHolder;

/**
 * Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player), a native (ffmpeg) player
 * engine that is not served here. Only the members the app calls; IjkMediaPlayer implements them
 * over the platform's android.media.MediaPlayer.
 */
public interface IMediaPlayer {
    int MEDIA_INFO_OPEN_INPUT = 10005;

    void setDataSource(String path) throws java.io.IOException;

    void setDisplay(SurfaceHolder holder);

    void prepareAsync();

    void start();

    void pause();

    void seekTo(long msec);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void release();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
