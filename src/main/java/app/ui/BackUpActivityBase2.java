package app.ui;

/**
 * Unlike the other bases, it uses no binding inflater. Its once-only check lives in
 * onBackUpInjected.
 */
public abstract class BackUpActivityBase2 extends androidx.appcompat.app.h_2 implements dc.b_2 {
  public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public BackUpActivityBase2() {
    c0(new BackUpRetryListener(this));
  }

  // Lazily creates the component manager with double-checked locking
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

  public void onBackUpInjected() {
    if (!injected) {
      injected = true;
      // Subclasses must be SimpleActivity. Otherwise the cast throws ClassCastException after
      // injected is already true, so injection is never retried.
      CancelListener listener = (CancelListener) g();
      SimpleActivity activity = (SimpleActivity) this;
      listener.onCancel();
    }
  }

  @Override
  public final androidx.lifecycle.l0_2.b_2 l() {
    return ac.a_2.a(this, super.l());
  }
}
