/*
 * Base for the series detail activity, combining view binding with Hilt injection. Its constructor
 * supplies the series detail inflater function to the binding base and registers a
 * SeriesDetailActivityInjector that fires when the context becomes available. generatedComponent
 * creates the component manager only on first request, and view models come from Hilt's activity
 * factory over the default one.
 */
package app.ui;

import android.view.LayoutInflater;

import com.velbevel.devplayer.activities.SeriesDetailActivity;

public abstract class SeriesDetailActivityBase<VB extends androidx.viewbinding.ViewBinding> extends BaseBindingActivity2<VB>
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Declared volatile so the unlocked first check in generatedComponent sees a manager built on
     * another thread.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public SeriesDetailActivityBase() {
        super((kotlin.jvm.functions.Function1<? super LayoutInflater, ? extends VB>) (kotlin.jvm.functions.Function1) SeriesDetailActivity.Inflater.INSTANCE);

        addOnContextAvailableListener(new SeriesDetailActivityInjector((SeriesDetailActivity) this));
    }

    // Creates the component manager once, with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
