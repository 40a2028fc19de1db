/*
 * Hilt ViewModelComponentBuilder that holds two components and turns them into a ViewModelFactory
 * on build; savedStateHandle only rejects null and does not keep the handle.
 */
package app.ui;

public final class ItemPair implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    public final AppComponent first;
    public final SingletonComponentImpl second;

    public ItemPair(AppComponent first, SingletonComponentImpl second) {
        this.first = first;
        this.second = second;
    }
    @Override public final ItemPair savedStateHandle(androidx.lifecycle.SavedStateHandle handle) { dagger.internal.Preconditions.checkNotNull(handle); return this; }
    @Override public final ViewModelFactory build() { return new ViewModelFactory(first, second); }
}
