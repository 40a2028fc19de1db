/*
 * Builder for the fragment-level component: fragment only checks that its argument is not null and
 * returns the same builder, and build creates a FragmentComponentImpl from the stored app and
 * activity components.
 */
package app.ui;

public final class ComponentHolder2 implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    public final AppComponent module;
    public final ActivityComponentImpl dependency;

    public ComponentHolder2(AppComponent appComponent, SingletonComponentImpl componentImpl, ActivityComponentImpl activityComponentImpl) {
        this.module = appComponent;
        this.dependency = activityComponentImpl;
    }
    @Override public final ComponentHolder2 fragment(androidx.fragment.app.Fragment fragment) { dagger.internal.Preconditions.checkNotNull(fragment); return this; }
    @Override public final FragmentComponentImpl build() { return new FragmentComponentImpl(module, dependency); }
}
