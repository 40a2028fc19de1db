/*
 * Base for the EPG import screen that gives it a Hilt activity component and Hilt's view-model
 * factory. The constructor hands the superclass ImportEPGActivity's binding inflater and registers
 * an ImportEpgActivityCallback that runs when a context becomes available. generatedComponent
 * creates the component manager lazily, once, and Hilt's factory wraps the default one.
 */
package app.ui;

import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.velbevel.devplayer.activities.ImportEPGActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class ImportEpgBaseActivity<VB extends androidx.viewbinding.ViewBinding> extends BaseBindingActivity2<VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * volatile makes the double-checked creation in generatedComponent publish a fully built
     * manager to other threads.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Flag read and set by the context callback so injection happens a single time per instance.
     */
    public boolean injected = false;

    public ImportEpgBaseActivity() {
        // The cast to ImportEPGActivity means only that subclass can be built from this base.
        super((kotlin.jvm.functions.Function1<? super LayoutInflater, ? extends VB>) (kotlin.jvm.functions.Function1) ImportEPGActivity.BindingInflater.INSTANCE);
        addOnContextAvailableListener(new ImportEpgActivityCallback((ImportEPGActivity) this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two managers.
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
