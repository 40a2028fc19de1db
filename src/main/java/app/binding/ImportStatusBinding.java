/*
 * Inflates the import screen and binds its status views: EPG and live sections, status texts for
 * live, movies, series and EPG, a loading text, an importing text, a status bar and two ad
 * containers. inflate walks the required ids in a fixed order and updates missingId just before
 * each lookup. When a lookup comes back null it skips all deeper branches and falls through to a
 * single throw, so the exception names the first id that failed. Two lookups have no null check
 * and are optional; every other id must exist for inflate to return.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

public final class ImportStatusBinding implements ViewBinding {
   public final LinearLayout epgView;
   public final TextView epgStatusView;
   public final LinearLayout liveView;
   public final TextView liveStatusView;
   public final TextView loadingView;
   public final TextView movieStatusView;
   public final View rootView;
   public final TextView seriesStatusView;
   /**
    * adsLayout2 may be null, because inflate does not require rlAds2.
    */
   public final RelativeLayout adsLayout;
   public final RelativeLayout adsLayout2;
   public final LinearLayout statusBarLayout;
   public final LinearLayout statusLayout;
   public final TextView importingView;

   public ImportStatusBinding(
      View rootView,
      LinearLayout epgView,
      LinearLayout liveView,
      LinearLayout statusLayout,
      RelativeLayout adsLayout,
      RelativeLayout adsLayout2,
      LinearLayout statusBarLayout,
      TextView epgStatusView,
      TextView importingView,
      TextView liveStatusView,
      TextView loadingView,
      TextView movieStatusView,
      TextView seriesStatusView
   ) {
      this.rootView = rootView;
      this.epgView = epgView;
      this.liveView = liveView;
      this.statusLayout = statusLayout;
      this.adsLayout = adsLayout;
      this.adsLayout2 = adsLayout2;
      this.statusBarLayout = statusBarLayout;
      this.epgStatusView = epgStatusView;
      this.importingView = importingView;
      this.liveStatusView = liveStatusView;
      this.loadingView = loadingView;
      this.movieStatusView = movieStatusView;
      this.seriesStatusView = seriesStatusView;
   }

   public static ImportStatusBinding inflate(LayoutInflater inflater) {
      // The layout is inflated with no parent and attachToParent false, so the caller must attach
      // getRoot itself.
      View root = inflater.inflate(R.layout.activity_import, null, false);
      // id of the required view that was not found
      int missingId = R.id.epgView;
      // Example: if epgView and liveView exist but llStatus does not, missingId still holds
      // R.id.llStatus when control reaches the throw.
      LinearLayout epgView = ViewBindings.findChildViewById(root, R.id.epgView);
      if (epgView != null) {
         missingId = R.id.liveView;
         LinearLayout liveView = ViewBindings.findChildViewById(root, R.id.liveView);
         if (liveView != null) {
            missingId = R.id.llStatus;
            LinearLayout statusLayout = ViewBindings.findChildViewById(root, R.id.llStatus);
            if (statusLayout != null) {
               missingId = R.id.rlAds;
               RelativeLayout adsLayout = ViewBindings.findChildViewById(root, R.id.rlAds);
               if (adsLayout != null) {
                  // rlAds2 is looked up before missingId moves on and has no null check, so it may
                  // be passed on as null.
                  RelativeLayout adsLayout2 = ViewBindings.findChildViewById(root, R.id.rlAds2);
                  missingId = R.id.statusBarView;
                  LinearLayout statusBarLayout = ViewBindings.findChildViewById(root, R.id.statusBarView);
                  if (statusBarLayout != null) {
                     missingId = R.id.tvEPGStatus;
                     TextView epgStatusView = ViewBindings.findChildViewById(root, R.id.tvEPGStatus);
                     if (epgStatusView != null) {
                        missingId = R.id.tvImportingStreams;
                        TextView importingView = ViewBindings.findChildViewById(root, R.id.tvImportingStreams);
                        if (importingView != null) {
                           missingId = R.id.tvLiveStatus;
                           TextView liveStatusView = ViewBindings.findChildViewById(root, R.id.tvLiveStatus);
                           if (liveStatusView != null) {
                              missingId = R.id.tvLoading;
                              TextView loadingView = ViewBindings.findChildViewById(root, R.id.tvLoading);
                              if (loadingView != null) {
                                 missingId = R.id.tvMovieStatus;
                                 TextView movieStatusView = ViewBindings.findChildViewById(root, R.id.tvMovieStatus);
                                 if (movieStatusView != null) {
                                    missingId = R.id.tvSeriesStatus;
                                    TextView seriesStatusView = ViewBindings.findChildViewById(root, R.id.tvSeriesStatus);
                                    if (seriesStatusView != null) {
                                       // tv_setting_streams is optional and its result is not
                                       // kept.
                                       TextView settingStreamsView = ViewBindings.findChildViewById(root, R.id.tv_setting_streams);
                                       // tvStatus must exist for inflate to return, even though
                                       // the binding has no field for it.
                                       missingId = R.id.tvStatus;
                                       TextView statusView = ViewBindings.findChildViewById(root, R.id.tvStatus);
                                       if (statusView != null) {
                                          return new ImportStatusBinding(
                                             root, epgView, liveView, statusLayout, adsLayout, adsLayout2, statusBarLayout, epgStatusView, importingView, liveStatusView, loadingView, movieStatusView, seriesStatusView
                                          );
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // This line is reached only when a required lookup returned null; the resource name makes
      // the message readable in a crash report.
      String resourceName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}
