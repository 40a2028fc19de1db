/*
 * Runs one of three click actions chosen by kind, casting owner, item and target to the types that
 * action needs. Kind 0 toggles a stream's favorite state and its icon. Kind 1 selects a category
 * in a FilterableCategoryAdapter. Any other kind turns the checked radio button into a sort code
 * and closes a dialog. The three references are cast only when the click arrives, so a mismatch
 * with kind fails with ClassCastException on the first click rather than at construction.
 */
package app.ui.adapters;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import app.binding.SearchItemHolder;
import app.callbacks.SortSelectListener;
import utils.ActivationData;
import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.devplayer.models.StreamDataModel;
import com.velbevel.neplustv.R;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Only 0 and 1 have their own cases; any other value runs the sort branch.
     */
    public final int kind;
    public final Object owner;
    public final Object item;
    public final Object target;

    public ActionClickListener(Object owner, Object item, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                FavoritesFragment this$0 = (FavoritesFragment) owner;
                StreamDataModel model = (StreamDataModel) item;
                ImageView favoritesImage = (ImageView) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                // The state is read before the listener runs, so the branch and the icon both
                // depend on the state before this click. The icon gets the opposite state, e.g. an
                // item that was a favorite gets the non-favorite icon.
                boolean isFavorite = this$0.favoriteChecker.isFavorite(model);
                FavoritesFragment.ListenerInterface listener = this$0.listener;
                if (isFavorite) {
                    listener.onRemoveFavorite(model);
                } else {
                    listener.onAddFavorite(model);
                }
                ActivationData.setIcon(favoritesImage, !isFavorite);
                return;
            }
            case 1: {
                SearchItemHolder this$0 = (SearchItemHolder) owner;
                FilterableCategoryAdapter adapter = (FilterableCategoryAdapter) item;
                CategoryModel model = (CategoryModel) target;
                Intrinsics.checkNotNullParameter(this$0, "$this_apply");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                this$0.root.requestFocus();
                // Both fields are set before the listener and notifyDataSetChanged run, so
                // anything they trigger already sees the new selection.
                adapter.selectedCategory = model;
                adapter.focusPending = true;
                adapter.listener.onCategorySelected(model);
                adapter.notifyDataSetChanged();
                return;
            }
            default: {
                RadioGroup radioGroup = (RadioGroup) owner;
                SortSelectListener sortingCallBack = (SortSelectListener) item;
                Dialog dialog = (Dialog) target;
                Intrinsics.checkNotNullParameter(sortingCallBack, "$sortingCallBack");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // With nothing checked, getCheckedRadioButtonId returns -1, which, like any
                // unmatched id, gives code 0. rbAtoZ gives 1 and rbZtoA gives 2.
                int checkedId = radioGroup.getCheckedRadioButtonId();
                if (checkedId != R.id.rbAtoZ) {
                    if (checkedId != R.id.rbZtoA) {
                        sortingCallBack.onSortSelected(0);
                    } else {
                        sortingCallBack.onSortSelected(2);
                    }
                } else {
                    sortingCallBack.onSortSelected(1);
                }
                // The dialog closes only after onSortSelected returns, so an exception there
                // leaves it open.
                dialog.dismiss();
                return;
            }
        }
    }
}
