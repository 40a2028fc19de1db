package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import b2.a_2;

public final class RootLayoutBinding implements a_2 {
    @NonNull
    public final ConstraintLayout rootLayout;

    public RootLayoutBinding(@NonNull ConstraintLayout constraintLayout) {
        this.rootLayout = constraintLayout;
    }

    /**
     * Here the root is the ConstraintLayout itself, with no separate root view.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }
}
