package app.ui;

import android.view.LayoutInflater;

import com.velbevel.devplayer.activities.MultiUserActivity;
import com.velbevel.devplayer.activities.MultiUserActivity$a;

public abstract class BaseBindingActivity<VB extends b2.a_2> extends BaseBindingActivity2<VB> implements dc.b_2 {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object lock;
    public boolean injected;

    public BaseBindingActivity() {
        super((kd.l_2<? super LayoutInflater, ? extends VB>) (kd.l_2) MultiUserActivity$a.i);
        this.lock = new Object();
        this.injected = false;
        // This cast, and the inflater passed to super, require every subclass to be a
        // MultiUserActivity.
        c0(new ContextAvailableInjector((MultiUserActivity) this));
    }

    @Override // dc.b_2
    public final Object g() {
        // The volatile field and the lock make sure the component manager is created only once,
        // even when threads race on the first call.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return this.componentManager.g();
    }

    @Override
    public final androidx.lifecycle.l0_2.b_2 l() {
        return ac.a_2.a(this, super.l());
    }
}
