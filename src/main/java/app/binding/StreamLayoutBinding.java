/*
 * Wraps stream_layout into typed fields for a category and stream list screen. inflate creates the
 * root and passes it to bind. bind requires the app bar, the included no-data and progress views
 * and the main RecyclerView. It looks up the search field, the category list, the side container
 * and both ad containers without requiring them. Required parts are wrapped in their own nested
 * bindings as they are found, so callers reach their children through appbar, includeNoDataLayout
 * and includeProgressBar.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

/**
 * Binding of stream_layout, the category and stream list of one kind. The side category list
 * (sideCategories with its search field and list) and the ad containers are optional, so a layout
 * without them still binds with null fields.
 */
public final class StreamLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final SearchAppBarBinding2 appbar;
    /**
     * Null when the layout variant has no category search field; callers must check before use.
     */
    @Nullable
    public final EditText etCategorySearch;
    @NonNull
    public final NoDataBinding includeNoDataLayout;
    @NonNull
    public final ProgressBinding includeProgressBar;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Null together with sideCategories in a layout without the side list, though bind checks each
     * one separately.
     */
    @Nullable
    public final RecyclerView recyclerViewCategories;
    /**
     * Both ad containers are optional and independent; either may be null while the other is
     * present.
     */
    @Nullable
    public final RelativeLayout rlAds;
    @Nullable
    public final RelativeLayout rlAds2;
    @Nullable
    public final LinearLayout sideCategories;

    /**
     * Performs no checks; bind decides which arguments may be null.
     */
    public StreamLayoutBinding(@NonNull LinearLayout root, @NonNull SearchAppBarBinding2 appbar,
            @Nullable EditText etCategorySearch, @NonNull NoDataBinding includeNoDataLayout,
            @NonNull ProgressBinding includeProgressBar, @NonNull RecyclerView recyclerView,
            @Nullable RecyclerView recyclerViewCategories, @Nullable RelativeLayout rlAds,
            @Nullable RelativeLayout rlAds2, @Nullable LinearLayout sideCategories) {
        this.root = root;
        this.appbar = appbar;
        this.etCategorySearch = etCategorySearch;
        this.includeNoDataLayout = includeNoDataLayout;
        this.includeProgressBar = includeProgressBar;
        this.recyclerView = recyclerView;
        this.recyclerViewCategories = recyclerViewCategories;
        this.rlAds = rlAds;
        this.rlAds2 = rlAds2;
        this.sideCategories = sideCategories;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static StreamLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StreamLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaches by hand after inflating, so the returned root is always the layout's own. A
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.stream_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Required ids are checked in the order appbar, includeNoDataLayout, includeProgressBar,
     * recyclerView; the first missing one throws a NullPointerException naming it.
     */
    @NonNull
    public static StreamLayoutBinding bind(@NonNull View rootView) {
        // Holds the id of the required lookup in progress. Optional lookups do not change it, so
        // an error never names an optional view.
        int id;
        // Only required lookups can break out of this labelled block. Falling out of it always
        // means one of the four required ids was absent.
        missingId: {
            id = R.id.appbar;
            View appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }
            // The app bar is wrapped straight away, before the later required ids are checked. An
            // exception thrown by the nested bind therefore surfaces ahead of any missing-view
            // report for those later ids.
            SearchAppBarBinding2 appbarBinding = SearchAppBarBinding2.bind(appbar);

            // Optional and looked up between required checks, but never breaks the block. A null
            // here is passed on as-is.
            EditText etCategorySearch = ViewBindings.findChildViewById(rootView, R.id.etCategorySearch);

            id = R.id.includeNoDataLayout;
            View includeNoDataLayout = ViewBindings.findChildViewById(rootView, id);
            if (includeNoDataLayout == null) {
                break missingId;
            }
            // As with the app bar, each included view is wrapped as soon as it is found rather
            // than after all lookups.
            NoDataBinding noDataBinding = NoDataBinding.bind(includeNoDataLayout);

            id = R.id.includeProgressBar;
            View includeProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (includeProgressBar == null) {
                break missingId;
            }
            ProgressBinding progressBinding = ProgressBinding.bind(includeProgressBar);

            id = R.id.recyclerView;
            // The type comes from the assignment. A non-RecyclerView under this id throws
            // ClassCastException rather than counting as missing.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // These four lookups come after every required check, so they run only once the
            // required views are known to exist. Each one may yield null independently.
            RecyclerView recyclerViewCategories = ViewBindings.findChildViewById(rootView, R.id.recyclerViewCategories);
            RelativeLayout rlAds = ViewBindings.findChildViewById(rootView, R.id.rlAds);
            RelativeLayout rlAds2 = ViewBindings.findChildViewById(rootView, R.id.rlAds2);
            LinearLayout sideCategories = ViewBindings.findChildViewById(rootView, R.id.sideCategories);

            return new StreamLayoutBinding((LinearLayout) rootView, appbarBinding, etCategorySearch, noDataBinding,
                    progressBinding, recyclerView, recyclerViewCategories, rlAds, rlAds2, sideCategories);
        }
        // id is still the required id that failed. For example, with includeProgressBar absent,
        // the appbar and no-data lookups succeed, id is R.id.includeProgressBar, and the message
        // names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
