/*
 * Base activity that links a view-binding activity to Hilt. The superclass receives a layout
 * inflater function, and the constructor registers an injection listener that runs once a context
 * exists. generatedComponent lazily builds the activity component through one shared
 * ActivityComponentManager, and view model lookups go through a Hilt factory that wraps the
 * default one.
 */
package app.ui;

import android.view.LayoutInflater;

import com.velbevel.devplayer.activities.AccountInfoActivity;
import com.velbevel.devplayer.activities.AccountInfoActivity$a;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import kotlin.jvm.functions.Function1;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseHiltActivity<VB extends ViewBinding> extends BaseBindingActivity2<VB> implements GeneratedComponentManager {
    /**
     * Volatile so that a thread seeing a non-null value on the unlocked first check also sees a
     * fully constructed manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public BaseHiltActivity() {
        super((Function1<? super LayoutInflater, ? extends VB>) (Function1) AccountInfoActivity$a.inflater);
        addOnContextAvailableListener(new AccountInfoInjectListener((AccountInfoActivity) this));
    }

    @Override
    public final Object generatedComponent() {
        // Lazily create the component manager with double-checked locking
        if (this.componentManager == null) {
            synchronized (this.lock) {
                // Rechecked under the lock so that two threads passing the first check together
                // still create only one manager.
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
