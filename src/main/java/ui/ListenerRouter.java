/*
 * Bundles several listener roles into one class. Each instance holds a type code and a target, and
 * each interface method casts target to the class it needs. Only onActivityResult() reads type (0
 * for the recording screen, any other value for the VPN screen). The other methods use target
 * alone, covering DRM analytics events, dropped-event recording, grid category refresh, FLAC seek
 * conversion, codec scoring, work rescheduling and jsoup text collection. A wrong target class
 * fails only with a ClassCastException when the callback fires.
 */
package ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.data.LibraryMembers;
import bindings.StreamCatBinding;
import app.binding.VpnItemHolder;

import com.velbevel.devplayer.activities.RecordingActivity;
import com.velbevel.devplayer.viewmodels.StreamCatViewModel;
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import extensions.ViewExtensions;

import fragments.StreamCatGridFragment;

import java.util.regex.Pattern;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeVisitor;

import utils.PermissionUtils;

import xyz.velbevel.openvpn.VPNModel;
import xyz.velbevel.openvpn.VpnPrefs;

public final class ListenerRouter implements androidx.activity.result.ActivityResultCallback,
        SwipeRefreshLayout.OnRefreshListener, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection, java.util.function.Function, com.google.android.exoplayer2.util.ListenerSet.Event,
        // SQLiteEventStore.Function, BinarySearchSeeker.SeekTimestampConverter and MediaCodecUtil.ScoreProvider are
        // not visible outside their packages, so apply() stands on java.util.function.Function and c() and e() are
        // plain methods.
        NodeVisitor {
    /**
     * Read only by onActivityResult(): 0 selects RecordingActivity, and every other value selects
     * VPNConnectActivity.
     */
    public final int type;
    public final Object target;

    public ListenerRouter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * target is the EventTime, and o is the AnalyticsListener that receives onDrmKeysLoaded.
     */
    @Override
    public final void invoke(final Object o) {
        ((com.google.android.exoplayer2.analytics.AnalyticsListener) o).onDrmKeysLoaded((com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.target);
    }

    @Override
    public final Object apply(final Object o) {
        // Each cursor row yields one dropped-event record with reason MAX_RETRIES_REACHED, using
        // column 0 as the count and column 1 as the string argument. An empty cursor records
        // nothing.
        com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore store = (com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore) this.target;
        Cursor cursor = (Cursor) o;
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String string = cursor.getString(1);
            store.recordLogEventDropped(count, com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason.MAX_RETRIES_REACHED, string);
        }
        return null;
    }

    @Override
    public final void onRefresh() {
        // Same flow as the stream category refresh, but for the grid fragment, whose view model
        // comes from getViewModel().
        StreamCatGridFragment fragment = (StreamCatGridFragment) this.target;
        int ignored = StreamCatGridFragment.STATE_DEFAULT;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        Context context = fragment.getContext();
        // Nothing happens once the fragment has no context.
        if (context != null) {
            androidx.viewbinding.ViewBinding binding = fragment.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
            if (((StreamCatBinding) binding).swipeRefreshLayout.isRefreshing()) {
                androidx.viewbinding.ViewBinding currentBinding = fragment.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(currentBinding);
                ((StreamCatBinding) currentBinding).swipeRefreshLayout.setRefreshing(false);
            }
            StreamCatViewModel model = fragment.getViewModel();
            String categoryType = fragment.categoryType;
            model.loadCategories((ViewComponentManager.FragmentContextWrapper) context, categoryType);
        }
    }

    // FlacStreamMetadata::getSampleNumber as a BinarySearchSeeker.SeekTimestampConverter.
    public final long c(final long l) {

        // Ignores type; the conversion is delegated entirely to the FlacStreamMetadata held in
        // target.
        final FlacStreamMetadata flacStreamMetadata = (FlacStreamMetadata) this.target;
        return flacStreamMetadata.getSampleNumber(l);
    }

    @Override
    public final void onActivityResult(final Object o) {
        switch (this.type) {
            case 0: {
                RecordingActivity recordingActivity = (RecordingActivity) this.target;
                ActivityResult activityResult = (ActivityResult) o;
                int ignored = RecordingActivity.STATE_DEFAULT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recordingActivity, "this$0");
                // Reloads on return (RESULT_OK, or the settings page's RESULT_CANCELED) when storage permission is already
                // held; no permission request is made here.
                if (activityResult.getResultCode() == android.app.Activity.RESULT_OK || activityResult.getResultCode() == android.app.Activity.RESULT_CANCELED) {
                    if (PermissionUtils.hasStoragePermission(recordingActivity))
                        recordingActivity.loadRecordings();
                }
                break;
            }
            default: {
                VPNConnectActivity vpnConnectActivity = (VPNConnectActivity) this.target;
                ActivityResult activityResult = (ActivityResult) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vpnConnectActivity, "this$0");
                // Only RESULT_OK is handled; a cancelled pick leaves the form untouched.
                if (activityResult.getResultCode() == android.app.Activity.RESULT_OK) {
                    VpnItemHolder binding = vpnConnectActivity.getBinding();
                    Intent intent = activityResult.getData();
                    String path = null;
                    if (intent != null) {
                        Uri data = intent.getData();
                        if (data != null) {
                            path = data.getPath();
                        }
                    }
                    // A missing intent, URI or path shows as empty text rather than null.
                    if (path == null) {
                        path = "";
                    }
                    binding.editTextUrl.setText(path);
                    vpnConnectActivity.certificateUri = intent != null ? intent.getData() : null;
                    // After a certificate is picked, the checkbox is enabled but unchecked and
                    // auto-connect is saved as false, so it has to be switched on again.
                    ViewExtensions.setEnabled(vpnConnectActivity.getBinding().checkbox, true);
                    vpnConnectActivity.getBinding().checkbox.setChecked(false);
                    VpnPrefs.saveAutoConnect(vpnConnectActivity, Boolean.FALSE);
                }
                break;
            }
        }
    }

    // MediaCodecUtil's decoder ScoreProvider.
    public final int e(final Object o) {
        final com.google.android.exoplayer2.Format source = (com.google.android.exoplayer2.Format) this.target;
        final com.google.android.exoplayer2.mediacodec.MediaCodecInfo candidate = (com.google.android.exoplayer2.mediacodec.MediaCodecInfo) o;
        // Returns 1 only when candidate.mimeType equals source.sampleMimeType or the alternative mime type and
        // candidate.isFormatFunctionallySupported(source) holds; otherwise it returns 0.
        final boolean b = candidate.mimeType.equals(source.sampleMimeType) || candidate.mimeType.equals(com.google.android.exoplayer2.mediacodec.MediaCodecUtil.getAlternativeCodecMimeType(source));
        // The support check runs only after a mime match, because && short-circuits.
        return (b && candidate.isFormatFunctionallySupported(source)) ? 1 : 0;
    }

    @Override
    public final Object execute() {
        // Runs as a CriticalSection under the synchronization guard. Each active context from the
        // store is scheduled with 1 as the second argument, and an empty store schedules nothing.
        com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer owner = (com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer) this.target;
        for (com.google.android.datatransport.runtime.TransportContext entry : ((com.google.android.datatransport.runtime.scheduling.persistence.EventStore) LibraryMembers.get(owner, "store")).loadActiveContexts()) {
            ((com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler) LibraryMembers.get(owner, "scheduler")).schedule(entry, 1);
        }
        return null;
    }

    @Override
    public final void head(Node node, int depth) {
        // Element.wholeText's visitor: text nodes add their whole text and <br> adds a newline.
        StringBuilder accum = (StringBuilder) this.target;
        if (node instanceof org.jsoup.nodes.TextNode) {
            accum.append(((org.jsoup.nodes.TextNode) node).getWholeText());
        } else if ("br".equals(node.normalName())) {
            accum.append("\n");
        }
    }

    @Override
    public final void tail(Node node, int depth) {
        // Uses the interface's default tail, so leaving a node adds nothing to the text.
        NodeVisitor.super.tail(node, depth);
    }
}
