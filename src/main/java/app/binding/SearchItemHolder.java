/*
 * Holds one item_categories_list row for the side category list. It keeps the outer LinearLayout,
 * the inner ConstraintLayout and the count and title texts. The views are supplied by the caller,
 * since there is no inflate or bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of item_categories_list, one row of the side category list. FilterableCategoryAdapter
 * looks the views up and passes them in.
 */
public final class SearchItemHolder implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    /**
     * Kept apart from root so a caller can reach the inner container directly; it is not the same
     * view as root.
     */
    @NonNull
    public final ConstraintLayout itemParent;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvTitle;

    /**
     * Stores the views as given without checking them, so callers must pass non-null views found
     * in the row.
     */
    public SearchItemHolder(@NonNull LinearLayout root, @NonNull ConstraintLayout itemParent,
            @NonNull TextView tvCount, @NonNull TextView tvTitle) {
        this.root = root;
        this.itemParent = itemParent;
        this.tvCount = tvCount;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
