/*
 * Builder for ActivityComponentImpl that keeps the AppComponent and SingletonComponentImpl it was
 * given. activity() only rejects null and stores nothing, so every build() makes a new component
 * from those two parents.
 */
package app.ui;

public final class ServiceFactory implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
  public final AppComponent appComponent;

  public final SingletonComponentImpl parentScope;

  public ServiceFactory(AppComponent appComponent, SingletonComponentImpl parentScope) {
    this.appComponent = appComponent;
    this.parentScope = parentScope;
  }
  @Override public final ServiceFactory activity(android.app.Activity activity) { dagger.internal.Preconditions.checkNotNull(activity); return this; }
  @Override public final ActivityComponentImpl build() { return new ActivityComponentImpl(appComponent, parentScope); }
}
