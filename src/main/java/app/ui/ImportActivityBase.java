/*
 * Base activity for the import screen. It hands a view-binding inflater to its parent and lazily
 * creates a Hilt ActivityComponentManager. It also registers an ImportActivityCallback that
 * performs the one-time injection once a context is available. The constructor casts this to
 * ImportActivity, so every concrete subclass must be one.
 */
package app.ui;

import android.view.LayoutInflater;

import com.velbevel.devplayer.activities.ImportActivity;
import com.velbevel.devplayer.activities.ImportActivity$a;

public abstract class ImportActivityBase<VB extends androidx.viewbinding.ViewBinding> extends BaseBindingActivity2<VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object lock;
    public boolean injected;

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can supply view models for this activity.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }


    public ImportActivityBase() {
        super((kotlin.jvm.functions.Function1<? super LayoutInflater, ? extends VB>) (kotlin.jvm.functions.Function1) ImportActivity$a.inflater);
        this.lock = new Object();
        this.injected = false;
        this.addOnContextAvailableListener(new ImportActivityCallback((ImportActivity) this));
    }

    @Override
    public final Object generatedComponent()
    {
        if (componentManager == null)
        {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two managers.
            synchronized (lock) {
                if (componentManager == null)
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
            }
        }
        return componentManager.generatedComponent();
    }
}
