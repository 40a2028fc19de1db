/*
 * Implements eight callback interfaces in one class, and each method casts the shared target to
 * the type that callback works on. Player and analytics events, dropped-event logging, search
 * refresh, cast state, decoder buffer release, client metrics reset, HTML element visiting and IJK
 * player errors all pass through it. Only invoke reads kind; every other method relies solely on
 * the target it was constructed with.
 */
package app.ui;

import android.database.Cursor;
import android.util.Log;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velbevel.devplayer.activities.DashboardActivity;
import com.velbevel.devplayer.players.ijk.activities.IJKPlayerHelper;
import com.google.android.exoplayer2.decoder.SimpleDecoderOutputBuffer;
import com.google.android.gms.cast.framework.CastStateListener;

import app.search.SearchFragment;
import app.views.ViewUtils;
import org.jsoup.helper.Consumer;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeVisitor;

import tv.danmaku.ijk.media.player.IMediaPlayer;

// One callback class for several listener types; kind selects the behaviour where needed.
public final class MultiTypeCallback implements CastStateListener, IMediaPlayer.OnErrorListener, SwipeRefreshLayout.OnRefreshListener,
        com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection,
        java.util.function.Function,
        com.google.android.exoplayer2.util.ListenerSet.Event,
        com.google.android.exoplayer2.decoder.DecoderOutputBuffer.Owner,
        NodeVisitor {

    public final int kind;
    /**
     * Its runtime type must match the method that will be called: ExoPlayer, DeviceInfo or
     * EventTime for invoke, SQLiteEventStore for apply, SearchFragment for onRefresh,
     * DashboardActivity for cast changes, a Consumer for head and IJKPlayerHelper for onError; a
     * mismatch throws ClassCastException.
     */
    public final Object target;

    public MultiTypeCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void invoke(Object listener) {
        // Kinds 5 and 6 expect a Player.Listener and any other kind expects an AnalyticsListener (target its EventTime). A
        // mismatch throws ClassCastException.
        switch (kind) {
            case 5: {
                com.google.android.exoplayer2.ExoPlayer player = (com.google.android.exoplayer2.ExoPlayer) target;
                ((com.google.android.exoplayer2.Player.Listener) listener).onPlaylistMetadataChanged(player.getPlaylistMetadata());
                break;
            }
            case 6: {
                com.google.android.exoplayer2.DeviceInfo deviceInfo = (com.google.android.exoplayer2.DeviceInfo) target;
                ((com.google.android.exoplayer2.Player.Listener) listener).onDeviceInfoChanged(deviceInfo);
                break;
            }
            default:
                ((com.google.android.exoplayer2.analytics.AnalyticsListener) listener).onPlayerReleased((com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) target);
                break;
        }
    }

    /**
     * Marks every remaining cursor row as a dropped event with reason MESSAGE_TOO_OLD, passing
     * column 0 as the int and column 1 as the string; the result is always null.
     */
    @Override
    public final Object apply(Object cursorObject) {
        com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore store = (com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore) target;
        Cursor cursor = (Cursor) cursorObject;
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String error = cursor.getString(1);
            store.recordLogEventDropped(id, com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason.MESSAGE_TOO_OLD, error);
        }
        return null;
    }

    @Override
    public final void onRefresh() {
        SearchFragment searchFragment = (SearchFragment) target;
        int defaultValue = SearchFragment.DEFAULT_VALUE;
        searchFragment.showMovieTab();
    }

    @Override
    public final void onCastStateChanged(int castState) {
        DashboardActivity dashboardActivity = (DashboardActivity) target;
        int defaultValue = DashboardActivity.DEFAULT_VALUE;
        MediaRouteButton mediaRouteButton;
        // State 1 (no cast devices) hides the cast button and every other state shows it; a null
        // button is left alone.
        if (castState == 1) {
            mediaRouteButton = dashboardActivity.castButton;
            if (mediaRouteButton != null) {
                ViewUtils.hide(mediaRouteButton, true);
            }
        } else {
            mediaRouteButton = dashboardActivity.castButton;
            if (mediaRouteButton != null) {
                ViewUtils.show(mediaRouteButton, true);
            }
        }
    }

    @Override
    public final void releaseOutputBuffer(com.google.android.exoplayer2.decoder.DecoderOutputBuffer outputBuffer) {
        // Delegates to the target's releaseOutputBuffer through LibraryMembers; the buffer must be
        // a SimpleDecoderOutputBuffer.
        app.data.LibraryMembers.call(target, "releaseOutputBuffer", (SimpleDecoderOutputBuffer) outputBuffer);
    }

    /**
     * The critical section looks up the target's clientHealthMetricsStore through LibraryMembers,
     * clears its metrics and returns null.
     */
    @Override
    public final Object execute() {
        ((com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore) app.data.LibraryMembers.get(target, "clientHealthMetricsStore")).resetClientMetrics();
        return null;
    }

    @Override
    public final void head(Node node, int i) {
        // Called on entering each node of a traversal; only Element nodes reach the consumer, so
        // text and other nodes are skipped.
        if (node instanceof Element) ((Consumer) target).accept((Element) node);
    }

    @Override
    public final boolean onError(IMediaPlayer mediaPlayer, final int what, final int extra) {
        // Logs the codes, sets both current and target state to -1, notifies, then forwards to the
        // helper's own listener with the helper's player rather than the mediaPlayer argument.
        // Returning true reports the error as handled.
        IJKPlayerHelper ijkPlayerHelper = (IJKPlayerHelper) target;
        int[] options = IJKPlayerHelper.MODES;
        String msg = "Error: " + what + "," + extra;
        Log.d(ijkPlayerHelper.tag, msg);
        ijkPlayerHelper.currentState = -1;
        ijkPlayerHelper.targetState = -1;
        ijkPlayerHelper.notifyState(-1);
        IMediaPlayer.OnErrorListener onErrorListener = ijkPlayerHelper.onErrorListener;
        if (onErrorListener != null) {
            onErrorListener.onError(ijkPlayerHelper.mediaPlayer, what, extra);
        }
        return true;
    }

    @Override
    public final void tail(Node node, int i) {
        // Nothing extra is done when leaving a node.
        NodeVisitor.super.tail(node, i);
    }
}
