/*
 * Binds a search app bar layout: bind looks up the search field, the navigation and action icons,
 * the category selector and the title, checking them in a fixed nested order. It returns an
 * immutable holder that keeps the root as a plain View. Views looked up without a check are
 * optional and their fields may be null; any checked view that is missing makes bind throw a
 * NullPointerException naming it. Because the root is never cast, a root of any view type works.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

public final class SearchAppBarBinding2 implements ViewBinding {
    public final EditText searchText;

    public final ImageView backIcon;
    /**
     * Optional: bound from ivDrawerMenu without a null check, as menuIcon is from ivMenu, so both
     * may be null.
     */
    public final ImageView drawerMenuIcon;
    public final ImageView finalSearchIcon;

    public final ImageView menuIcon;
    public final ImageView searchIcon;
    public final ImageView sortIcon;

    public final ImageView typeIcon;
    /**
     * Filled from llSelectCategories, not from ll_option; bind requires ll_option but does not
     * keep it.
     */
    public final LinearLayout optionLayout;

    public final RelativeLayout searchAppbar;

    public final TextView catSelectionText;
    public final TextView titleText;
    public final View root;
    /**
     * Optional and may be null; bound from appBarTopStatus, before etSearchText, with no check.
     */
    public final View appBarTopStatus;

    public SearchAppBarBinding2(
            View root,
            View appBarTopStatus,
            EditText searchText,
            ImageView backIcon,
            ImageView drawerMenuIcon,
            ImageView finalSearchIcon,
            ImageView menuIcon,
            ImageView searchIcon,
            ImageView sortIcon,
            ImageView typeIcon,
            LinearLayout optionLayout,
            RelativeLayout searchAppbar,
            TextView catSelectionText,
            TextView titleText) {
        this.root = root;
        this.appBarTopStatus = appBarTopStatus;
        this.searchText = searchText;
        this.backIcon = backIcon;
        this.drawerMenuIcon = drawerMenuIcon;
        this.finalSearchIcon = finalSearchIcon;
        this.menuIcon = menuIcon;
        this.searchIcon = searchIcon;
        this.sortIcon = sortIcon;
        this.typeIcon = typeIcon;
        this.optionLayout = optionLayout;
        this.searchAppbar = searchAppbar;
        this.catSelectionText = catSelectionText;
        this.titleText = titleText;
    }

    public static SearchAppBarBinding2 bind(View rootView) {
        int id;
        // id is reassigned before every lookup, checked or not, so at a failed check it equals the
        // id just searched: after an unchecked search, the next required search reassigns it
        // first.
        id = R.id.appBarTopStatus;
        View appBarTopStatus = ViewBindings.findChildViewById(rootView, id);
        id = R.id.etSearchText;
        // Typed as EditText; an AppCompatEditText in the layout also fits, since it extends
        // EditText.
        EditText searchText = ViewBindings.findChildViewById(rootView, id);
        if (searchText != null) {
            id = R.id.ivBack;
            ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            // ivBack is required; the drawer icon found next is not.
            if (backIcon != null) {
                id = R.id.ivDrawerMenu;
                ImageView drawerMenuIcon = ViewBindings.findChildViewById(rootView, id);
                id = R.id.ivFinalSearch;
                ImageView finalSearchIcon = ViewBindings.findChildViewById(rootView, id);
                if (finalSearchIcon != null) {
                    id = R.id.ivMenu;
                    ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
                    id = R.id.ivSearch;
                    ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
                    // ivSearch, ivSort and ivType are each required in turn; a layout with
                    // ivSearch but no ivSort leaves id at R.id.ivSort, and the message names it.
                    if (searchIcon != null) {
                        id = R.id.ivSort;
                        ImageView sortIcon = ViewBindings.findChildViewById(rootView, id);
                        if (sortIcon != null) {
                            id = R.id.ivType;
                            ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
                            if (typeIcon != null) {
                                id = R.id.ll_option;
                                LinearLayout ll_option = ViewBindings.findChildViewById(rootView, id);
                                if (ll_option != null) {
                                    id = R.id.llSelectCategories;
                                    LinearLayout llSelectCategories = ViewBindings.findChildViewById(rootView, id);
                                    if (llSelectCategories != null) {
                                        id = R.id.rlSearchAppbar;
                                        RelativeLayout rlSearchAppbar = ViewBindings.findChildViewById(rootView, id);
                                        if (rlSearchAppbar != null) {
                                            // topAppBar is looked up without touching id and
                                            // without a check, so its absence never affects the
                                            // result; the next line sets id before the
                                            // tvCatSelection check.
                                            ConstraintLayout topAppBar = ViewBindings.findChildViewById(rootView, R.id.topAppBar);
                                            id = R.id.tvCatSelection;
                                            TextView tvCatSelection = ViewBindings.findChildViewById(rootView, id);
                                            if (tvCatSelection != null) {
                                                id = R.id.tvTitle;
                                                TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                                if (tvTitle != null) {
                                                    // Arguments follow the constructor's parameter
                                                    // order: llSelectCategories goes into optionLayout
                                                    // and rlSearchAppbar into searchAppbar.
                                                    return new SearchAppBarBinding2(
                                                            rootView,
                                                            appBarTopStatus,
                                                            searchText,
                                                            backIcon,
                                                            drawerMenuIcon,
                                                            finalSearchIcon,
                                                            menuIcon,
                                                            searchIcon,
                                                            sortIcon,
                                                            typeIcon,
                                                            llSelectCategories,
                                                            rlSearchAppbar,
                                                            tvCatSelection,
                                                            tvTitle);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check; getResourceName turns the stored id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
