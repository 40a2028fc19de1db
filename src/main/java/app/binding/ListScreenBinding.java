/*
 * Gives typed access to activity_list_screen's views for screens built on a single list. bind
 * finds all five views or throws, and inflate always goes through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velbevel.neplustv.R;

/**
 * Binding of activity_list_screen: an app bar, a list, the text shown when the list is empty, the
 * progress shown while it loads and an action button under the list (hidden unless a screen uses it).
 */
public final class ListScreenBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppBarBinding appBar;
    public final RecyclerView recyclerView;
    public final TextView noDataText;
    public final ProgressBar progressBar;
    /**
     * Typed as TextView, so the layout's tvAction must be a TextView or a subclass, or bind's
     * assignment throws ClassCastException.
     */
    public final TextView actionButton;

    /**
     * Stores the views as given, without null checks.
     */
    public ListScreenBinding(LinearLayout rootView, AppBarBinding appBar, RecyclerView recyclerView, TextView noDataText, ProgressBar progressBar, TextView actionButton) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.noDataText = noDataText;
        this.progressBar = progressBar;
        this.actionButton = actionButton;
    }

    public static ListScreenBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes yield no layout params.
        return inflate(inflater, null, false);
    }

    public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added afterwards, so the layout's own root, not the parent,
        // reaches bind.
        View root = inflater.inflate(R.layout.activity_list_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up includeAppBar, recyclerView, tvNoData, progressBar and tvAction in that order; the first
     * missing one throws a NullPointerException carrying its resource name.
     */
    public static ListScreenBinding bind(View view) {
        // id moves ahead of each lookup, so when the chain falls through it still holds the
        // failing id.
        int id = R.id.includeAppBar;
        // Searches below the root, never the root itself.
        View appBar = ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = R.id.tvNoData;
                TextView noDataText = ViewBindings.findChildViewById(view, id);
                if (noDataText != null) {
                    id = R.id.progressBar;
                    ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                    if (progressBar != null) {
                        id = R.id.tvAction;
                        TextView actionButton = ViewBindings.findChildViewById(view, id);
                        if (actionButton != null) {
                            // Reached only when all five views are found. The root is cast to
                            // LinearLayout, and the include is bound by AppBarBinding.
                            return new ListScreenBinding((LinearLayout) view, AppBarBinding.bind(appBar), recyclerView, noDataText, progressBar, actionButton);
                        }
                    }
                }
            }
        }
        // For example, a layout lacking tvAction passes the first four checks, and the message
        // names tvAction.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        // Declared as View, though it is the LinearLayout passed in.
        return rootView;
    }
}
