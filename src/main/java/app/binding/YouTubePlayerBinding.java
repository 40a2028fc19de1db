/*
 * Pairs a RelativeLayout root with a YouTubePlayerView; it is built only through its constructor,
 * and getRoot returns the layout.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class YouTubePlayerBinding implements ViewBinding {
   public final YouTubePlayerView playerView;
   public final RelativeLayout rootLayout;

   public YouTubePlayerBinding(RelativeLayout rootLayout, YouTubePlayerView playerView) {
      this.rootLayout = rootLayout;
      this.playerView = playerView;
   }

   @Override
   public final View getRoot() {
      return this.rootLayout;
   }
}
