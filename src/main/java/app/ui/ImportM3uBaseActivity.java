package app.ui;

import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.velbevel.devplayer.activities.ImportM3uActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Base class for ImportM3uActivity. The constructor passes the binding inflater and registers
 * ImportM3uInjector through c0.
 */
public abstract class ImportM3uBaseActivity<VB extends b2.a_2> extends BaseBindingActivity2<VB> implements dc.b_2 {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ImportM3uBaseActivity() {
        super((kd.l_2<? super LayoutInflater, ? extends VB>) (kd.l_2) ImportM3uActivity.BindingInflater.INSTANCE);
        // This cast requires every instance to be an ImportM3uActivity.
        c0(new ImportM3uInjector((ImportM3uActivity) this));
    }

    @Override
    public final Object g() {
        // Double-checked locking. volatile makes a manager built under the lock visible to threads
        // that skip it, and only one manager is ever created.
        if (componentManager == null) {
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
        return ac.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
