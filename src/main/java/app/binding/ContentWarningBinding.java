/*
 * Binds a content-warning layout whose root is a LinearLayout. The description, title and help
 * TextViews are all required, and a missing one throws a NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

public final class ContentWarningBinding implements ViewBinding {
    public final LinearLayout root;

    public final LinearLayout contentLayout;

    public final TextView helpText;

    public ContentWarningBinding(
            LinearLayout root,
            LinearLayout contentLayout,
            TextView helpText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.helpText = helpText;
    }

    public static ContentWarningBinding bind(View rootView) {
        int id;
        // The root is cast first, so a root that is not a LinearLayout fails with
        // ClassCastException before any lookup.
        LinearLayout container = (LinearLayout) rootView;
        id = R.id.tvContentWarringDescription;
        TextView tvContentWarringDescription = ViewBindings.findChildViewById(rootView, id);
        if (tvContentWarringDescription != null) {
            id = R.id.tvContentWarringTitle;
            TextView tvContentWarringTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvContentWarringTitle != null) {
                id = R.id.tvHelp;
                TextView helpText = ViewBindings.findChildViewById(rootView, id);
                if (helpText != null) {
                    // root and contentLayout are the same view; of the three checked TextViews
                    // only the help text is kept.
                    return new ContentWarningBinding(
                            container,
                            container,
                            helpText);
                }
            }
        }
        // id still holds the failed lookup's id, since each id is assigned right before its
        // search.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
