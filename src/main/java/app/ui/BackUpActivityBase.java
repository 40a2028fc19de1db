/*
 * Base for the back-up screen that hooks dependency injection into the activity. The constructor
 * gives the binding base class the back-up inflater and registers a BackUpInjectListener, which
 * injects once the context is available. generatedComponent() makes the ActivityComponentManager
 * on first use, and the inherited view-model factory is wrapped with Hilt's activity factory.
 */
package app.ui;

import android.view.LayoutInflater;

import com.velbevel.devplayer.activities.BackUpActivity;
import com.velbevel.devplayer.activities.BackUpActivity.BackUpInflater;

public abstract class BackUpActivityBase<VB extends androidx.viewbinding.ViewBinding> extends BaseBindingActivity2<VB> implements dagger.hilt.internal.GeneratedComponentManager {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public BackUpActivityBase() {
    super((kotlin.jvm.functions.Function1<? super LayoutInflater, ? extends VB>) (kotlin.jvm.functions.Function1) BackUpInflater.INSTANCE);
    addOnContextAvailableListener(new BackUpInjectListener((BackUpActivity) this));
  }

  // Lazily creates the component manager with double-checked locking
  @Override
  public final Object generatedComponent() {
    // The volatile field lets later calls skip the lock, and the second check under componentLock
    // keeps two threads from creating two managers.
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
