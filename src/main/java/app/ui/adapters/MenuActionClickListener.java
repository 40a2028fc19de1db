/*
 * Runs one of several click callbacks chosen by kind. These cover opening a favorite stream,
 * deleting a list item, choosing a season, opening a category, opening a live category by name,
 * disconnecting a VPN, and two dialog buttons. Kind 5 has no case of its own, so it and any value
 * above 7 run the default alert-confirm branch. owner and item are cast per case, so they must
 * match the types that kind expects.
 */
package app.ui.adapters;

import android.app.Dialog;
import android.view.View;

import app.binding.VpnItemHolder;
import app.callbacks.ActionCallBack;
import app.callbacks.AlertBoxCallBack;
import app.models.ListItem;
import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.models.EpisodeSeasonModel;
import com.velbevel.devplayer.models.StreamDataModel;
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity;

import xyz.velbevel.openvpn.VPNModel;
import xyz.velbevel.openvpn.VpnManager;

import kotlin.jvm.internal.Intrinsics;

public final class MenuActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object item;

    public MenuActionClickListener(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                FavoritesFragment this$0 = (FavoritesFragment) owner;
                StreamDataModel model = (StreamDataModel) item;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                FavoritesFragment.ListenerInterface listener = this$0.listener;
                // The listener is used without a null check, so the fragment's listener must be
                // set before any click.
                listener.onItemClick(model);
                return;
            }
            case 1: {
                DeleteAdapter this$0 = (DeleteAdapter) owner;
                ListItem model = (ListItem) item;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                this$0.getCallback().onDelete(model);
                return;
            }
            case 2: {
                SeasonAdapter this$0 = (SeasonAdapter) owner;
                EpisodeSeasonModel model = (EpisodeSeasonModel) item;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                // The callback receives the season number together with a true flag.
                this$0.getCallback().onSeasonSelected(model.getSeason(), true);
                return;
            }
            case 3: {
                CategoryFragment this$0 = (CategoryFragment) owner;
                CategoryModel model = (CategoryModel) item;
                int i10 = CategoryFragment.CategoryItemViewHolder.TYPE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                this$0.listener.onCategoryClick(model);
                return;
            }
            case 4: {
                LiveCategoryFragment this$0 = (LiveCategoryFragment) owner;
                ListItem model = (ListItem) item;
                int i10 = LiveCategoryFragment.ItemViewHolder.TYPE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                String str = model.name;
                // Only the item's name string is passed on, not the ListItem itself.
                this$0.listener.onItemClick(str);
                return;
            }
            case 6: {
                VPNConnectActivity activity = (VPNConnectActivity) owner;
                VpnItemHolder binding = (VpnItemHolder) item;
                VPNModel vPNModel = VPNConnectActivity.currentModel;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                VpnManager vpnManager = activity.vpnHelper;
                // Without a VpnManager the disconnect is skipped, but the pulsing animation stops
                // either way.
                if (vpnManager != null) {
                    vpnManager.disconnect();
                }
                binding.pulsator.stopRippleAnimation();
                return;
            }
            case 7: {
                ActionCallBack callBack = (ActionCallBack) owner;
                Dialog dialog = (Dialog) item;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // A null callback is allowed. Action code 3 is sent before the dialog closes.
                if (callBack != null) {
                    callBack.onAction(3);
                }
                dialog.dismiss();
                return;
            }
            default: {
                AlertBoxCallBack alertBoxCallBack = (AlertBoxCallBack) owner;
                Dialog dialog = (Dialog) item;
                Intrinsics.checkNotNullParameter(alertBoxCallBack, "$alertBoxCallBack");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // The callback runs before dismissal, so the dialog is still showing while it
                // runs.
                alertBoxCallBack.onConfirm();
                dialog.dismiss();
                return;
            }
        }
    }
}
