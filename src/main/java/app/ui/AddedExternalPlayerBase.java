package app.ui;

import android.view.LayoutInflater;

import com.velbevel.devplayer.activities.AddedExternalPlayerActivity;
import com.velbevel.devplayer.activities.AddedExternalPlayerActivity$a;

public abstract class AddedExternalPlayerBase<VB extends b2.a_2> extends BaseBindingActivity2<VB> implements dc.b_2 {
  /**
   * volatile is required for the double-checked lock in g(), so other threads never see a partly
   * constructed manager.
   */
  public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public AddedExternalPlayerBase() {
    super((kd.l_2<? super LayoutInflater, ? extends VB>) (kd.l_2) AddedExternalPlayerActivity$a.i);
    // The injection listener is registered in the constructor, before any lifecycle callback can
    // fire it.
    c0(new AddedPlayerInjectListener((AddedExternalPlayerActivity) this));
  }

  // Creates the component manager once, with double-checked locking
  @Override
  public final Object g() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.a_2(this);
        }
      }
    }
    return componentManager.g();
  }

  @Override
  public final androidx.lifecycle.l0_2.b_2 l() {
    return ac.a_2.a(this, super.l());
  }
}
