package app.ui;

import android.view.LayoutInflater;

import com.velbevel.devplayer.activities.ParentalControlActivity;
import com.velbevel.devplayer.activities.ParentalControlActivity.ParentalControlInflater;

/**
 * Base for ParentalControlActivity. It hands its inflater to the binding base and registers a
 * one-shot injection listener.
 */
public abstract class ParentalControlActivityBase<VB extends b2.a_2> extends BaseBindingActivity2<VB> implements dc.b_2 {
  public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public ParentalControlActivityBase() {
    super((kd.l_2<? super LayoutInflater, ? extends VB>) (kd.l_2) ParentalControlInflater.INSTANCE);
    // Registered in the constructor, so the listener exists before any later callback can fire.
    c0(new ParentalControlInjectListener((ParentalControlActivity) this));
  }

  // Lazily creates the component manager with double-checked locking
  @Override
  public final Object g() {
    // The unlocked first check is sound only because componentManager is volatile.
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
