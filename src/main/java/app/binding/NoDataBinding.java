/*
 * Binds the empty-state layout: bind requires the gifImage and tvNoDataFound views and returns a
 * holder whose root and container are both the layout's LinearLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

public final class NoDataBinding implements ViewBinding {
    public final LinearLayout root;

    public final ImageView gifImage;
    public final LinearLayout container;

    public NoDataBinding(
            LinearLayout root,
            ImageView gifImage,
            LinearLayout container) {
        this.root = root;
        this.gifImage = gifImage;
        this.container = container;
    }

    public static NoDataBinding bind(View rootView) {
        int id;
        id = R.id.gifImage;
        ImageView gifImage = ViewBindings.findChildViewById(rootView, id);
        if (gifImage != null) {
            // The cast comes after the gifImage check, so a missing gifImage throws the
            // NullPointerException even when the root is not a LinearLayout.
            LinearLayout container = (LinearLayout) rootView;
            id = R.id.tvNoDataFound;
            // tvNoDataFound must exist but is not kept in the holder.
            TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
            if (tvNoDataFound != null) {
                return new NoDataBinding(container, gifImage, container);
            }
        }
        // id names the failed lookup because it is set before each search.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
