/*
 * View binding for the stream category fragment: inflate builds the layout and hands it to bind,
 * which looks up each required child by id and wraps the include layouts in their own bindings.
 * Any missing child stops binding with a NullPointerException naming that view. A layout change
 * that drops or renames one of these ids therefore fails when the screen is inflated, not later.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.NoDataBinding;
import app.binding.ProgressBinding;

import com.velbevel.neplustv.R;

/**
 * Binding of stream_cat_fragment: a pull-to-refresh category list with its progress and no-data
 * views.
 */
public final class StreamCatBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Built from the include's LinearLayout, which is passed as both of ProgressBinding's views.
     */
    @NonNull
    public final ProgressBinding includeProgressBar;
    @NonNull
    public final NoDataBinding includeNoDataLayout;

    public StreamCatBinding(@NonNull LinearLayout root, @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull RecyclerView recyclerView, @NonNull ProgressBinding includeProgressBar,
            @NonNull NoDataBinding includeNoDataLayout) {
        this.root = root;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
        this.includeProgressBar = includeProgressBar;
        this.includeNoDataLayout = includeNoDataLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static StreamCatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so the layout params still come from parent; attaching, when
        // asked for, is done afterwards by addView.
        View root = inflater.inflate(R.layout.stream_cat_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StreamCatBinding bind(@NonNull View rootView) {
        // id always holds the id of the latest lookup, so the failure message names the first view
        // that is missing.
        int id = R.id.swipeRefreshLayout;
        SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (swipeRefreshLayout != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.includeProgressBar;
                View progress = ViewBindings.findChildViewById(rootView, id);
                if (progress != null) {
                    // The progress include's root must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    LinearLayout progressContainer = (LinearLayout) progress;
                    id = R.id.includeNoDataLayout;
                    View noData = ViewBindings.findChildViewById(rootView, id);
                    if (noData != null) {
                        return new StreamCatBinding((LinearLayout) rootView, swipeRefreshLayout, recyclerView,
                                new ProgressBinding(progressContainer, progressContainer), NoDataBinding.bind(noData));
                    }
                }
            }
        }
        // getResourceName gives the full package:id/name form; for example, it ends in
        // id/recyclerView when the list is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
