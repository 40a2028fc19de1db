/*
 * Wraps the fragment_search layout: a LinearLayout root and the nested binding of its app bar.
 * inflate creates the root and hands it to bind. bind requires only the app bar and throws naming
 * its id when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

/**
 * Binding of fragment_search: the search fragment's layout with its search app bar.
 */
public final class ViewBindingHolder implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    /**
     * A nested binding rather than the raw app bar view, so the bar's own children are reached
     * through it.
     */
    @NonNull
    public final SearchAppBarBinding appBarBinding;

    public ViewBindingHolder(@NonNull LinearLayout rootView, @NonNull SearchAppBarBinding appBarBinding) {
        this.rootView = rootView;
        this.appBarBinding = appBarBinding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBindingHolder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBindingHolder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root, then adds it by
        // hand. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBindingHolder bind(@NonNull View rootView) {
        // The app bar is the only required child, so this single lookup decides between returning
        // a holder and throwing.
        int id = R.id.appbar;
        View appbar = ViewBindings.findChildViewById(rootView, id);
        if (appbar != null) {
            // A root that is not a LinearLayout fails here with a ClassCastException.
            return new ViewBindingHolder((LinearLayout) rootView, SearchAppBarBinding.bind(appbar));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
