/*
 * Inflates the fragment_cat layout and gathers its search bar, list, pull-to-refresh, ad slots and
 * placeholder views into one immutable holder whose getRoot returns the LinearLayout root. inflate
 * checks the lookups in a fixed nested order and wraps the no-data and progress includes in their
 * own bindings. It builds the holder only when every required view is present; otherwise it throws
 * a NullPointerException naming the first missing view. The public constructor lets a caller
 * assemble a holder from views it already has.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

public final class CategoryFragmentBinding implements ViewBinding {
  /**
   * Required: inflate throws before construction when etSearchText is absent, so this is non-null
   * after inflate.
   */
  public final AppCompatEditText searchText;

  public final ImageView cancelSearchIcon;
  /**
   * Filled from ivSearch, which inflate looks up without a null check, so this may be null when
   * the layout lacks it; sortIcon, from ivSort, is the same.
   */
  public final ImageView searchIcon;

  public final ImageView sortIcon;
  public final RecyclerView recyclerView;

  /**
   * adsLayout and adsLayout2 come from rlAds and rlAds2, which are also unchecked, so either may
   * be null.
   */
  public final RelativeLayout adsLayout;
  public final RelativeLayout adsLayout2;

  public final ConstraintLayout searchAppbar;
  public final NoDataBinding noDataBinding;

  public final SwipeRefreshLayout swipeRefreshLayout;
    public final ProgressBinding progressBinding;
    public final LinearLayout root;

  public CategoryFragmentBinding(
      LinearLayout rootView,
      AppCompatEditText searchText,
      NoDataBinding noDataBinding,
      ProgressBinding progressBinding,
      ImageView cancelSearchIcon,
      ImageView searchIcon,
      ImageView sortIcon,
      RecyclerView recyclerView,
      RelativeLayout adsLayout,
      RelativeLayout adsLayout2,
      ConstraintLayout searchAppbar,
      SwipeRefreshLayout swipeRefreshLayout) {
    this.root = rootView;
    this.searchText = searchText;
    this.noDataBinding = noDataBinding;
      this.progressBinding = progressBinding;
    this.cancelSearchIcon = cancelSearchIcon;
    this.searchIcon = searchIcon;
    this.sortIcon = sortIcon;
    this.recyclerView = recyclerView;
    this.adsLayout = adsLayout;
    this.adsLayout2 = adsLayout2;
    this.searchAppbar = searchAppbar;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static CategoryFragmentBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout's own root rather than the parent, so the
    // child lookups below search the fragment's views; attaching is then done by hand.
    View rootView = inflater.inflate(R.layout.fragment_cat, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // id is set just before each required lookup, so when a check fails it still holds that view's
    // id for the error message; unchecked lookups (adGroup, appbarview, ivMenu, ivSearch, ivSort,
    // rlAds, rlAds2, tvTitle) never cause a failure.
    int id;
    ConstraintLayout adGroup = ViewBindings.findChildViewById(rootView, R.id.adGroup);
    RelativeLayout appbarview = ViewBindings.findChildViewById(rootView, R.id.appbarview);
    id = R.id.etSearchText;
    AppCompatEditText etSearchText = ViewBindings.findChildViewById(rootView, id);
    if (etSearchText != null) {
      id = R.id.includeNoDataLayout;
      View includeNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeNoDataLayout != null) {
        NoDataBinding noDataBinding = NoDataBinding.bind(includeNoDataLayout);
        id = R.id.includeProgressBar;
        View includeProgressBar = ViewBindings.findChildViewById(rootView, id);
        if (includeProgressBar != null) {
          // The progress include is cast to LinearLayout and used for both fields of its
          // ProgressBinding; any other root type throws ClassCastException here.
          LinearLayout container = (LinearLayout) includeProgressBar;
          ProgressBinding progressBinding = new ProgressBinding(container, container);
          id = R.id.ivCancelSearch;
          ImageView ivCancelSearch = ViewBindings.findChildViewById(rootView, id);
          if (ivCancelSearch != null) {
            id = R.id.ivFinalSearch;
            ImageView ivFinalSearch = ViewBindings.findChildViewById(rootView, id);
            // ivFinalSearch must exist for the bind to succeed, though the holder keeps no
            // reference to it.
            if (ivFinalSearch != null) {
              id = R.id.ivMenu;
              ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
              id = R.id.ivSearch;
              ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
              id = R.id.ivSort;
              ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
              id = R.id.recyclerView;
              RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
              if (recyclerView != null) {
                id = R.id.rlAds;
                RelativeLayout rlAds = ViewBindings.findChildViewById(rootView, id);
                id = R.id.rlAds2;
                RelativeLayout rlAds2 = ViewBindings.findChildViewById(rootView, id);
                id = R.id.searchAppbar;
                ConstraintLayout searchAppbar = ViewBindings.findChildViewById(rootView, id);
                if (searchAppbar != null) {
                  id = R.id.swipeRefreshLayout;
                  SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
                  if (swipeRefreshLayout != null) {
                    id = R.id.tvTitle;
                    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                    id = R.id.view;
                    View view = ViewBindings.findChildViewById(rootView, id);
                    if (view != null) {
                      // The root is cast to LinearLayout only after every check has passed; the
                      // arguments follow the constructor's parameter order, not the lookup order.
                      return new CategoryFragmentBinding((LinearLayout) rootView, etSearchText, noDataBinding, progressBinding, ivCancelSearch, ivSearch, ivSort, recyclerView, rlAds, rlAds2, searchAppbar, swipeRefreshLayout);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: a layout without swipeRefreshLayout leaves id at R.id.swipeRefreshLayout, so the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
