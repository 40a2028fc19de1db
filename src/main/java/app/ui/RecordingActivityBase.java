/*
 * Base class that ties the recording activity into Hilt. The constructor gives
 * RecordingBindingInflater to the binding superclass and registers a RecordingActivityInjector,
 * which injects on the first context-available callback. generatedComponent lazily creates a
 * single ActivityComponentManager under double-checked locking, and
 * getDefaultViewModelProviderFactory routes view model creation through Hilt.
 */
package app.ui;

import android.view.LayoutInflater;

import com.velbevel.devplayer.activities.RecordingActivity;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.jvm.functions.Function1;

public abstract class RecordingActivityBase<VB extends ViewBinding> extends BaseBindingActivity2<VB> implements GeneratedComponentManager<Object> {
    /**
     * volatile makes a manager created under the lock visible to threads that pass the unlocked
     * null check.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Written by the injector before it injects; once true, later context callbacks skip
     * injection.
     */
    public boolean injected = false;

    public RecordingActivityBase() {
        super((Function1<? super LayoutInflater, ? extends VB>) (Function1) RecordingActivity.RecordingBindingInflater.INSTANCE);
        // This cast throws ClassCastException during construction unless the concrete object is a
        // RecordingActivity.
        addOnContextAvailableListener(new RecordingActivityInjector((RecordingActivity) this));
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
     * The inherited factory is passed as the delegate, so view models that Hilt does not provide
     * still come from it.
     */
    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
