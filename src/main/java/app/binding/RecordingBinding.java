/*
 * Wraps activity_recording. It holds the nested app bar and loading bindings alongside the
 * recorded-files RecyclerView and the empty-state text. inflate produces the root and delegates to
 * bind. bind checks each required id in turn and throws on the first one absent. Both nested
 * bindings are built only after all four children are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

/**
 * Binding of activity_recording: the search app bar, the list of recorded files, the text shown
 * when there are none, and the loading indicator shown until the list is read.
 */
public final class RecordingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final SearchAppBarBinding appbar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView noDataText;
    /**
     * Wrapped around the included loading view rather than holding the raw view, so its own
     * children are reached through it.
     */
    @NonNull
    public final LoadingLayoutBinding loadingLt;

    /**
     * Performs no checks itself; bind is the path that enforces all five references are present.
     */
    public RecordingBinding(@NonNull LinearLayout rootView, @NonNull SearchAppBarBinding appbar,
            @NonNull RecyclerView recyclerView, @NonNull TextView noDataText, @NonNull LoadingLayoutBinding loadingLt) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.recyclerView = recyclerView;
        this.noDataText = noDataText;
        this.loadingLt = loadingLt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecordingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaches by hand, not through the inflater, so the returned value is always this
        // layout's root. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_recording, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Required ids are checked in the order appbar, recyclerView, tvNoData, loadingLt.
     */
    @NonNull
    public static RecordingBinding bind(@NonNull View rootView) {
        // Always holds the id currently being looked up, so when the block is left early it names
        // exactly the view that was missing.
        int id;
        // Any failed lookup breaks out of this labelled block. The only normal exit is the return
        // at its end, so reaching the code after the block means a view is missing.
        missingId: {
            id = R.id.appbar;
            View appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            // findChildViewById is generic, so the RecyclerView type here comes from the
            // assignment. A different view type under this id throws ClassCastException rather
            // than returning null.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.tvNoData;
            TextView noDataText = ViewBindings.findChildViewById(rootView, id);
            if (noDataText == null) {
                break missingId;
            }
            id = R.id.loadingLt;
            View loadingLt = ViewBindings.findChildViewById(rootView, id);
            if (loadingLt == null) {
                break missingId;
            }
            // The nested bind calls run only here, after every required lookup has succeeded. A
            // missing tvNoData is therefore reported before either nested binding is created.
            return new RecordingBinding((LinearLayout) rootView, SearchAppBarBinding.bind(appbar), recyclerView,
                    noDataText, LoadingLayoutBinding.bind(loadingLt));
        }
        // Reached only after a break; id still holds the last id tried. For example, if
        // recyclerView is absent, id is R.id.recyclerView here and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
