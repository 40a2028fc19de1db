/*
 * Reports a popup list row as selected, with its position and a false flag, to the adapter's
 * callback. It then tells the adapter's dismiss listener to close the popup.
 */
package app.ui.adapters;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {

    public final PopupListAdapter owner;
    public final int position;

    public DismissClickListener(PopupListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        PopupListAdapter this$0 = owner;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The selection is reported before dismissal, so the callback runs while the popup is
        // still open.
        this$0.callback.onItemSelected(position, false);
        this$0.dismissListener.onDismiss();
    }
}
