/*
 * Base for a view-bound activity that also owns its activity-level dependency component. The
 * constructor hands the inflater function to the parent and registers an injection listener that
 * runs once a context is available. generatedComponent creates the component manager lazily on its
 * first call, and the view-model factory is wrapped so view models can be injected.
 */
package app.ui;

import android.view.LayoutInflater;

import com.velbevel.devplayer.activities.MultiUserActivity;
import com.velbevel.devplayer.activities.MultiUserActivity$a;

public abstract class BaseBindingActivity<VB extends androidx.viewbinding.ViewBinding> extends BaseBindingActivity2<VB> implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object lock;
    public boolean injected;

    public BaseBindingActivity() {
        // The cast to MultiUserActivity on the listener line below means construction throws
        // ClassCastException for any other subclass.
        super((kotlin.jvm.functions.Function1<? super LayoutInflater, ? extends VB>) (kotlin.jvm.functions.Function1) MultiUserActivity$a.inflater);
        this.lock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new MultiUserInjectListener((MultiUserActivity) this));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        // Double-checked creation: the volatile field lets later callers skip the lock, and the
        // second check under the lock stops two threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The Hilt activity factory wraps the parent's default factory, which stays in use for
        // view models Hilt does not build.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
