/*
 * Wraps one plot TextView, which is also the binding's root, so getRoot and description are the
 * same view.
 */
package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the plot text that ReadMoreSpan expands to the full plot and folds back.
 */
public final class ExpandableViewHolder implements ViewBinding {
    @NonNull
    public final TextView description;

    public ExpandableViewHolder(@NonNull TextView description) {
        this.description = description;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return description;
    }
}
