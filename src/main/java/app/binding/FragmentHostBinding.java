/*
 * Gives typed access to activity_fragment_host's app bar and fragment container, either by
 * inflating the layout or by binding an existing root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velbevel.neplustv.R;

/**
 * Binding of activity_fragment_host: an app bar over the container a screen puts its fragment in.
 */
public final class FragmentHostBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppBarBinding appBar;
    public final FrameLayout container;

    public FragmentHostBinding(LinearLayout rootView, AppBarBinding appBar, FrameLayout container) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.container = container;
    }

    public static FragmentHostBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes yield no layout params.
        return inflate(inflater, null, false);
    }

    public static FragmentHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added by hand, so bind receives the layout's own root
        // rather than the parent.
        View root = inflater.inflate(R.layout.activity_fragment_host, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up includeAppBar, then container; the first missing one throws a NullPointerException
     * carrying its resource name.
     */
    public static FragmentHostBinding bind(View view) {
        int id = R.id.includeAppBar;
        View appBar = ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(view, id);
            if (container != null) {
                // The root must be a LinearLayout, and the include is bound through AppBarBinding.
                return new FragmentHostBinding((LinearLayout) view, AppBarBinding.bind(appBar), container);
            }
        }
        // Reached with id still holding the lookup that failed, e.g. R.id.container when only the
        // app bar exists.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        // Declared as View, though it is the LinearLayout passed in.
        return rootView;
    }
}
