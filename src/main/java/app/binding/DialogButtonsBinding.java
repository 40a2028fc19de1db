/*
 * Binds a two-button row whose root must be a LinearLayout. bind requires buttonNegative and then
 * buttonPositive, and throws a NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

public final class DialogButtonsBinding implements ViewBinding {
   // Layout variant; every variant uses the same root
   public final int variant;
   public final LinearLayout buttonsLayout;
   /**
    * These fields are typed as View and TextView, which is wider than the Button instances bind
    * finds, so callers that need Button methods must cast.
    */
   public final View negativeButton;
   public final TextView positiveButton;

   public DialogButtonsBinding(LinearLayout buttonsLayout, View negativeButton, TextView positiveButton, int variant) {
      this.variant = variant;
      this.buttonsLayout = buttonsLayout;
      this.negativeButton = negativeButton;
      this.positiveButton = positiveButton;
   }

   public static DialogButtonsBinding bind(View view) {
      // If both buttons are missing, the error names buttonNegative because it is checked first.
      Button negativeButton = ViewBindings.findChildViewById(view, R.id.buttonNegative);
      if (negativeButton != null) {
         Button positiveButton = ViewBindings.findChildViewById(view, R.id.buttonPositive);
         if (positiveButton != null) {
            // bind always records variant 0. The cast throws ClassCastException if the root is
            // another kind of container.
            return new DialogButtonsBinding((LinearLayout)view, negativeButton, positiveButton, 0);
         } else {
            String missingId = view.getResources().getResourceName(R.id.buttonPositive);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
         }
      } else {
         String missingId = view.getResources().getResourceName(R.id.buttonNegative);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
   }

   @Override
   public final View getRoot() {
      int variant = this.variant;
      LinearLayout buttonsLayout = this.buttonsLayout;
      switch(variant) {
      default:
         return buttonsLayout;
      }
   }
}
