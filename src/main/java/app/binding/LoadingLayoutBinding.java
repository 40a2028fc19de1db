/*
 * Binds an existing loading_layout root to its progress bar. There is no inflate here, so the
 * caller inflates the layout first.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

/**
 * Binding of loading_layout, the loading indicator a screen shows while its list is read.
 */
public final class LoadingLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final ProgressBar progressBar;

    public LoadingLayoutBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Typed as FrameLayout because bind casts the root to it.
        return rootView;
    }

    @NonNull
    public static LoadingLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.progressBar;
        // Searches below the root, so the progress bar must be a descendant and not the root
        // itself.
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
            return new LoadingLayoutBinding((FrameLayout) rootView, progressBar);
        }
        // Reached only when the progress bar is missing, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
