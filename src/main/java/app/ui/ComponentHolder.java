/*
 * Builds the retained-level component; every build() call returns a new SingletonComponentImpl
 * over the same app component.
 */
package app.ui;

public final class ComponentHolder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
  public final AppComponent appComponent;

  public ComponentHolder(AppComponent appComponent) {
    this.appComponent = appComponent;
  }
  @Override public final SingletonComponentImpl build() { return new SingletonComponentImpl(appComponent); }
}
