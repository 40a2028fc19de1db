package app.ui;

import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.velbevel.devplayer.activities.ImportEPGActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Base class for ImportEPGActivity. The constructor passes the binding inflater and registers
 * ImportEpgActivityCallback through c0.
 */
public abstract class ImportEpgBaseActivity<VB extends b2.a_2> extends BaseBindingActivity2<VB> implements dc.b_2 {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ImportEpgBaseActivity() {
        super((kd.l_2<? super LayoutInflater, ? extends VB>) (kd.l_2) ImportEPGActivity.BindingInflater.INSTANCE);
        // This cast requires every instance to be an ImportEPGActivity.
        c0(new ImportEpgActivityCallback((ImportEPGActivity) this));
    }

    @Override
    public final Object g() {
        // Double-checked locking. The volatile field lets a thread that skips the lock see a fully
        // built manager, and the lock ensures only one is created.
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
