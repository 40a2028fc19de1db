/*
 * Base for the parental-control screen that connects it to dependency injection. The constructor
 * passes the parental-control inflater to the binding base class and registers a
 * ParentalControlInjectListener, which injects the activity the first time its context is
 * available. generatedComponent() returns the component of one ActivityComponentManager, made
 * lazily under componentLock, and the default view-model factory is wrapped by Hilt's activity
 * factory.
 */
package app.ui;

import android.view.LayoutInflater;

import com.velbevel.devplayer.activities.ParentalControlActivity;
import com.velbevel.devplayer.activities.ParentalControlActivity.ParentalControlInflater;

public abstract class ParentalControlActivityBase<VB extends androidx.viewbinding.ViewBinding> extends BaseBindingActivity2<VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Set by ParentalControlInjectListener before injecting, so later context callbacks skip
   * injection.
   */
  public boolean injected = false;

  public ParentalControlActivityBase() {
    super((kotlin.jvm.functions.Function1<? super LayoutInflater, ? extends VB>) (kotlin.jvm.functions.Function1) ParentalControlInflater.INSTANCE);
    addOnContextAvailableListener(new ParentalControlInjectListener((ParentalControlActivity) this));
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

  @Override
  public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
