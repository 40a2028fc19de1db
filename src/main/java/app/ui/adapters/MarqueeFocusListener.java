/*
 * Scrolls a search row's title as a marquee while the row has focus, and shows it cut off with an
 * ellipsis at the end otherwise.
 */
package app.ui.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.binding.SearchItemHolder;

import kotlin.jvm.internal.Intrinsics;

public final class MarqueeFocusListener implements View.OnFocusChangeListener {

    public final SearchItemHolder view;

    public MarqueeFocusListener(SearchItemHolder view) {
        this.view = view;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        SearchItemHolder holder = view;
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        TextView titleView = holder.tvTitle;
        // On focus the marquee repeats with no limit (-1) and the view is selected, which TextView
        // needs before a marquee will run. On losing focus both settings are reset and the text
        // ends in an ellipsis.
        titleView.setMarqueeRepeatLimit(hasFocus ? -1 : 0);
        titleView.setSelected(hasFocus);
        titleView.setSingleLine(true);
        titleView.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
    }
}
