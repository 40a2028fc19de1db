/*
 * Handles long presses on three kinds of list row, chosen by kind. A catch-up EPG entry opens a
 * popup with cast and external-player options. A profile row opens an edit popup. Any other kind
 * opens a dialog that describes a folder on disk. owner is the RecyclerView adapter and item the
 * Parcelable row model, each cast to the type its case needs. Every case that returns gives true,
 * so the long press counts as consumed even when nothing appears.
 */
package app.ui.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.ExternalPlayerDataBase;
import app.ui.dialogs.FormatUtils;
import app.menu.PlayerMenuClickListener;
import app.menu.PopupMenuUtils;
import app.ui.folders.ChannelFilter;
import app.ui.DialogDismissListener;
import app.utils.PopupMenuCallback;
import com.velbevel.devplayer.models.EpgListing;
import com.velbevel.devplayer.models.ExternalPlayerModelClass;
import com.velbevel.devplayer.models.MultiUserDBModel;
import com.velbevel.ndplayer.models.FolderModel;
import com.velbevel.neplustv.R;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.Session;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final int kind;
    public final RecyclerView.Adapter owner;
    public final Parcelable item;

    public ItemLongClickListener(RecyclerView.Adapter owner, Parcelable item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View it) {
        switch (kind) {
            case 0: {
                CatchUpAdapter this$0 = (CatchUpAdapter) owner;
                EpgListing model = (EpgListing) item;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // The popup needs the adapter's context and a non-null stream id. If either is
                // null, the method throws before any menu is built.
                Context context = this$0.getContext();
                Intrinsics.checkNotNullParameter(context, "context");
                String streamId = this$0.getStreamId();
                Intrinsics.checkNotNullParameter(streamId, "streamId");
                androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(context, it);
                popup.inflate(R.menu.menu_only_vls_mx);
                Ref.ObjectRef mCastSession = new Ref.ObjectRef();
                // counts the optional menu entries; the popup is shown only when there is at least one
                int optionCount = 0;
                // If any call in this block throws, such as looking up the shared CastContext, the
                // error is logged, item 2 keeps the visibility it was inflated with, and no option
                // is counted for it.
                try {
                    Session session = CastContext.getSharedInstance(context).getSessionManager().getCurrentSession();
                    mCastSession.element = session;
                    // Menu item 2 is visible only when a current session exists and isConnected() returns
                    // true. Only that case counts as one option. The session is kept in
                    // mCastSession so the menu click listener receives it.
                    if (session != null && session.isConnected()) {
                        optionCount = 1;
                    } else {
                        optionCount = 0;
                    }
                    popup.getMenu().getItem(2).setVisible(optionCount != 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("df", "" + e);
                }

                // Players are read from the ExternalPlayerDataBase on every long press. A
                // non-empty list adds a single option however many players it holds, e.g. no cast
                // session and two stored players give a count of 1, so the popup is shown.
                ArrayList<ExternalPlayerModelClass> players = new ExternalPlayerDataBase(context).getPlayers();

                if (!players.isEmpty()) {
                    optionCount++;
                    PopupMenuUtils.addExternalPlayers(popup, players);
                }

                // The listener gets the session holder, not the session, together with the player
                // list, model, stream id and popup.
                popup.setOnMenuItemClickListener(new PlayerMenuClickListener(players, context, model, streamId, popup, mCastSession));
                // With no connected session and no stored players the count stays 0: nothing is
                // shown, yet the long press is still consumed.
                if (optionCount > 0) {
                    // A new popup is not showing yet, so show() is tried when the anchor is set. If
                    // neither works, an IllegalStateException is thrown.
                    boolean anchorSet = false;
                    if (!anchorSet) {
                        if (it != null) {
                            final int x = 0;
                            final int y = 0;
                            boolean overlapAnchor = false;
                            boolean fromTouch = false;
                            popup.show();
                            anchorSet = true;
                        } else {
                            anchorSet = false;
                        }
                    }
                    if (!anchorSet) {
                        throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                    }
                }

                return true;
            }
            case 1: {
                ProfileAdapter this$0 = (ProfileAdapter) owner;
                MultiUserDBModel model = (MultiUserDBModel) item;
                int i10 = ProfileAdapter.ProfileViewHolder.TYPE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // HeaderBinding is built from the adapter and this profile, then wrapped by
                // PopupMenuCallback, which becomes the edit menu's item click handler.
                HeaderBinding headerBinding = new HeaderBinding(this$0, model);
                Activity context = this$0.activity;
                Intrinsics.checkNotNullParameter(context, "context");
                androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(context, it);
                popup.inflate(R.menu.menu_profile_edit);
                popup.setOnMenuItemClickListener(new PopupMenuCallback(headerBinding));

                boolean anchor = false;
                if (!anchor) {
                    if (it != null) {
                        popup.show();
                        anchor = true;
                    } else {
                        anchor = false;
                    }
                }
                if (!anchor) {
                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                } else {
                    return true;
                }
            }
            default: {
                ChannelFilter this$0 = (ChannelFilter) owner;
                FolderModel model = (FolderModel) item;
                int i10 = ChannelFilter.FolderViewHolder.TYPE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                Context context = this$0.context;
                // Without a context no dialog is built, but the method still returns true.
                if (context != null) {
                    try {
                        Dialog dialog = new Dialog(context);

                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams attributes = null;
                        if (window != null) {
                            attributes = window.getAttributes();
                        }
                        // The animation is set on the window attributes before any content is
                        // added. A dialog with no window skips this step.
                        if (attributes != null) {
                            attributes.windowAnimations = R.style.DialogAnimationBottomToTop;
                        }
                        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before
                        // setContentView, which is why it comes first.
                        dialog.requestWindowFeature(1);
                        dialog.setContentView(R.layout.folder_info_alert);
                        // Touches outside the dialog do not close it, so the OK button or the back
                        // key are the ways out.
                        dialog.setCanceledOnTouchOutside(false);
                        if (dialog.getWindow() != null) {
                            TextView folderName = dialog.findViewById(R.id.tv_folder_name);
                            TextView tvPath = dialog.findViewById(R.id.tv_path);
                            TextView tvSize = dialog.findViewById(R.id.tv_size);
                            TextView tvCount = dialog.findViewById(R.id.tvCount);
                            TextView folderTime = dialog.findViewById(R.id.tv_folder_time);
                            Button ok_button = dialog.findViewById(R.id.buttonOk);
                            tvPath.setText(model.getFolderPath());
                            folderName.setText(model.getFolderName());
                            // The count is shown as it comes from the model, e.g. a total of 12
                            // reads "12 Media files".
                            tvCount.setText(model.getTotalItem() + " Media files");
                            // The size comes from the File at the folder path when the dialog
                            // opens, not from any size stored in the model.
                            final long folderSizeInBytes = FormatUtils.INSTANCE.getFolderSize(new File(model.getFolderPath()));
                            final String formattedSize = FormatUtils.INSTANCE.formatFileSize(folderSizeInBytes);
                            // Shows the formatted size followed by the raw byte count in
                            // parentheses, e.g. a 1536-byte folder ends with "(1536 bytes)".
                            tvSize.setText(formattedSize + " (" + folderSizeInBytes + " bytes)");
                            folderTime.setText(FormatUtils.INSTANCE.getLastModifiedDate(model.getFolderPath()));
                            ok_button.setOnClickListener(new DialogDismissListener(dialog, 6));
                            if (dialog.getWindow() != null) {
                                // A ColorDrawable of 0 is fully transparent, so only the layout's
                                // own background shows.
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            }
                            dialog.show();
                        }
                    } catch (Exception e) {
                        // Any failure while building or filling the dialog, such as a view id
                        // missing from the layout, is printed, and the dialog is never shown.
                        e.printStackTrace();
                    }
                }
                return true;
            }
        }
    }
}
