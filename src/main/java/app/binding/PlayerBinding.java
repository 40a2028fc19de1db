/*
 * Turns the activity_ijk_player layout into a typed holder. inflate builds the views and hands the
 * root to bind. bind looks up the one required child, the controls view, and wraps it in a nested
 * PlayerControlsBinding. The result keeps the root FrameLayout and that nested binding together.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

/**
 * Binding of activity_ijk_player: the IJK player screen with its included control views.
 */
public final class PlayerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final PlayerControlsBinding controls;

    public PlayerBinding(@NonNull FrameLayout rootView, @NonNull PlayerControlsBinding controls) {
        this.rootView = rootView;
        this.controls = controls;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // attachToRoot stays false, so this returns the layout's own root, which is added by hand
        // below. With attachToParent true the parent must not be null.
        View root = inflater.inflate(R.layout.activity_ijk_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerBinding bind(@NonNull View rootView) {
        int id = R.id.controls;
        View controls = ViewBindings.findChildViewById(rootView, id);
        if (controls != null) {
            // A root that is not a FrameLayout fails here with a ClassCastException.
            return new PlayerBinding((FrameLayout) rootView, PlayerControlsBinding.bind(controls));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
