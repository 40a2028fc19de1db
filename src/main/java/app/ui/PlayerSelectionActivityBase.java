/*
 * Base for the player-selection screen that ties the activity to dependency injection. Its
 * constructor supplies the player-selection inflater to the binding base class and registers a
 * PlayerSelectionInjectListener, which runs injection on the first context-available callback.
 * generatedComponent() lazily builds one ActivityComponentManager guarded by componentLock, and
 * the view-model factory is routed through Hilt's activity factory.
 */
package app.ui;

import android.view.LayoutInflater;

import com.velbevel.devplayer.activities.PlayerSelectionActivity;
import com.velbevel.devplayer.activities.PlayerSelectionActivity.PlayerSelectionInflater;

public abstract class PlayerSelectionActivityBase<VB extends androidx.viewbinding.ViewBinding> extends BaseBindingActivity2<VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public PlayerSelectionActivityBase() {
    super((kotlin.jvm.functions.Function1<? super LayoutInflater, ? extends VB>) (kotlin.jvm.functions.Function1) PlayerSelectionInflater.INSTANCE);
    // Because of the cast to PlayerSelectionActivity, only that subclass can be constructed; any
    // other subclass throws ClassCastException here.
    addOnContextAvailableListener(new PlayerSelectionInjectListener((PlayerSelectionActivity) this));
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
