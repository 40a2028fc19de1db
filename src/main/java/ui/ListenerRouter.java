package ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bindings.StreamCatBinding;
import bindings.VpnConnectBinding;

import com.velbevel.devplayer.activities.RecordingActivity;
import com.velbevel.devplayer.viewmodels.StreamCatViewModel;
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import extensions.ViewExtensions;

import fragments.StreamCatGridFragment;

import java.util.regex.Pattern;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeVisitor;

import utils.PermissionUtils;

import xyz.velbevel.openvpn.VPNModel;
import xyz.velbevel.openvpn.VpnPreferences;

/**
 * Like CallbackRouter, this is one class behind several interfaces. Only d() branches on type;
 * every other method assumes target has the type it casts to.
 */
public final class ListenerRouter implements androidx.activity.result.a_2,
        SwipeRefreshLayout.f_2, i6.b_2.a_2, h6.s_2.a_2, v8.q_2.a_2,
        com.google.android.exoplayer2.extractor.a_2.d, k7.r_2.f_2, yd.r_2.b_2, NodeVisitor {
    public final int type;
    public final Object target;

    public ListenerRouter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void a(final Object o) {
        ((m6.b_2) o).U((m6.b_2.a_2) this.target);
    }

    @Override
    public final Object apply(final Object o) {
        // Each row's int in column 0 and string in column 1 go to store.d() with
        // MAX_RETRIES_REACHED. An empty cursor does nothing.
        h6.s_2 store = (h6.s_2) this.target;
        Cursor cursor = (Cursor) o;
        x5.b_2 ignored = h6.s_2.f;
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String string = cursor.getString(1);
            store.d(count, e6.c_2.a_2.MAX_RETRIES_REACHED, string);
        }
        return null;
    }

    @Override
    public final void b() {
        StreamCatGridFragment fragment = (StreamCatGridFragment) this.target;
        int ignored = StreamCatGridFragment.STATE_DEFAULT;
        ld.k_2.f(fragment, "this$0");
        Context context = fragment.B();
        // A fragment with no context ignores the refresh, without even stopping the indicator.
        if (context != null) {
            b2.a_2 binding = fragment.binding;
            ld.k_2.c(binding);
            if (((StreamCatBinding) binding).swipeRefreshLayout.c) {
                b2.a_2 currentBinding = fragment.binding;
                ld.k_2.c(currentBinding);
                ((StreamCatBinding) currentBinding).swipeRefreshLayout.setRefreshing(false);
            }
            StreamCatViewModel model = fragment.getViewModel();
            String categoryType = fragment.categoryType;
            // Fails the cast unless the context is the Hilt fragment wrapper.
            model.loadCategories((ViewComponentManager$FragmentContextWrapper) context, categoryType);
        }
    }

    @Override
    public final long c(final long l) {

        final FlacStreamMetadata flacStreamMetadata = (FlacStreamMetadata) this.target;
        return flacStreamMetadata.e(l);
    }

    @Override
    public final void d(final Object o) {
        switch (this.type) {
            case 0: {
                RecordingActivity recordingActivity = (RecordingActivity) this.target;
                ActivityResult activityResult = (ActivityResult) o;
                int ignored = RecordingActivity.STATE_DEFAULT;
                ld.k_2.f(recordingActivity, "this$0");
                // Reloads only when the result is RESULT_OK and storage permission is already
                // held; no permission request is made here.
                if (activityResult.a == -1) {
                    if (PermissionUtils.hasStoragePermission(recordingActivity))
                        recordingActivity.loadRecordings();
                }
                break;
            }
            default: {
                VPNConnectActivity vpnConnectActivity = (VPNConnectActivity) this.target;
                ActivityResult activityResult = (ActivityResult) o;
                VPNModel ignored = VPNConnectActivity.vpnModel;
                ld.k_2.f(vpnConnectActivity, "this$0");
                if (activityResult.a == -1) {
                    VpnConnectBinding binding = vpnConnectActivity.getBinding();
                    Intent intent = activityResult.b;
                    String path = null;
                    if (intent != null) {
                        Uri data = intent.getData();
                        if (data != null) {
                            path = data.getPath();
                        }
                    }
                    // A missing intent, data or path shows as empty text.
                    if (path == null) {
                        path = "";
                    }
                    binding.certificatePath.setText(path);
                    vpnConnectActivity.certificateUri = intent != null ? intent.getData() : null;
                    // A newly picked certificate always turns auto-connect off, both on the switch
                    // and in saved preferences, while leaving the switch enabled.
                    ViewExtensions.setEnabled(vpnConnectActivity.getBinding().autoConnectSwitch, true);
                    vpnConnectActivity.getBinding().autoConnectSwitch.setChecked(false);
                    VpnPreferences.saveAutoConnect(vpnConnectActivity, Boolean.FALSE);
                }
                break;
            }
        }
    }

    @Override
    public final int e(final Object o) {
        final l6.o0_2 source = (l6.o0_2) this.target;
        final k7.n_2 candidate = (k7.n_2) o;
        final Pattern pattern = k7.r_2.a_5;
        // Returns 1 only when candidate.b equals source.l or k7.r_2.b(source) and
        // candidate.c(source, false) holds; otherwise it returns 0.
        final boolean b = candidate.b.equals(source.l) || candidate.b.equals(k7.r_2.b(source));
        return (b && candidate.c(source, false)) ? 1 : 0;
    }

    @Override
    public final Object execute() {
        g6.o_2 owner = (g6.o_2) this.target;
        for (a6.s_2 entry : owner.b.y()) {
            owner.c.a(entry, 1);
        }
        return null;
    }

    @Override
    public final void head(Node node, int depth) {
        Element.e((StringBuilder) this.target, node, depth);
    }

    @Override
    public final void tail(Node node, int depth) {
        org.jsoup.select.b_2.a(this, node, depth);
    }
}
