/*
 * Handles clicks on a StreamCategoryFragment's controls, with type selecting the action. Type 0
 * opens a full-screen category picker over the fragment's categories and current selection, and
 * reports picks through a CategorySelectListener bound to the fragment. Any other type cycles the
 * stored live item layout. The cycle saves the new number to AppPreferences, drops both adapters,
 * sets them up again and clears the active adapter's filter. It then re-applies the grid layout
 * and the live view toggle.
 */
package app.streams;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.neplustv.R;

import app.ui.adapters.StreamGridAdapter;

import app.ui.DialogDismissListener;
import app.ui.adapters.CategoryAdapter2;
import app.ui.adapters.StreamAdapter;

import utils.DialogCallback;
import utils.DialogUtils;

import x3.AppPreferences;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class LiveCategoryClickListener implements View.OnClickListener {
    public final int type;
    public final StreamCategoryFragment fragment;

    public LiveCategoryClickListener(StreamCategoryFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        StreamCategoryFragment fragment = this.fragment;
        switch (type) {
            case 0: {
                // Show the category picker dialog when categories are available
                Collection categories = fragment.getCategories();
                // A null or empty category list makes the click a no-op.
                if (!(categories == null || categories.isEmpty())) {
                    Context context = fragment.requireContext();
                    ArrayList<CategoryModel> categoryList = fragment.getCategories();
                    CategoryModel selectedCategory = fragment.getSelectedCategory();
                    CategorySelectListener callback = new CategorySelectListener(fragment);
                    // Any exception while building or showing the dialog is printed and swallowed,
                    // so the click never propagates a failure to the fragment.
                    try {
                        Dialog dialog = DialogUtils.createDialog(context, R.layout.show_category_dialog);
                        View ivCancel = (ImageView) dialog.findViewById(R.id.ivCancel);
                        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
                        if (recyclerView != null) {
                            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        }
                        if (recyclerView != null) {
                            recyclerView.setAdapter(new CategoryAdapter2(context, new DialogCallback(callback, dialog), selectedCategory, categoryList));
                        }
                        // A layout lacking ivCancel throws here, and the catch below absorbs it,
                        // so the dialog is never shown.
                        ivCancel.setOnClickListener(new DialogDismissListener(dialog, 4));
                        Window window = dialog.getWindow();
                        if (window != null) {
                            // -1 is MATCH_PARENT for both width and height, so the dialog covers
                            // the screen over the colorOverlay background.
                            window.setLayout(-1, -1);
                        }
                        Window backgroundWindow = dialog.getWindow();
                        if (backgroundWindow != null) {
                            backgroundWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.colorOverlay)));
                        }
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            default: {
                SharedPreferences preferences = AppPreferences.preferences;
                // Missing preferences or a missing key both count as layout 1.
                int currentType = preferences != null ? preferences.getInt("liveItemType", 1) : 1;
                // Cycle the live item layout: 1 -> 2 -> 3 -> 1
                int newType;
                // Any stored value other than 1 or 2, such as 3 or a stray 7, wraps back to 1 with
                // alternateLayout off.
                if (currentType == 1) {
                    fragment.alternateLayout = true;
                    newType = 2;
                } else if (currentType == 2) {
                    fragment.alternateLayout = true;
                    newType = 3;
                } else {
                    fragment.alternateLayout = false;
                    newType = 1;
                }
                SharedPreferences.Editor editor = AppPreferences.editor;
                // Without an editor the new type is never saved, so the re-read below still sees
                // the old value.
                if (editor != null) {
                    editor.putInt("liveItemType", newType);
                    editor.apply();
                }
                // Both adapters are cleared before setupStreamAdapter, so no adapter from the
                // previous layout survives the switch.
                fragment.setListAdapter(null);
                fragment.setGridAdapter(null);
                fragment.setupStreamAdapter();
                // Only live streams whose stored type is now 1 take the grid path: for a live
                // stream, stored 3 becomes 1 and uses the grid adapter, while stored 1 becomes 2
                // and falls through to the list adapter, as does every non-live stream.
                if (Intrinsics.areEqual(fragment.getStreamType(), "live")) {
                    SharedPreferences currentPreferences = AppPreferences.preferences;
                    if ((currentPreferences != null ? currentPreferences.getInt("liveItemType", 1) : 1) == 1) {
                        StreamGridAdapter gridAdapter = fragment.getGridAdapter();
                        if (gridAdapter != null) {
                            new StreamGridAdapter.StreamGridFilter(gridAdapter).filter("");
                        }
                        fragment.setupGridLayout();
                        fragment.setupLiveViewToggle();
                        // Returns early so the list-adapter path below is not applied as well.
                        return;
                    }
                }
                StreamAdapter streamAdapter = fragment.getListAdapter();
                if (streamAdapter != null) {
                    streamAdapter.getFilter().filter("");
                }
                fragment.setupGridLayout();
                fragment.setupLiveViewToggle();
                return;
            }
        }
    }
}
