package app.ui;

/**
 * Only holds the app component and its parent scope; it defines no members of its own.
 */
public final class ServiceFactory implements zb.a_2 {
  public final AppComponent appComponent;

  public final SingletonComponentImpl parentScope;

  public ServiceFactory(AppComponent appComponent, SingletonComponentImpl parentScope) {
    this.appComponent = appComponent;
    this.parentScope = parentScope;
  }
}
