/*
 * Serves as both the view component builder and the built component, returning itself from each
 * builder step.
 */
package app.ui;

/**
 * Builder and component of the view scope. No view of the app is injected, so the component has
 * nothing to hand out; view(View) only checks its argument.
 */
public final class ViewComponentHolder implements dagger.hilt.android.internal.builders.ViewComponentBuilder,
        dagger.hilt.android.components.ViewComponent, dagger.hilt.internal.GeneratedComponent {
    @Override
    public final ViewComponentHolder view(android.view.View view) {
        // A null view throws from checkNotNull, and the view itself is not kept.
        dagger.internal.Preconditions.checkNotNull(view);
        return this;
    }

    @Override
    public final ViewComponentHolder build() {
        return this;
    }
}
