package com.google.android.exoplayer2.source.rtsp;

/**
 * An ExoPlayer RTSP class (the RTSP module is not served; named here as the first commit names it),
 * reduced to what its lambda merged into ActionRunnable kind 11 uses: a static accessor to one of its
 * instance methods. The app makes none.
 */
public abstract class f_2 {

    public static void a(f_2 target) {
        target.a();
    }

    protected abstract void a();
}
