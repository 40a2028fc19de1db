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

import app.database.ExternalPlayerDatabase;
import app.ui.dialogs.FormatUtils;
import app.menu.PlayerMenuClickListener;
import app.menu.PopupMenuUtils;
import app.ui.folders.ChannelFilter;
import app.utils.DialogDismissListener;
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

/**
 * Long-click handler. Kind chooses the branch, and owner and item must match its casts. Every
 * branch returns true, so the long press is always consumed.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {

    public final int kind;
    public final RecyclerView.e_2 owner;
    public final Parcelable item;

    public ItemLongClickListener(RecyclerView.e_2 owner, Parcelable item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View it) {
        switch (kind) {
            case 0: {
                EpgFragment this$0 = (EpgFragment) owner;
                EpgListing model = (EpgListing) item;
                ld.k_2.f(this$0, "this$0");
                ld.k_2.f(model, "$model");
                ld.k_2.e(it, "it");
                this$0.popupMenuHelper.getClass();
                Context context = this$0.context;
                ld.k_2.f(context, "context");
                String streamId = this$0.streamId;
                ld.k_2.f(streamId, "streamId");
                androidx.appcompat.widget.z0_2 popup = new androidx.appcompat.widget.z0_2(context, it);
                popup.b(R.menu.menu_only_vls_mx);
                ld.t_2 mCastSession = new ld.t_2();
                // counts the optional menu entries; the popup is shown only when there is at least one
                int optionCount = 0;
                // A failed cast lookup is logged and ignored. The popup can still offer the
                // external-player entries.
                try {
                    mCastSession.a = CastContext.f(context).d().c();
                    Session session = CastContext.f(context).d().c();
                    mCastSession.a = session;
                    // Menu item 2 is visible only when a current session exists and c() returns
                    // true. Only that case counts as one option. The session is kept in
                    // mCastSession so the menu click listener receives it.
                    if (session != null && session.c()) {
                        optionCount = 1;
                    } else {
                        optionCount = 0;
                    }
                    popup.b.getItem(2).setVisible(optionCount != 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("df", "" + e);
                }

                ArrayList<ExternalPlayerModelClass> players = new ExternalPlayerDatabase(context).getExternalPlayers();

                // External players, if there are any, add their entries and count as one more
                // option.
                if (!players.isEmpty()) {
                    optionCount++;
                    PopupMenuUtils.addExternalPlayers(popup, players);
                }

                // The click listener is attached even when the popup ends up not shown.
                popup.d = new PlayerMenuClickListener(players, context, model, streamId, popup, mCastSession);
                // With no cast option and no external players, the popup is never shown.
                if (optionCount > 0) {
                    final androidx.appcompat.view.menu.i_2 helper = popup.c;
                    // If b() returns false, d(0, 0, false, false) is tried when f is set. If
                    // neither works, an IllegalStateException is thrown.
                    boolean anchorSet = helper.b();
                    if (!anchorSet) {
                        if (helper.f != null) {
                            final int x = 0;
                            final int y = 0;
                            boolean overlapAnchor = false;
                            boolean fromTouch = false;
                            helper.d(x, y, overlapAnchor, fromTouch);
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
                ld.k_2.f(this$0, "this$0");
                ld.k_2.f(model, "$model");
                ld.k_2.e(it, "it");
                HeaderBinding headerBinding = new HeaderBinding(this$0, model);
                Activity context = this$0.activity;
                ld.k_2.f(context, "context");
                androidx.appcompat.widget.z0_2 popup = new androidx.appcompat.widget.z0_2(context, it);
                popup.b(R.menu.menu_profile_edit);
                popup.d = new PopupMenuCallback(headerBinding);

                // This uses the same show-or-throw sequence as the EPG menu, but this popup is
                // always shown.
                androidx.appcompat.view.menu.i_2 helper = popup.c;
                boolean anchor = helper.b();
                if (!anchor) {
                    if (helper.f != null) {
                        helper.d(0, 0, false, false);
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
                ld.k_2.f(this$0, "this$0");
                ld.k_2.f(model, "$model");
                // A null context skips the dialog, but the long press is still consumed.
                Context context = this$0.context;
                if (context != null) {
                    try {
                        Dialog dialog = new Dialog(context);

                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams attributes = null;
                        if (window != null) {
                            attributes = window.getAttributes();
                        }
                        if (attributes != null) {
                            attributes.windowAnimations = R.style.DialogAnimationBottomToTop;
                        }
                        // Feature 1 removes the title. It must be requested before setContentView,
                        // because window features cannot be requested after content is added.
                        dialog.requestWindowFeature(1);
                        dialog.setContentView(R.layout.folder_info_alert);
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
                            tvCount.setText(model.getTotalItem() + " Media files");
                            // The size is read from the folder on disk each time the dialog opens,
                            // not from the model. The formatted size is followed by the raw count,
                            // e.g. "(2048 bytes)".
                            final long folderSizeInBytes = FormatUtils.getFolderSize(new File(model.getFolderPath()));
                            final String formattedSize = FormatUtils.formatFileSize(folderSizeInBytes);
                            tvSize.setText(formattedSize + " (" + folderSizeInBytes + " bytes)");
                            folderTime.setText(FormatUtils.getLastModifiedDate(model.getFolderPath()));
                            ok_button.setOnClickListener(new DialogDismissListener(dialog, 6));
                            if (dialog.getWindow() != null) {
                                // Colour 0 is fully transparent, so only the layout's own
                                // background shows.
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            }
                            dialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        }
    }
}
