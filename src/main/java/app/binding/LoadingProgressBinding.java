/*
 * Inflates or binds the loading_progress layout and exposes its views. The layout nests an app bar
 * header and a button row, which are exposed as child bindings beside the progress bar, two ad
 * containers and two texts. Both inflate overloads end in bind. The labelled block in bind records
 * each required id before its lookup and breaks out at the first null, so a single throw names
 * exactly that id. The nested binds run only after all direct children have been found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

public final class LoadingProgressBinding implements ViewBinding {
   public final RelativeLayout bottomLayout;
   public final DialogButtonsBinding buttonsBinding;
   public final AddHeaderBinding headerBinding;
   public final TextView messageView;
   public final ProgressBar progressBar;
   public final View rootView;
   public final RelativeLayout topLayout;
   public final TextView titleView;

   public LoadingProgressBinding(
      View rootView,
      AddHeaderBinding headerBinding,
      DialogButtonsBinding buttonsBinding,
      ProgressBar progressBar,
      RelativeLayout topLayout,
      RelativeLayout bottomLayout,
      TextView titleView,
      TextView messageView
   ) {
      this.rootView = rootView;
      this.headerBinding = headerBinding;
      this.buttonsBinding = buttonsBinding;
      this.progressBar = progressBar;
      this.topLayout = topLayout;
      this.bottomLayout = bottomLayout;
      this.titleView = titleView;
      this.messageView = messageView;
   }

   /**
    * Inflates without a parent, so the caller must attach the root.
    */
   public static LoadingProgressBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static LoadingProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The layout is inflated with attach set to false and is added to the parent only on
      // request, before bind runs. When attachToParent is true, parent must be non-null, or
      // addView throws a NullPointerException.
      View root = inflater.inflate(R.layout.loading_progress, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * Binds loading_progress: the appbar header, the includeButton row, the progress bar, the ad
    * containers rlAds and rlAds2, and the tvHeading and tvMessage texts. The first missing id throws
    * a NullPointerException naming it.
    */
   public static LoadingProgressBinding bind(View rootView) {
      int id;
      // id always holds the id being looked up, so after a break it names the view that was not
      // found. Example: if appbar and includeButton exist but progressBar does not, id is
      // R.id.progressBar at the throw.
      missingId: {
         id = R.id.appbar;
         View appbar = ViewBindings.findChildViewById(rootView, id);
         if (appbar == null) {
            break missingId;
         }
         id = R.id.includeButton;
         View includeButton = ViewBindings.findChildViewById(rootView, id);
         if (includeButton == null) {
            break missingId;
         }
         id = R.id.progressBar;
         ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
         if (progressBar == null) {
            break missingId;
         }
         id = R.id.rlAds;
         RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
         if (topLayout == null) {
            break missingId;
         }
         id = R.id.rlAds2;
         RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
         if (bottomLayout == null) {
            break missingId;
         }
         id = R.id.tvHeading;
         TextView titleView = ViewBindings.findChildViewById(rootView, id);
         if (titleView == null) {
            break missingId;
         }
         id = R.id.tvMessage;
         TextView messageView = ViewBindings.findChildViewById(rootView, id);
         if (messageView == null) {
            break missingId;
         }
         // The nested binds can throw their own NullPointerException naming an id inside the
         // header or the button row, for example ivAdd if the included header lacks it.
         return new LoadingProgressBinding(rootView, AddHeaderBinding.bind(appbar),
               DialogButtonsBinding.bind(includeButton), progressBar, topLayout, bottomLayout, titleView, messageView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}
