package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

/**
 * Binding of content_new_dashboard, the Dashboard: the top bar, the fragment container, the bottom
 * tabs and the drawer that holds the More screen (llDrawer). drawer is the root; drawer and
 * llDrawer are null for a layout without a drawer.
 */
public final class ContentNewDashboardBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @Nullable
    public final DrawerLayout drawer;
    @NonNull
    public final DashboardAppBarBinding includeAppBar;
    @NonNull
    public final DashboardBottomBarBinding includedBottomBar;
    @Nullable
    public final FrameLayout llDrawer;

    public ContentNewDashboardBinding(@NonNull View rootView, @Nullable DrawerLayout drawer,
            @NonNull DashboardAppBarBinding includeAppBar, @NonNull DashboardBottomBarBinding includedBottomBar,
            @Nullable FrameLayout llDrawer) {
        this.rootView = rootView;
        this.drawer = drawer;
        this.includeAppBar = includeAppBar;
        this.includedBottomBar = includedBottomBar;
        this.llDrawer = llDrawer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentNewDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentNewDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_new_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires includeAppBar, the fragment container and includedBottomBar, in that order.
     */
    @NonNull
    public static ContentNewDashboardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.includeAppBar;
            View includeAppBar = ViewBindings.findChildViewById(rootView, id);
            if (includeAppBar == null) {
                break missingId;
            }
            id = R.id.container;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.includedBottomBar;
            View includedBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (includedBottomBar == null) {
                break missingId;
            }
            DrawerLayout drawer = rootView instanceof DrawerLayout ? (DrawerLayout) rootView : null;
            FrameLayout llDrawer = ViewBindings.findChildViewById(rootView, R.id.llDrawer);
            return new ContentNewDashboardBinding(rootView, drawer, DashboardAppBarBinding.bind(includeAppBar),
                    DashboardBottomBarBinding.bind(includedBottomBar), llDrawer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
