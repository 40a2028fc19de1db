/*
 * Base for the M3U import screen that gives it a Hilt activity component and Hilt's view-model
 * factory. The constructor supplies ImportM3uActivity's binding inflater and registers an
 * ImportM3uInjector. When the context becomes available, that injector asks generatedComponent for
 * the component. The component manager is created lazily under a lock and then reused.
 */
package app.ui;

import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.velbevel.devplayer.activities.ImportM3uActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class ImportM3uBaseActivity<VB extends androidx.viewbinding.ViewBinding> extends BaseBindingActivity2<VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Declared volatile so the lock-free first check in generatedComponent never sees a half-built
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set to true by ImportM3uInjector the first time the context becomes available; later
     * callbacks then do nothing.
     */
    public boolean injected = false;

    public ImportM3uBaseActivity() {
        super((kotlin.jvm.functions.Function1<? super LayoutInflater, ? extends VB>) (kotlin.jvm.functions.Function1) ImportM3uActivity.BindingInflater.INSTANCE);
        addOnContextAvailableListener(new ImportM3uInjector((ImportM3uActivity) this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // A second null check after taking the lock keeps threads that race here from each
            // building a manager.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
