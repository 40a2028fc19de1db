/*
 * Base activity for the stream fragment screen. It passes that screen's binding inflater to the
 * binding superclass and registers Hilt injection as a context-available listener. It holds one
 * lazily built ActivityComponentManager, and default ViewModel creation goes through Hilt's
 * activity factory.
 */
package ui;

import android.view.LayoutInflater;

import com.velbevel.devplayer.activities.StreamFragmentActivity;
import com.velbevel.devplayer.activities.StreamFragmentActivity$BindingInflater;

public abstract class StreamFragmentActivityBase<VB extends androidx.viewbinding.ViewBinding> extends app.ui.BaseBindingActivity2<VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    // Lazily created component manager.
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    /**
     * Guards creation of componentManager, so concurrent first calls to generatedComponent() build
     * only one manager.
     */
    public final Object lock;
    public boolean injected;

    public StreamFragmentActivityBase() {
        super((kotlin.jvm.functions.Function1<? super LayoutInflater, ? extends VB>) (kotlin.jvm.functions.Function1) StreamFragmentActivity$BindingInflater.INSTANCE);
        lock = new Object();
        injected = false;
        addOnContextAvailableListener(new app.ui.StreamFragmentInjector((StreamFragmentActivity) this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked: the unlocked read avoids locking once the manager exists, and the second
        // check inside the lock stops a racing thread from building a second one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory, so ViewModels are created through Hilt, with the default
        // factory as the fallback.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
