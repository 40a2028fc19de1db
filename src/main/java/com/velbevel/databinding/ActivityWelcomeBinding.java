/*
 * View binding for the welcome screen: inflate creates the layout without attaching, adds it to
 * the parent on request, and calls bind. bind looks up the VPN button, the ad container and the
 * three choice rows, leaving the labeled block at the first absent one. The code after the block
 * then throws a NullPointerException with that view's resource name. ivBack is fetched without a
 * check and stays null in layouts that lack it.
 */
package com.velbevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

/**
 * Binding of activity_welcome, the first screen: the playlist URL, Xtream Codes and local media
 * choices and the VPN button. ivBack is optional.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Button buttonVpn;
    /**
     * Null when the layout has no ivBack; callers must check it before setting a click listener.
     */
    @Nullable
    public final ImageView ivBack;
    @NonNull
    public final RelativeLayout rlAds;
    @NonNull
    public final TextView tvLoadYourPlaylistUrl;
    @NonNull
    public final TextView tvLocalMedia;
    @NonNull
    public final TextView tvLoginWithXtreamCodeApi;

    public ActivityWelcomeBinding(@NonNull LinearLayout rootView, @NonNull Button buttonVpn,
            @Nullable ImageView ivBack, @NonNull RelativeLayout rlAds, @NonNull TextView tvLoadYourPlaylistUrl,
            @NonNull TextView tvLocalMedia, @NonNull TextView tvLoginWithXtreamCodeApi) {
        this.rootView = rootView;
        this.buttonVpn = buttonVpn;
        this.ivBack = ivBack;
        this.rlAds = rlAds;
        this.tvLoadYourPlaylistUrl = tvLoadYourPlaylistUrl;
        this.tvLocalMedia = tvLocalMedia;
        this.tvLoginWithXtreamCodeApi = tvLoginWithXtreamCodeApi;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here; addView below attaches instead, so bind always receives the
        // inflated root.
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and reaches the throw.
        missingId: {
            id = R.id.buttonVpn;
            Button buttonVpn = ViewBindings.findChildViewById(rootView, id);
            if (buttonVpn == null) {
                break missingId;
            }
            // Optional: looked up without updating id, so its absence never throws.
            ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.ivBack);
            id = R.id.rlAds;
            RelativeLayout rlAds = ViewBindings.findChildViewById(rootView, id);
            if (rlAds == null) {
                break missingId;
            }
            // From here on the three choice rows are required; the first absent one ends binding.
            id = R.id.tvLoadYourPlaylistUrl;
            TextView tvLoadYourPlaylistUrl = ViewBindings.findChildViewById(rootView, id);
            if (tvLoadYourPlaylistUrl == null) {
                break missingId;
            }
            id = R.id.tvLocalMedia;
            TextView tvLocalMedia = ViewBindings.findChildViewById(rootView, id);
            if (tvLocalMedia == null) {
                break missingId;
            }
            id = R.id.tvLoginWithXtreamCodeApi;
            TextView tvLoginWithXtreamCodeApi = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginWithXtreamCodeApi == null) {
                break missingId;
            }
            // Reached only when every required view exists; the root must be a LinearLayout for
            // this cast to succeed.
            return new ActivityWelcomeBinding((LinearLayout) rootView, buttonVpn, ivBack, rlAds,
                    tvLoadYourPlaylistUrl, tvLocalMedia, tvLoginWithXtreamCodeApi);
        }
        // id still names the missing view; for example, tvLocalMedia's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
