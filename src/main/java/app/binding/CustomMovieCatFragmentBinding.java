/*
 * Plain holder of one category row's views. It looks nothing up itself, so the caller must supply
 * every view, already of the declared types.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of custom_movie_cat_fragment, one category with its horizontal row of streams.
 * CategoryAdapter3 looks the views up and passes them in.
 */
public final class CustomMovieCatFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final ImageView ivRename;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rlInnerOuter;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvMore;
    @NonNull
    public final TextView tvNoItemsFound;
    @NonNull
    public final TextView tvTitle;

    public CustomMovieCatFragmentBinding(@NonNull LinearLayout root, @NonNull ImageView ivDelete,
            @NonNull ImageView ivRename, @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlInnerOuter,
            @NonNull TextView tvCount, @NonNull TextView tvMore, @NonNull TextView tvNoItemsFound,
            @NonNull TextView tvTitle) {
        // Only stores references; no listeners or data are attached here.
        this.root = root;
        this.ivDelete = ivDelete;
        this.ivRename = ivRename;
        this.recyclerView = recyclerView;
        this.rlInnerOuter = rlInnerOuter;
        this.tvCount = tvCount;
        this.tvMore = tvMore;
        this.tvNoItemsFound = tvNoItemsFound;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout given as root, typed as such for callers.
        return root;
    }
}
