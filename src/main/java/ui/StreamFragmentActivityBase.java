package ui;

import android.view.LayoutInflater;

import com.velbevel.devplayer.activities.StreamFragmentActivity;
import com.velbevel.devplayer.activities.StreamFragmentActivity$BindingInflater;

public abstract class StreamFragmentActivityBase<VB extends b2.a_2> extends BaseBindingActivity2<VB> implements dc.b_2 {
    // Lazily created component manager.
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    /**
     * lock guards only the creation of componentManager; once the field is set, g() reads it
     * without locking.
     */
    public final Object lock;
    public boolean injected;

    public StreamFragmentActivityBase() {
        super((kd.l_2<? super LayoutInflater, ? extends VB>) (kd.l_2) StreamFragmentActivity$BindingInflater.INSTANCE);
        lock = new Object();
        injected = false;
        c0(new StreamFragmentInjector((StreamFragmentActivity) this));
    }

    @Override
    public final Object g() {
        // The second null check inside the lock stops two threads that both saw null from building
        // two managers.
        if (componentManager == null) {
            synchronized (lock) {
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
