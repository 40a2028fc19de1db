/*
 * Wraps a progress layout whose LinearLayout root is stored in both fields; bind only casts the
 * view and looks nothing up, so it never fails over missing children.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ProgressBinding implements ViewBinding {
    public final LinearLayout root;

    public final LinearLayout progressContainer;

    public ProgressBinding(LinearLayout root, LinearLayout progressContainer) {
        this.root = root;
        this.progressContainer = progressContainer;
    }

    public static ProgressBinding bind(View rootView) {
        LinearLayout progressContainer = (LinearLayout) rootView;
        return new ProgressBinding(progressContainer, progressContainer);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
