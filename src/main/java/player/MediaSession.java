package player;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;

/**
 * The part of ExoPlayer's MediaSourceList (package-private in the library) that ResultRunnable case 2,
 * a lambda of its ForwardingEventListener, reads: the analytics collector the events go to. The app
 * makes none.
 */
public abstract class MediaSession {

    public AnalyticsCollector eventRelay;

    public abstract static class MediaSessionListener {
        public MediaSession owner;
    }
}
