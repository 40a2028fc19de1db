/*
 * Base activity for the added-external-player screen: it hands the view-binding inflater to its
 * superclass and registers a listener that injects fields once the context is available. The
 * component manager is created lazily on the first generatedComponent call and reused afterwards,
 * and the default view-model factory is routed through Hilt so view models are built from the
 * activity's component.
 */
package app.ui;

import android.view.LayoutInflater;

import com.velbevel.devplayer.activities.AddedExternalPlayerActivity;
import com.velbevel.devplayer.activities.AddedExternalPlayerActivity$a;

public abstract class AddedExternalPlayerBase<VB extends androidx.viewbinding.ViewBinding> extends BaseBindingActivity2<VB> implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Volatile so that a thread skipping the lock still sees a fully built manager.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Set by AddedPlayerInjectListener before injecting, so injection runs at most once per
   * activity.
   */
  public boolean injected = false;

  public AddedExternalPlayerBase() {
    super((kotlin.jvm.functions.Function1<? super LayoutInflater, ? extends VB>) (kotlin.jvm.functions.Function1) AddedExternalPlayerActivity$a.inflater);
    // The listener keeps this activity and fires when the context becomes available, which is when
    // injection happens.
    addOnContextAvailableListener(new AddedPlayerInjectListener((AddedExternalPlayerActivity) this));
  }

  // Creates the component manager once, with double-checked locking
  @Override
  public final Object generatedComponent() {
    // The outer check skips locking once the manager exists; the inner one stops two threads that
    // both saw null from each creating one.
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
    // Hilt wraps the superclass factory rather than replacing it.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
