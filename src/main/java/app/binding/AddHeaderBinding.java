/*
 * Wraps a header view and gives typed access to its back and add icons, the add row and its label,
 * the title, and the date and time texts. bind looks up each child by id in a fixed order and
 * returns a binding only when every required child is present. Otherwise it throws at the first
 * gap, so the order of the checks decides which id the error names. LoadingProgressBinding and
 * RadioOptionsBinding call bind on their included header view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

public final class AddHeaderBinding implements ViewBinding {
   public final ImageView addIcon;
   public final LinearLayout addLayout;
   public final TextView addLabel;
   public final ImageView backIcon;
   /**
    * bind does not check dateView and timeView, so either may be null when the header has no
    * tvDate or tvTime; guard before use.
    */
   public final TextView dateView;
   /**
    * The root is kept as a plain View, so bind accepts any container type without a cast.
    */
   public final View rootView;
   public final TextView timeView;
   public final TextView titleView;

   public AddHeaderBinding(View rootView, ImageView addIcon, ImageView backIcon, LinearLayout addLayout, TextView addLabel, TextView dateView, TextView timeView, TextView titleView) {
      this.rootView = rootView;
      this.addIcon = addIcon;
      this.backIcon = backIcon;
      this.addLayout = addLayout;
      this.addLabel = addLabel;
      this.dateView = dateView;
      this.timeView = timeView;
      this.titleView = titleView;
   }

   /**
    * Required ids, in check order: ivAdd, ivBack, llAdd, tvAdd, tvTitle. If both ivBack and
    * tvTitle are missing, the thrown NullPointerException names ivBack because it is checked
    * first.
    */
   public static AddHeaderBinding bind(View view) {
      // findChildViewById searches the children of the passed view, not the view itself, so the
      // root cannot satisfy any of these ids.
      ImageView addIcon = ViewBindings.findChildViewById(view, R.id.ivAdd);
      if (addIcon != null) {
         ImageView backIcon = ViewBindings.findChildViewById(view, R.id.ivBack);
         if (backIcon != null) {
            LinearLayout addLayout = ViewBindings.findChildViewById(view, R.id.llAdd);
            if (addLayout != null) {
               LinearLayout dateTimeLayout = ViewBindings.findChildViewById(view, R.id.ll_date_time);
               TextView addLabel = ViewBindings.findChildViewById(view, R.id.tvAdd);
               if (addLabel != null) {
                  // No null check here: tvDate and tvTime are optional in this header and are
                  // passed on as found.
                  TextView dateView = ViewBindings.findChildViewById(view, R.id.tvDate);
                  TextView timeView = ViewBindings.findChildViewById(view, R.id.tvTime);
                  TextView titleView = ViewBindings.findChildViewById(view, R.id.tvTitle);
                  if (titleView != null) {
                     return new AddHeaderBinding(view, addIcon, backIcon, addLayout, addLabel, dateView, timeView, titleView);
                  }

                  // getResourceName turns the numeric id into its full resource name so the
                  // message is readable.
                  String missingId = view.getResources().getResourceName(R.id.tvTitle);
                  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
               } else {
                  String missingId = view.getResources().getResourceName(R.id.tvAdd);
                  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
               }
            } else {
               String missingId = view.getResources().getResourceName(R.id.llAdd);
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
