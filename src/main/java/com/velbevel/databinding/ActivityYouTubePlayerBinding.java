/*
 * View binding for the trailer screen, holding only its root and the YouTubePlayerView. inflate
 * builds the layout unattached, adds it to the parent when asked, and passes it to bind. bind
 * fails with a NullPointerException naming the player's id when that view is absent.
 */
package com.velbevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.velbevel.neplustv.R;

/**
 * Binding of activity_you_tube_player: the trailer player filling the screen.
 */
public final class ActivityYouTubePlayerBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final YouTubePlayerView youtubePlayerView;

    public ActivityYouTubePlayerBinding(@NonNull RelativeLayout rootView, @NonNull YouTubePlayerView youtubePlayerView) {
        this.rootView = rootView;
        this.youtubePlayerView = youtubePlayerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityYouTubePlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityYouTubePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the inflated root itself is returned and bind gets it whatever
        // attachToParent says.
        View root = inflater.inflate(R.layout.activity_you_tube_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityYouTubePlayerBinding bind(@NonNull View rootView) {
        int id = R.id.youtubePlayerView;
        YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
        if (youtubePlayerView != null) {
            // The root is cast to RelativeLayout; any other root type throws ClassCastException.
            return new ActivityYouTubePlayerBinding((RelativeLayout) rootView, youtubePlayerView);
        }
        // The player is the only required view, so the message always names youtubePlayerView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
