package app.ui;

import android.view.LayoutInflater;

import com.velbevel.devplayer.activities.AccountInfoActivity;
import com.velbevel.devplayer.activities.AccountInfoActivity$a;

import components.ComponentProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import functions.FunctionOneArg;

import viewbinding.ViewBinding;

import viewmodels.ComponentSupplier2;

public abstract class BaseHiltActivity<VB extends ViewBinding> extends BaseBindingActivity2<VB> implements ComponentProvider {
    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public BaseHiltActivity() {
        super((FunctionOneArg<? super LayoutInflater, ? extends VB>) (FunctionOneArg) AccountInfoActivity$a.i);
        // Casts this to AccountInfoActivity, so any subclass that is not one fails construction
        // with ClassCastException.
        c0(new HiltInjectListener((AccountInfoActivity) this));
    }

    @Override
    public final Object generatedComponent() {
        // Lazily create the component manager with double-checked locking
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final androidx.lifecycle.l0_2.b_2 l() {
        // Wraps the factory from super.l() rather than replacing it.
        return ComponentSupplier2.createFactory(this, super.l());
    }
}
