/*
 * Carries one deferred action as an integer selector plus two untyped operands, and performs it
 * when run as a Runnable. run() reads kind to pick a branch and casts first and second to the
 * types that branch needs, so each kind must be paired with operands of matching types or a
 * ClassCastException follows. Most branches forward an event to a listener reached through a media
 * player or player-bridge object. One branch instead schedules a background profile write on the
 * main thread.
 */
package app.tasks;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import app.data.LibraryMembers;
import androidx.profileinstaller.ProfileInstallerInitializer;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;

import java.util.List;
import java.util.Random;

import com.google.android.exoplayer2.video.VideoRendererEventListener;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.google.android.exoplayer2.util.Util;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.source.MediaSource;
import androidx.room.QueryInterceptorDatabase;
import system.SystemHelper;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;

/**
 * Runs one of several deferred actions; {@code kind} selects which one.
 */
public final class ActionTask implements Runnable {
    /**
     * Selects the branch in run(); values 0 to 7 have their own cases and every other value,
     * negatives included, reaches the default branch.
     */
    public final int kind;
    /**
     * Operand whose expected type depends on kind; kind 0 ignores it and reads only second.
     */
    public final Object first;
    public final Object second;

    public ActionTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Object f = this.first;
        int k = this.kind;
        Object s = this.second;
        switch (k) {
            case 0:
                {
                    // Kind 0 expects the Context in second.
                    Context context = (Context) s;
                    // On API 28 and later an asynchronous handler is used, so its messages are not
                    // held back by synchronization barriers; older releases get an ordinary
                    // handler on the main looper.
                    Handler handler = Build.VERSION.SDK_INT >= 28
                            ? Handler.createAsync(Looper.getMainLooper())
                            : new Handler(Looper.getMainLooper());
                    // Adds a random delay on top of the fixed one.
                    int nextInt = new Random().nextInt(Math.max(1000, 1));
                    // Math.max(1000, 1) is 1000, so the random part is 0 to 999 ms and the write
                    // runs 5000 to 5999 ms after posting; a draw of 420, for example, gives a 5420
                    // ms delay.
                    handler.postDelayed(() -> LibraryMembers.call(new ProfileInstallerInitializer(), "writeInBackground", context), nextInt + 5000);
                    return;
                }
            case 1:
                {
                    QueryInterceptorDatabase database = (QueryInterceptorDatabase) f;
                    String sql = (String) s;
                    throw null;
                }
            case 2:
                {
                    // Kind 2 expects a list of ConstraintListener in first and the tracker in
                    // second; the unchecked cast means a wrong element type only fails when the
                    // loop reaches that element.
                    List listeners = (List) f;
                    ConstraintTracker tracker = (ConstraintTracker) s;
                    // The tracker's state is read again for each callback rather than once before
                    // the loop.
                    for (ConstraintListener callback : (List<ConstraintListener>) listeners) {
                        callback.onConstraintChanged(tracker.getState());
                    }
                    return;
                }
            case 3:
                {
                    // MediaSourceList.ForwardingEventListener, package-private in ExoPlayer
                    Object listener = f;
                    // The pair must hold an Integer window index first and a MediaPeriodId second;
                    // the event goes to the AnalyticsCollector reached by taking this$0 from the
                    // listener and then eventListener from that result.
                    Pair pair = (Pair) s;
                    ((AnalyticsCollector) LibraryMembers.get(LibraryMembers.get(listener, "this$0"), "eventListener")).onDrmSessionReleased((Integer) pair.first, (MediaSource.MediaPeriodId) pair.second);
                    return;
                }
            case 4:
                {
                    // Kind 4 forwards the exception in second to the listener obtained from the
                    // dispatcher in first.
                    AudioRendererEventListener.EventDispatcher dispatcher = (AudioRendererEventListener.EventDispatcher) f;
                    Exception exception = (Exception) s;
                    // Reading the field makes sure the class is initialized.
                    int level = Util.SDK_INT;
                    ((AudioRendererEventListener) LibraryMembers.get(dispatcher, "listener")).onAudioCodecError(exception);
                    return;
                }
            case 5:
                {
                    // Window index and period id come from the dispatcher, while the listener to
                    // notify is passed separately in second.
                    DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) f;
                    ((DrmSessionEventListener) s).onDrmSessionReleased(dispatcher.windowIndex, dispatcher.mediaPeriodId);
                    return;
                }
            case 6:
                {
                    java.util.Objects.requireNonNull(f);
                    // Reading the field makes sure the class is initialized.
                    int version = SystemHelper.version;
                    throw null;
                }
            case 7:
                {
                    // Kind 7 hands the decoder counters to the listener's onVideoDisabled.
                    VideoRendererEventListener.EventDispatcher dispatcher = (VideoRendererEventListener.EventDispatcher) f;
                    DecoderCounters record = (DecoderCounters) s;
                    // Synchronizes on the record before it is handed over.
                    synchronized (record) {}
                    VideoRendererEventListener listener = (VideoRendererEventListener) LibraryMembers.get(dispatcher, "listener");
                    listener.onVideoDisabled(record);
                    return;
                }
            default:
                {
                    // Any kind outside 0 to 7 lands here and expects a YouTubePlayerBridge in
                    // first and a PlayerState in second.
                    YouTubePlayerBridge bridge = (YouTubePlayerBridge) f;
                    PlayerConstants.PlayerState state = (PlayerConstants.PlayerState) s;
                    YouTubePlayerBridge.YouTubePlayerBridgeCallbacks owner = (YouTubePlayerBridge.YouTubePlayerBridgeCallbacks) LibraryMembers.get(bridge, "youTubePlayerOwner");
                    // Each listener registered with the owner gets the same state, together with
                    // the player instance from owner.getInstance().
                    for (YouTubePlayerListener listener : owner.getListeners()) {
                        listener.onStateChange(owner.getInstance(), state);
                    }
                    return;
                }
        }
    }
}
