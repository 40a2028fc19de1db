/*
 * Binds an app bar whose root must be a LinearLayout. It exposes back, grid, list, search, sort,
 * search-back and search-cancel icons, a search EditText, a title and the layouts that hold them.
 * bind checks thirteen child ids in a fixed order and builds the binding only when all of them
 * exist. Each nesting level has a matching else that throws a NullPointerException naming its id,
 * so the first gap in the order is the one reported. No view is optional here.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

public final class SearchAppBarBinding implements ViewBinding {
   /**
    * appBar and searchAppBar are separate RelativeLayouts, bound from appbarview and
    * rlSearchAppbar.
    */
   public final RelativeLayout appBar;
   public final ImageView backIcon;
   public final ImageView gridIcon;
   public final ImageView listIcon;
   /**
    * Bound from appBarOptionView; it is distinct from rootView, which is the view passed to bind.
    */
   public final LinearLayout optionBar;
   public final LinearLayout rootView;
   public final RelativeLayout searchAppBar;
   /**
    * The only editable view here, found through editTextSearch.
    */
   public final EditText searchEdit;
   public final ImageView searchBackIcon;
   public final ImageView searchCancelIcon;
   public final ImageView searchIcon;
   public final ImageView sortIcon;
   public final TextView titleView;

   /**
    * Stores the views as given without checks; bind is the path that guarantees they are non-null.
    */
   public SearchAppBarBinding(
      LinearLayout rootView,
      LinearLayout optionBar,
      RelativeLayout appBar,
      EditText searchEdit,
      ImageView backIcon,
      ImageView gridIcon,
      ImageView listIcon,
      ImageView searchIcon,
      ImageView searchBackIcon,
      ImageView searchCancelIcon,
      ImageView sortIcon,
      RelativeLayout searchAppBar,
      TextView titleView
   ) {
      this.rootView = rootView;
      this.optionBar = optionBar;
      this.appBar = appBar;
      this.searchEdit = searchEdit;
      this.backIcon = backIcon;
      this.gridIcon = gridIcon;
      this.listIcon = listIcon;
      this.searchIcon = searchIcon;
      this.searchBackIcon = searchBackIcon;
      this.searchCancelIcon = searchCancelIcon;
      this.sortIcon = sortIcon;
      this.searchAppBar = searchAppBar;
      this.titleView = titleView;
   }

   /**
    * Check order: appBarOptionView, appbarview, editTextSearch, ivBack, ivDeleteAll, ivGridView,
    * ivListView, ivSearch, ivSearchBack, ivSearchCancel, ivSort, rlSearchAppbar, tvTitle. Example:
    * a layout lacking both ivSort and tvTitle fails with ivSort, because it comes earlier.
    */
   public static SearchAppBarBinding bind(View view) {
      LinearLayout optionBar = ViewBindings.findChildViewById(view, R.id.appBarOptionView);
      if (optionBar != null) {
         RelativeLayout appBar = ViewBindings.findChildViewById(view, R.id.appbarview);
         if (appBar != null) {
            EditText searchEdit = ViewBindings.findChildViewById(view, R.id.editTextSearch);
            if (searchEdit != null) {
               ImageView backIcon = ViewBindings.findChildViewById(view, R.id.ivBack);
               if (backIcon != null) {
                  // ivDeleteAll must exist for bind to continue, even though the binding keeps no
                  // field for it; removing it from the layout makes bind throw here.
                  if ((ImageView)ViewBindings.findChildViewById(view, R.id.ivDeleteAll) != null) {
                     ImageView gridIcon = ViewBindings.findChildViewById(view, R.id.ivGridView);
                     if (gridIcon != null) {
                        ImageView listIcon = ViewBindings.findChildViewById(view, R.id.ivListView);
                        if (listIcon != null) {
                           ImageView searchIcon = ViewBindings.findChildViewById(view, R.id.ivSearch);
                           if (searchIcon != null) {
                              ImageView searchBackIcon = ViewBindings.findChildViewById(view, R.id.ivSearchBack);
                              if (searchBackIcon != null) {
                                 ImageView searchCancelIcon = ViewBindings.findChildViewById(view, R.id.ivSearchCancel);
                                 if (searchCancelIcon != null) {
                                    ImageView sortIcon = ViewBindings.findChildViewById(view, R.id.ivSort);
                                    if (sortIcon != null) {
                                       RelativeLayout searchAppBar = ViewBindings.findChildViewById(view, R.id.rlSearchAppbar);
                                       if (searchAppBar != null) {
                                          TextView titleView = ViewBindings.findChildViewById(view, R.id.tvTitle);
                                          if (titleView != null) {
                                             // The root cast throws ClassCastException when the
                                             // passed view is not a LinearLayout, and only after
                                             // every child check has passed.
                                             return new SearchAppBarBinding(
                                                (LinearLayout)view,
                                                optionBar,
                                                appBar,
                                                searchEdit,
                                                backIcon,
                                                gridIcon,
                                                listIcon,
                                                searchIcon,
                                                searchBackIcon,
                                                searchCancelIcon,
                                                sortIcon,
                                                searchAppBar,
                                                titleView
                                             );
                                          }

                                          // Reached when tvTitle, the last check, is absent, which
                                          // means all earlier checks passed.
                                          String missingId = view.getResources().getResourceName(R.id.tvTitle);
                                          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                       } else {
                                          String missingId = view.getResources().getResourceName(R.id.rlSearchAppbar);
                                          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                       }
                                    } else {
                                       String missingId = view.getResources().getResourceName(R.id.ivSort);
                                       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                    }
                                 } else {
                                    String missingId = view.getResources().getResourceName(R.id.ivSearchCancel);
                                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                 }
                              } else {
                                 String missingId = view.getResources().getResourceName(R.id.ivSearchBack);
                                 throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                              }
                           } else {
                              String missingId = view.getResources().getResourceName(R.id.ivSearch);
                              throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                           }
                        } else {
                           String missingId = view.getResources().getResourceName(R.id.ivListView);
                           throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                        }
                     } else {
                        String missingId = view.getResources().getResourceName(R.id.ivGridView);
                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                     }
                  } else {
                     String missingId = view.getResources().getResourceName(R.id.ivDeleteAll);
                     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                  }
               } else {
                  String missingId = view.getResources().getResourceName(R.id.ivBack);
                  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
               }
            } else {
               String missingId = view.getResources().getResourceName(R.id.editTextSearch);
               throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
         } else {
            String missingId = view.getResources().getResourceName(R.id.appbarview);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
         }
      } else {
         // The first check, so any view that has no appBarOptionView below it fails here before
         // anything else is looked up.
         String missingId = view.getResources().getResourceName(R.id.appBarOptionView);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
   }

   @Override
   public final View getRoot() {
      // Returns the view passed to bind or to the constructor, not optionBar.
      return this.rootView;
   }
}
