/*
 * Wraps a root that is either a ConstraintLayout or a LinearLayout, and variant tells getRoot
 * which cast to use. bind handles only the LinearLayout case.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ToggleRootBinding implements ViewBinding {
   // 0: the root is a ConstraintLayout, otherwise a LinearLayout
   public final int variant;
   public final ViewGroup rootGroup;
   public final ViewGroup linearRoot;

   public ToggleRootBinding(ViewGroup rootGroup, ViewGroup linearRoot, int variant) {
      this.variant = variant;
      this.rootGroup = rootGroup;
      this.linearRoot = linearRoot;
   }

   /**
    * Always sets variant 1, and both fields point to the same layout. A view that is not a
    * LinearLayout throws ClassCastException.
    */
   public static ToggleRootBinding bind(View view) {
      LinearLayout layout = (LinearLayout)view;
      return new ToggleRootBinding(layout, layout, 1);
   }

   @Override
   public final View getRoot() {
      int variant = this.variant;
      ViewGroup rootGroup = this.rootGroup;
      switch(variant) {
      case 0:
         // Throws ClassCastException if variant 0 was paired with a root that is not a
         // ConstraintLayout.
         return (ConstraintLayout)rootGroup;
      default:
         return (LinearLayout)rootGroup;
      }
   }
}
