/*
 * Maps the single layout fragment_nigol to MultiUserLogBinding after checking the root's tag, and
 * translates layout tags and BR ids in both directions.
 */
package androidx.databinding;

import android.view.View;

import app.binding.MultiUserLogBinding;
import com.velbevel.neplustv.R;

/**
 * The app's data-binding mapper, which DataBindingUtil loads by this name (the data-binding
 * compiler would generate it). The app has one data-binding layout, fragment_nigol, bound by
 * MultiUserLogBinding; its only variable is viewModel (BR id 1).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String LOGIN_TAG = "layout/fragment_nigol_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Any other layout has no binding here, and null tells the caller so.
        if (layoutId != R.layout.fragment_nigol) {
            return null;
        }
        Object tag = view.getTag();
        // A root whose tag differs, or that has no tag, throws instead of being bound.
        if (!LOGIN_TAG.equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_nigol is invalid. Received: " + tag);
        }
        return new MultiUserLogBinding(view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No data-binding layout has a merge root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The reverse of the tag check; an unknown tag gives 0.
        return LOGIN_TAG.equals(tag) ? R.layout.fragment_nigol : 0;
    }

    @Override
    public String convertBrIdToString(int brId) {
        // Ids 0 and 1 are the only BR ids; any other id gives null.
        switch (brId) {
            case 0:
                return "_all";
            case 1:
                return "viewModel";
            default:
                return null;
        }
    }
}
