package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holder for an included header and button row, a progress bar, two relative layouts and two text
 * views. The constructor only stores references and does no lookup or null check.
 */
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

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}
