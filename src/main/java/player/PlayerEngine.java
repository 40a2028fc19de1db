package player;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;

/**
 * The part of ExoPlayer's MediaPeriodQueue (package-private in the library) that ParamRunnable case 3,
 * its notifyQueueUpdate lambda, reads: the analytics collector. The app makes none.
 */
public abstract class PlayerEngine {

    public AnalyticsCollector tracker;
}
