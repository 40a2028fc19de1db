/*
 * A focus listener whose kind picks the action. Kind 0 scrolls a series-detail binding's scroll
 * view to the top whenever a watched view gains focus. Any other kind asks a Material clear-text
 * delegate to re-animate its icon. That animation depends on the delegate's own shouldBeVisible
 * result, and the type of target must match the kind.
 */
package app.ui;

import android.view.View;

import app.binding.SeriesDetailBinding;

public final class FocusScrollListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusScrollListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        switch (kind) {
            case 0:
                SeriesDetailBinding binding = (SeriesDetailBinding) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "$this_apply");
                // Losing focus does nothing; only gaining focus resets the scroll position.
                if (hasFocus) {
                    View scrollView = binding.scrollView;
                    if (scrollView != null) {
                        scrollView.setScrollY(0);
                    }
                }
                return;

            default:
                // target is Material's ClearTextEndIconDelegate.
                Object clearTextDelegate = target;
                // The result of shouldBeVisible is passed straight to animateIcon, so the icon
                // follows the delegate's current visibility rule on every focus change.
                app.data.LibraryMembers.call(clearTextDelegate, "animateIcon", app.data.LibraryMembers.call(clearTextDelegate, "shouldBeVisible"));
                return;
        }
    }
}
