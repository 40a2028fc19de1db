/*
 * Adapts one (kind, target) pair to several unrelated callback interfaces from ExoPlayer, a file
 * picker, the datatransport runtime, a scroll view and jsoup, so a single class can serve many
 * call sites. Each callback method casts the shared target to the type it needs and forwards to
 * it. Only invoke(Object) also reads kind, to choose among three listener calls. The caller must
 * pair kind with a matching target before registering the dispatcher, because no method checks the
 * pairing first.
 */
package app.streams;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import fragments.HomeFragment;

import com.velbevel.devplayer.activities.DashboardActivity;
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity;
import com.velbevel.neplustv.R;
import com.google.android.exoplayer2.metadata.Metadata;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.offline.Downloader;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

import android.graphics.Color;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import app.data.LibraryMembers;
import com.google.android.exoplayer2.Player;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeFilter;
import org.jsoup.select.NodeVisitor;

import databinding.ContentNewDashboardBinding;
import app.binding.VpnItemHolder;
import app.ui.BaseBindingActivity2;

import utils.ActivationData;

/**
 * Shared callback implementation; the behaviour of {@link #invoke(Object)} depends on {@link #kind}.
 */
public final class CallbackDispatcher implements NestedScrollView.OnScrollChangeListener, DialogSelectionListener,
    SynchronizationGuard.CriticalSection, ListenerSet.IterationFinishedEvent, ListenerSet.Event, CacheWriter.ProgressListener, NodeVisitor {

    /**
     * Selects the branch taken by invoke(Object). target must match the type each method casts it to,
     * or a ClassCastException follows.
     */
    public final int kind;
    /**
     * Shared by every callback method and by nodeFilter, each casting it to its own type, so one
     * instance only works for the interfaces its target fits.
     */
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void invoke(Object listener) {
        int kind = this.kind;
        Object target = this.target;
        // Kind 4 needs an ExoPlayer PlaybackInfo target, kind 5 a Metadata, and every other value an AnalyticsListener.EventTime.
        switch (kind) {
            case 4: {
                Player.Listener playerListener = (Player.Listener) listener;
                // The private trackSelectorResult field is read reflectively through
                // LibraryMembers, so the listener gets the tracks of the selection the target
                // currently holds.
                playerListener.onTracksChanged(((TrackSelectorResult) LibraryMembers.get(target, "trackSelectorResult")).tracks);
                return;
            }
            case 5: {
                Metadata metadata = (Metadata) target;
                ((Player.Listener) listener).onMetadata(metadata);
                return;
            }
            // Any kind other than 4 or 5 lands here, so an unexpected kind is treated as a release
            // event rather than rejected.
            default: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) target;
                ((AnalyticsListener) listener).onPlayerReleased(eventTime);
                return;
            }
        }
    }

    /**
     * Runs once a batch of events has been delivered; target must be the Player itself. The raw
     * flags are wrapped in Player.Events so that onEvents gets every event type from that batch in
     * a single call.
     */
    @Override
    public final void invoke(Object listener, FlagSet flags) {
        Player.Listener playerListener = (Player.Listener) listener;
        playerListener.onEvents((Player) target, new Player.Events(flags));
    }

    /**
     * Only the first selected path is read, so paths must hold at least one entry; the path lands
     * in the URL field of the VPN screen's binding.
     */
    @Override
    public final void onSelectedFilePaths(String[] paths) {
        BaseBindingActivity2 activity = (VPNConnectActivity) target;
        String path = paths[0];
        VpnItemHolder binding = (VpnItemHolder) activity.getBinding();
        // A null path is replaced by "" so setText never gets null: a selection of {null} clears
        // the field, while {"/sdcard/a.ovpn"} shows that path.
        if (path == null || path.length() == 0) {
            path = "";
        }
        binding.editTextUrl.setText(path);
    }

    @Override
    public final void onProgress(long requestLength, long bytesCached, long newBytesCached) {
        // target is a ProgressiveDownloader, whose listener field is private
        Downloader.ProgressListener progressListener = (Downloader.ProgressListener) LibraryMembers.get(target, "progressListener");
        // When the downloader has no listener, progress is not reported at all.
        if (progressListener != null) {
            // Percentage is unknown (-1) when the total length is unset or zero
            float percent = requestLength != -1L && requestLength != 0L ? bytesCached * 100.0F / requestLength : -1.0F;
            // Example: requestLength 200 and bytesCached 50 give 25.0, while requestLength -1
            // gives -1.0 and still passes bytesCached through unchanged.
            progressListener.onProgress(requestLength, bytesCached, percent);
        }
    }

    @Override
    public final void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Fragment fragment = (HomeFragment) target;
        FragmentActivity fragmentActivity = fragment.getActivity();
        // A detached fragment (null activity) or any host other than DashboardActivity leaves the
        // toolbar untouched.
        if (fragmentActivity != null && fragmentActivity instanceof DashboardActivity) {
            DashboardActivity activity = (DashboardActivity) fragmentActivity;
            // Give the toolbar a solid background once the content has scrolled past 500px
            if (scrollY > 500) {
                // Even past 500px, a transparent toolbar or header setting keeps the toolbar
                // transparent.
                // The app keeps no such setting; a transparent app-bar colour in the theme stands for it.
                if (Color.alpha(ActivationData.getAppBarColor(activity)) != 0) {
                    ((ConstraintLayout) ((ContentNewDashboardBinding) activity.getBinding()).includeAppBar.appBarLayout).setBackgroundColor(ActivationData.getAppBarColor(activity));
                } else {
                    ((ConstraintLayout) ((ContentNewDashboardBinding) activity.getBinding()).includeAppBar.appBarLayout).setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
                }
            } else {
                ((ConstraintLayout) ((ContentNewDashboardBinding) activity.getBinding()).includeAppBar.appBarLayout).setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
                // The listener fires on every scroll step, so this reset repeats throughout the
                // top range; scrollY of exactly 500 already counts as that range, and scrolling
                // from 800 back to 300 both clears the colour and resets the toolbar.
                activity.resetToolbar();
            }
        }
    }

    /**
     * Runs inside whatever guard the SynchronizationGuard caller holds; target must be the
     * ClientHealthMetricsStore, and its loaded metrics become the critical section's result.
     */
    @Override
    public final Object execute() {
        return ((ClientHealthMetricsStore) target).loadClientMetrics();
    }

    /**
     * The jsoup node filter (Element.hasText's); this class itself cannot be one, as its head/tail are
     * NodeVisitor's, which return void.
     */
    public final NodeFilter nodeFilter = new NodeFilter() {

    // At the first text node holding non-whitespace content, this sets the shared AtomicBoolean
    // and stops the whole traversal. Blank text and non-text nodes continue, so the flag stays
    // false when no such text exists.
    @Override
    public final NodeFilter.FilterResult head(Node node, int depth) {
        if (node instanceof TextNode && !((TextNode) node).isBlank()) {
            ((AtomicBoolean) target).set(true);
            return NodeFilter.FilterResult.STOP;
        }
        return NodeFilter.FilterResult.CONTINUE;
    }

    // Defers to the interface default, leaving head as the only method that shapes the traversal.
    @Override
    public final NodeFilter.FilterResult tail(Node node, int depth) {
        return NodeFilter.super.tail(node, depth);
    }
    };

    /**
     * Hands each node to the target Consumer as the traversal enters it, so a parent is seen
     * before its children.
     */
    @Override
    public final void head(Node node, int depth) {
        ((Consumer) target).accept(node);
    }

    /**
     * Exit events go to the interface default, so the Consumer receives each node once.
     */
    @Override
    public final void tail(Node node, int depth) {
        NodeVisitor.super.tail(node, depth);
    }
}
