/*
 * Base activity for the edit-profile screen. It supplies that screen's view-binding inflater to
 * the binding superclass and lazily creates one Hilt ActivityComponentManager. It also routes
 * default ViewModel creation through Hilt's activity factory. Injection is registered in the
 * constructor as a context-available listener, so it runs once the activity has a context.
 */
package ui;

import android.view.LayoutInflater;

import com.velbevel.devplayer.activities.EditProfileActivity;
import com.velbevel.devplayer.activities.EditProfileActivity$BindingInflater;

public abstract class EditProfileActivityBase<VB extends androidx.viewbinding.ViewBinding> extends app.ui.BaseBindingActivity2<VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object lock;
    public boolean injected;

    public EditProfileActivityBase() {
        super((kotlin.jvm.functions.Function1<? super LayoutInflater, ? extends VB>) (kotlin.jvm.functions.Function1) EditProfileActivity$BindingInflater.INSTANCE);
        lock = new Object();
        injected = false;
        addOnContextAvailableListener(new app.ui.EditProfileInjector((EditProfileActivity) this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field and the lock ensure only one manager is
        // created even when several threads call at once.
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
        // factory passed in as the fallback.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
