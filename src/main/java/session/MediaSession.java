package session;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * The part of ExoPlayer's MediaSourceList (package-private in the library) that ActionTask case 3, a
 * lambda of its ForwardingEventListener, uses: the listener the period events go to. The app makes none.
 */
public abstract class MediaSession {

    public EventListener eventListener;

    public interface EventListener {
        void onPeriodEvent(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId);
    }

    public abstract static class MediaSessionListener {
        public MediaSession this$0;
    }
}
