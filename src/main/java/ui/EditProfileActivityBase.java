package ui;

import android.view.LayoutInflater;

import com.velbevel.devplayer.activities.EditProfileActivity;
import com.velbevel.devplayer.activities.EditProfileActivity$BindingInflater;

public abstract class EditProfileActivityBase<VB extends b2.a_2> extends BaseBindingActivity2<VB> implements dc.b_2 {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object lock;
    public boolean injected;

    public EditProfileActivityBase() {
        super((kd.l_2<? super LayoutInflater, ? extends VB>) (kd.l_2) EditProfileActivity$BindingInflater.INSTANCE);
        lock = new Object();
        injected = false;
        // c0 receives the injector during construction, while injected is still false.
        c0(new EditProfileInjector((EditProfileActivity) this));
    }

    @Override
    public final Object g() {
        // Double-checked: the lock is taken only while no manager exists, and the second check
        // stops two threads from creating two.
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
