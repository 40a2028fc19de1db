/*
 * Inflates or binds the radio_options layout: an included header bound through AddHeaderBinding, a
 * RadioGroup and two RelativeLayout ad containers. Both inflate overloads end in bind. bind
 * records each required id before looking it up and breaks out of the labelled block at the first
 * null, so a single throw names that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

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

   public static RadioOptionsBinding inflate(LayoutInflater inflater) {
      // Uses no parent and no attach, so the caller must attach the root.
      return inflate(inflater, null, false);
   }

   public static RadioOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The layout is inflated unattached, so bind always sees the root before it joins the
      // parent. With attachToParent true, a null parent makes addView throw a
      // NullPointerException.
      View root = inflater.inflate(R.layout.radio_options, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * Binds radio_options: the appbar header, the radio group (the screen adds its options) and the
    * two ad containers rlAds and rlAds2. The first missing id throws a NullPointerException naming it.
    */
   public static RadioOptionsBinding bind(View rootView) {
      int id;
      // Example: if appbar and radioGroup exist but rlAds does not, id holds R.id.rlAds at the
      // throw.
      missingId: {
         id = R.id.appbar;
         View appbar = ViewBindings.findChildViewById(rootView, id);
         if (appbar == null) {
            break missingId;
         }
         id = R.id.radioGroup;
         RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
         if (radioGroup == null) {
            break missingId;
         }
         id = R.id.rlAds;
         RelativeLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
         if (firstLayout == null) {
            break missingId;
         }
         id = R.id.rlAds2;
         RelativeLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
         if (secondLayout == null) {
            break missingId;
         }
         // AddHeaderBinding.bind runs last and can throw its own exception naming an id inside the
         // header, such as tvTitle.
         return new RadioOptionsBinding(rootView, AddHeaderBinding.bind(appbar), radioGroup, firstLayout, secondLayout);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}
