package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

/**
 * Binding of dashboard_app_bar, the Dashboard's top bar: title, time and date, the search and sort
 * icons (searchSortGroup), the menu, VPN and cast icons. appBarLayout is the bar itself, whose
 * background the Dashboard sets; ivCast is optional.
 */
public final class DashboardAppBarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout appBarLayout;
    @Nullable
    public final ImageView ivCast;
    @NonNull
    public final ImageView ivMenu;
    @NonNull
    public final ImageView ivSearch;
    @NonNull
    public final ImageView ivSort;
    @NonNull
    public final ImageView ivVpn;
    @NonNull
    public final LinearLayout searchSortGroup;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;

    public DashboardAppBarBinding(@NonNull ConstraintLayout appBarLayout, @Nullable ImageView ivCast,
            @NonNull ImageView ivMenu, @NonNull ImageView ivSearch, @NonNull ImageView ivSort,
            @NonNull ImageView ivVpn, @NonNull LinearLayout searchSortGroup, @NonNull TextView tvDate,
            @NonNull TextView tvTime, @NonNull TextView tvTitle) {
        this.appBarLayout = appBarLayout;
        this.ivCast = ivCast;
        this.ivMenu = ivMenu;
        this.ivSearch = ivSearch;
        this.ivSort = ivSort;
        this.ivVpn = ivVpn;
        this.searchSortGroup = searchSortGroup;
        this.tvDate = tvDate;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return appBarLayout;
    }

    /**
     * The root must be a ConstraintLayout. The required ids are checked in the order ivMenu,
     * ivSearch, ivSort, ivVpn, searchSortGroup, tvDate, tvTime, tvTitle.
     */
    @NonNull
    public static DashboardAppBarBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.ivMenu, R.id.ivSearch, R.id.ivSort, R.id.ivVpn, R.id.searchSortGroup, R.id.tvDate,
                R.id.tvTime, R.id.tvTitle};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        ImageView ivCast = ViewBindings.findChildViewById(rootView, R.id.ivCast);
        return new DashboardAppBarBinding((ConstraintLayout) rootView, ivCast, (ImageView) views[0],
                (ImageView) views[1], (ImageView) views[2], (ImageView) views[3], (LinearLayout) views[4],
                (TextView) views[5], (TextView) views[6], (TextView) views[7]);
    }
}
