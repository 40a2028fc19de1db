/*
 * Holds a ConstraintLayout root with a title and subtitle, a check box, a RecyclerView, two
 * relative layouts and an already-bound header. It has no bind or inflate of its own, so whoever
 * builds it must look up every view and call AddHeaderBinding.bind on the header first. getRoot
 * returns the ConstraintLayout passed in.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class CheckableListBinding implements ViewBinding {
   public final CheckBox checkBox;
   /**
    * This is a nested binding, not a view; its own getRoot gives the header view.
    */
   public final AddHeaderBinding headerBinding;
   public final ConstraintLayout rootLayout;
   public final RecyclerView recyclerView;
   public final RelativeLayout firstLayout;
   public final RelativeLayout secondLayout;
   public final TextView subtitleView;
   public final TextView titleView;

   public CheckableListBinding(
      ConstraintLayout rootLayout,
      TextView titleView,
      CheckBox checkBox,
      AddHeaderBinding headerBinding,
      RecyclerView recyclerView,
      RelativeLayout firstLayout,
      RelativeLayout secondLayout,
      TextView subtitleView
   ) {
      this.rootLayout = rootLayout;
      this.titleView = titleView;
      this.checkBox = checkBox;
      this.headerBinding = headerBinding;
      this.recyclerView = recyclerView;
      this.firstLayout = firstLayout;
      this.secondLayout = secondLayout;
      this.subtitleView = subtitleView;
   }

   @Override
   public final View getRoot() {
      return this.rootLayout;
   }
}
