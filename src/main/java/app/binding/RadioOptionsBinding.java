package app.binding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Plain holder for a header, a radio group and two relative layouts. References are stored as
 * passed, and nothing is null-checked.
 */
public final class RadioOptionsBinding implements ViewBinding {
   public final AddHeaderBinding headerBinding;
   public final View rootView;
   public final RadioGroup radioGroup;
   public final RelativeLayout firstLayout;
   public final RelativeLayout secondLayout;

   public RadioOptionsBinding(View rootView, AddHeaderBinding headerBinding, RadioGroup radioGroup, RelativeLayout firstLayout, RelativeLayout secondLayout) {
      this.rootView = rootView;
      this.headerBinding = headerBinding;
      this.radioGroup = radioGroup;
      this.firstLayout = firstLayout;
      this.secondLayout = secondLayout;
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}
