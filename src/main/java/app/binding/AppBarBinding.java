/*
 * Binds a simple app bar whose root must be a RelativeLayout and exposes its back icon and title
 * text. bind checks the children in order and throws a NullPointerException naming the first one
 * that is missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

public final class AppBarBinding implements ViewBinding {
   public final ImageView backIcon;
   public final RelativeLayout rootView;
   public final TextView titleView;

   public AppBarBinding(RelativeLayout rootView, ImageView backIcon, TextView titleView) {
      this.rootView = rootView;
      this.backIcon = backIcon;
      this.titleView = titleView;
   }

   /**
    * ivAdd must be present for bind to succeed, even though the binding keeps no field for it;
    * ivBack and tvTitle are checked after it. A root that is not a RelativeLayout fails at the
    * cast with a ClassCastException, which happens only after all three checks pass.
    */
   public static AppBarBinding bind(View view) {
      ImageView addIcon = ViewBindings.findChildViewById(view, R.id.ivAdd);
      if (addIcon != null) {
         ImageView backIcon = ViewBindings.findChildViewById(view, R.id.ivBack);
         if (backIcon != null) {
            TextView titleView = ViewBindings.findChildViewById(view, R.id.tvTitle);
            if (titleView != null) {
               return new AppBarBinding((RelativeLayout)view, backIcon, titleView);
            } else {
               String missingId = view.getResources().getResourceName(R.id.tvTitle);
               throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
         } else {
            String missingId = view.getResources().getResourceName(R.id.ivBack);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
         }
      } else {
         String missingId = view.getResources().getResourceName(R.id.ivAdd);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}
