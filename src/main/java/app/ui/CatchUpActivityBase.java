/*
 * Base class that ties the catch-up activity into Hilt. The constructor gives
 * CatchUpBindingInflater to the binding superclass and registers a CatchUpActivityInjector, so
 * injection runs on the first context-available callback. That injector checks the injected flag
 * and calls generatedComponent, which creates one ActivityComponentManager lazily and returns its
 * component.
 */
package app.ui;

import android.view.LayoutInflater;

import com.velbevel.devplayer.activities.CatchUpActivity;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.jvm.functions.Function1;

public abstract class CatchUpActivityBase<VB extends ViewBinding> extends BaseBindingActivity2<VB> implements GeneratedComponentManager {
    /**
     * volatile lets the unlocked first null check see a manager that another thread has published,
     * so the lock is only taken until the manager exists.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set to true by the injector just before injecting, so later context callbacks skip
     * injection.
     */
    public boolean injected = false;

    public CatchUpActivityBase() {
        super((Function1<? super LayoutInflater, ? extends VB>) (Function1) CatchUpActivity.CatchUpBindingInflater.INSTANCE);
        // The cast requires the object under construction to be a CatchUpActivity; any other
        // subclass throws ClassCastException here.
        addOnContextAvailableListener(new CatchUpActivityInjector((CatchUpActivity) this));
    }

    // Creates the component manager once, guarded by the lock.
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Wraps the inherited factory so Hilt view models resolve for this activity, with the
     * inherited factory as the fallback delegate.
     */
    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
