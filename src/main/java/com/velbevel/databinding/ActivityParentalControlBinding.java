/*
 * View binding for the parental control screen: inflate creates the layout unattached, adds it to
 * the parent when asked, and passes it to bind. bind resolves each required child in order,
 * wrapping the header include in AddHeaderBinding, and leaves the labeled block with break at the
 * first missing one. The code after the block turns the id last tried into a NullPointerException.
 * rlAds2 is looked up without a check and may be null.
 */
package com.velbevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.binding.AddHeaderBinding;
import com.google.android.material.tabs.TabLayout;
import com.velbevel.neplustv.R;

/**
 * Binding of activity_parental_control: the tabs (live, movies, series, update password) over
 * their pager. rlAds2 is optional.
 */
public final class ActivityParentalControlBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AddHeaderBinding appbar;
    @NonNull
    public final RelativeLayout rlAds;
    /**
     * Null when the inflated layout has no rlAds2; callers must check it before use.
     */
    @Nullable
    public final RelativeLayout rlAds2;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    public ActivityParentalControlBinding(@NonNull LinearLayout rootView, @NonNull AddHeaderBinding appbar,
            @NonNull RelativeLayout rlAds, @Nullable RelativeLayout rlAds2, @NonNull TabLayout tabLayout,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.rlAds = rlAds;
        this.rlAds2 = rlAds2;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityParentalControlBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityParentalControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false; addView below does the attaching, so bind always receives the
        // layout's own root.
        View root = inflater.inflate(R.layout.activity_parental_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityParentalControlBinding bind(@NonNull View rootView) {
        int id;
        // Every failed check breaks out of this block; leaving it without returning means a
        // required view is missing.
        missingId: {
            id = R.id.appbar;
            View appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }
            // The header include gets its own binding, built from the view just found.
            AddHeaderBinding appbarBinding = AddHeaderBinding.bind(appbar);
            id = R.id.rlAds;
            RelativeLayout rlAds = ViewBindings.findChildViewById(rootView, id);
            if (rlAds == null) {
                break missingId;
            }
            // rlAds2 is looked up without setting id, so its absence neither fails binding nor
            // changes the reported id.
            RelativeLayout rlAds2 = ViewBindings.findChildViewById(rootView, R.id.rlAds2);
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            return new ActivityParentalControlBinding((LinearLayout) rootView, appbarBinding, rlAds, rlAds2,
                    tabLayout, viewPager);
        }
        // Reports the id last assigned; for example, tabLayout's full resource name when the tabs
        // are missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
