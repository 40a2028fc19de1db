/*
 * Runs one of three click actions chosen by kind. Kind 0 selects a category from a
 * CategoryListAdapter row. Kind 1 reports a sleep time chosen in a dialog. Any other kind shares a
 * video file through the system chooser. owner, item and model hold different types in each case
 * and are cast only when the click arrives.
 */
package app.ui.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import app.player.callbacks.SleepTimeCallback;
import com.velbevel.devplayer.models.CategoryModel;
import com.velbevel.ndplayer.models.FileModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DialogShareClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object item;
    public final Object model;

    public DialogShareClickListener(Object owner, Object item, Object model, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CategoryListAdapter.CategoryViewHolder this$0 = (CategoryListAdapter.CategoryViewHolder) owner;
                CategoryListAdapter adapter = (CategoryListAdapter) item;
                CategoryModel model = (CategoryModel) this.model;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(adapter, "this$1");
                Intrinsics.checkNotNullParameter(model, "$model");
                ((LinearLayout) this$0.binding.container).requestFocus();
                // Focus moves to the row container first. The selection fields are then set before
                // the listener and notifyDataSetChanged run, so both see the new category.
                adapter.selectedCategory = model;
                adapter.focusPending = true;
                adapter.listener.onCategorySelected(model);
                adapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                SleepTimeCallback callBack = (SleepTimeCallback) owner;
                Ref.IntRef sleepTime = (Ref.IntRef) item;
                Dialog dialog = (Dialog) model;
                Intrinsics.checkNotNullParameter(callBack, "$callBack");
                Intrinsics.checkNotNullParameter(sleepTime, "$sleepTime");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // The IntRef is read at click time, so the reported value includes any change made
                // to sleepTime after this listener was built.
                callBack.onSleepTimeSelected(sleepTime.element);
                dialog.dismiss();
                return;
            }
            default: {
                Dialog dialog = (Dialog) owner;
                Context context = (Context) item;
                FileModel model = (FileModel) this.model;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(model, "$model");
                // The dialog closes before the share intent is built, so it is gone even if
                // sharing fails.
                dialog.dismiss();
                String path = model.getPath();
                Intrinsics.checkNotNullParameter(context, "context");
                try {
                    // Any exception from parsing the path or starting the chooser is printed and
                    // swallowed, so the user sees no error.
                    Uri uri = Uri.parse(path);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("video/*");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    Intent chooser = Intent.createChooser(intent, "Share Video File");
                    context.startActivity(chooser);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
