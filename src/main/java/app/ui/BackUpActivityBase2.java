/*
 * Activity base with no view binding that runs a one-time injection step once its context is
 * available. The constructor registers a BackUpRetryListener, which calls onBackUpInjected(); that
 * method sets injected and calls onCancel() on the activity component, viewed as a CancelListener.
 * generatedComponent() creates the ActivityComponentManager lazily under componentLock, and the
 * view-model factory is wrapped by Hilt's activity factory.
 */
package app.ui;

public abstract class BackUpActivityBase2 extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public BackUpActivityBase2() {
    addOnContextAvailableListener(new BackUpRetryListener(this));
  }

  // Lazily creates the component manager with double-checked locking
  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public void onBackUpInjected() {
    // The flag keeps a repeated context callback from calling onCancel() a second time.
    if (!injected) {
      injected = true;
      // Subclasses must be FullscreenBaseActivity. Otherwise the cast throws ClassCastException after
      // injected is already true, so injection is never retried.
      CancelListener listener = (CancelListener) generatedComponent();
      FullscreenBaseActivity activity = (FullscreenBaseActivity) this;
      listener.onCancel();
    }
  }

  @Override
  public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
