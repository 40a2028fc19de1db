package l6;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;

/**
 * ExoPlayer's MediaSourceList (package-private in the library, named here as the first commit names it),
 * reduced to what the lambdas of its ForwardingEventListener that the build merged into UiTaskRunnable
 * (kinds 2, 3), ChartOrCallbackRunnable and UiDispatchRunnable (kind 3) use: the listener the events go
 * to. The app makes none.
 */
public abstract class f1_2 {

    public Listener h;

    /** The event methods those lambdas call on the analytics collector. */
    public interface Listener {
        void x(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData);

        void f0(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId);

        void i0(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                MediaLoadData mediaLoadData);

        void onDrmSessionManagerError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception error);
    }

    /** The ForwardingEventListener, with its outer MediaSourceList. */
    public abstract static class a_2 {
        public f1_2 this$0;
    }
}
