package app.ui;

/**
 * Holds the app component and has no behaviour of its own.
 */
public final class ComponentHolder {
  public final AppComponent appComponent;

  public ComponentHolder(AppComponent appComponent) {
    this.appComponent = appComponent;
  }
}
