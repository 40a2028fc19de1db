/*
 * Holds one category row of profile_fragment_adapter: its RelativeLayout root, a label and a count
 * text. It has no inflate or bind, so whoever builds it must look the views up first.
 */
package app.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of profile_fragment_adapter, one category row. CategoryAdapter looks the views up and
 * passes them in.
 */
public final class ProfileFragmentAdapterBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView text;
    @NonNull
    public final TextView tvCount;

    /**
     * Stores the three views as given, without null checks of its own.
     */
    public ProfileFragmentAdapterBinding(@NonNull RelativeLayout root, @NonNull TextView text, @NonNull TextView tvCount) {
        this.root = root;
        this.text = text;
        this.tvCount = tvCount;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
