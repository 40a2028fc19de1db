package app.ui;

import android.view.LayoutInflater;

import com.velbevel.devplayer.activities.RecordingActivity;

import b2.ViewBinding;
import dc.ComponentManager;
import kd.FunctionOneArg;

/**
 * The constructor supplies the binding inflater and creates the injector with this activity.
 */
public abstract class RecordingActivityBase<VB extends ViewBinding> extends BaseBindingActivity2<VB> implements ComponentManager {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public RecordingActivityBase() {
        super((FunctionOneArg<? super LayoutInflater, ? extends VB>) (FunctionOneArg) RecordingActivity.RecordingBindingInflater.INSTANCE);
        c0(new RecordingActivityInjector((RecordingActivity) this));
    }

    // Creates the component manager once, guarded by the lock.
    @Override
    public final Object g() {
        // volatile together with the second check under the lock means racing threads all get one
        // manager. Without volatile, a thread could see a manager that is only partly built.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.g();
    }

    @Override
    public final androidx.lifecycle.l0_2.b_2 l() {
        // Wraps the factory from the superclass rather than replacing it.
        return ac.ViewModelFactories.createActivityFactory(this, super.l());
    }
}
