/*
 * Validates a peer-to-peer status layout: bind requires the connection status, count and rate
 * TextViews and otherwise throws a NullPointerException naming the first missing one.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

public final class P2pStatusBinding implements ViewBinding {
    /**
     * This is the only field; the three TextViews are checked but not kept, so they must be looked
     * up from root again.
     */
    public final LinearLayout root;

    public P2pStatusBinding(LinearLayout root) {
        this.root = root;
    }

    public static P2pStatusBinding bind(View rootView) {
        int id;
        // The cast comes before the lookups, so a root that is not a LinearLayout fails with
        // ClassCastException even when all three views exist.
        LinearLayout container = (LinearLayout) rootView;
        id = R.id.tvP2PConnectionStatus;
        TextView tvP2PConnectionStatus = ViewBindings.findChildViewById(rootView, id);
        if (tvP2PConnectionStatus != null) {
            id = R.id.tvP2PCount;
            TextView tvP2PCount = ViewBindings.findChildViewById(rootView, id);
            if (tvP2PCount != null) {
                id = R.id.tvP2PRate;
                TextView tvP2PRate = ViewBindings.findChildViewById(rootView, id);
                if (tvP2PRate != null) {
                    return new P2pStatusBinding(container);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
