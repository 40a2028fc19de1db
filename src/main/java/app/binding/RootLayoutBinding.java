/*
 * Wraps one ConstraintLayout as a ViewBinding whose root is that same layout; no child views are
 * looked up, so it exposes nothing else.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class RootLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    public RootLayoutBinding(@NonNull ConstraintLayout constraintLayout) {
        this.rootLayout = constraintLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }
}
