/*
 * Gives typed access to activity_catch_up's views. bind walks a chain of lookups and either builds
 * the binding with every view found or throws for the first missing one; inflate always goes
 * through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.velbevel.neplustv.R;

/**
 * Binding of activity_catch_up: the app bar, the chosen category (a tap opens the chooser), the
 * category's channels and the chosen channel's past programmes, a tab a day.
 */
public final class CatchUpBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppBarBinding appBar;
    public final TextView categoryText;
    public final ListView channelList;
    public final RecyclerView listingsView;
    public final TextView noDataText;
    public final ProgressBar progressBar;
    /** The days of the chosen channel's past programmes, one tab a day. */
    public TabLayout daysTabs;

    /**
     * The constructor does not take the tabs, so a binding built directly has daysTabs null until
     * something sets it.
     */
    public CatchUpBinding(LinearLayout rootView, AppBarBinding appBar, TextView categoryText, ListView channelList,
                          RecyclerView listingsView, TextView noDataText, ProgressBar progressBar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.categoryText = categoryText;
        this.channelList = channelList;
        this.listingsView = listingsView;
        this.noDataText = noDataText;
        this.progressBar = progressBar;
    }

    public static CatchUpBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes yield no layout params.
        return inflate(inflater, null, false);
    }

    public static CatchUpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added afterwards, so the returned root is the layout's own,
        // which bind casts to LinearLayout.
        View root = inflater.inflate(R.layout.activity_catch_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order; the first missing one throws a NullPointerException
     * carrying its resource name.
     */
    public static CatchUpBinding bind(View view) {
        // id is moved forward before each lookup, so when the chain falls through it still holds
        // the id that came back null.
        int id = R.id.includeAppBar;
        // findChildViewById searches below the root, never the root itself.
        View appBar = ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = R.id.tvCategory;
            TextView categoryText = ViewBindings.findChildViewById(view, id);
            if (categoryText != null) {
                id = R.id.lvChannels;
                ListView channelList = ViewBindings.findChildViewById(view, id);
                if (channelList != null) {
                    id = R.id.rvListings;
                    RecyclerView listingsView = ViewBindings.findChildViewById(view, id);
                    if (listingsView != null) {
                        id = R.id.tvNoData;
                        TextView noDataText = ViewBindings.findChildViewById(view, id);
                        if (noDataText != null) {
                            id = R.id.progressBar;
                            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                            if (progressBar != null) {
                                id = R.id.tlDays;
                                // Looked up last but still required, so a layout without tlDays
                                // fails even when everything else is present.
                                TabLayout daysTabs = ViewBindings.findChildViewById(view, id);
                                if (daysTabs != null) {
                                    // The root is cast to LinearLayout, and the included app bar
                                    // is bound through AppBarBinding.
                                    CatchUpBinding binding = new CatchUpBinding((LinearLayout) view,
                                            AppBarBinding.bind(appBar), categoryText, channelList, listingsView,
                                            noDataText, progressBar);
                                    // Set after construction because the constructor has no
                                    // parameter for it.
                                    binding.daysTabs = daysTabs;
                                    return binding;
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if tvNoData is absent the chain stops at its check with id equal to
        // R.id.tvNoData, and the message names that resource.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        // Declared as View, though it is always the LinearLayout passed in.
        return rootView;
    }
}
