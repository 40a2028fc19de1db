package app.ui;

import android.view.LayoutInflater;

import com.velbevel.devplayer.activities.ImportActivity;
import com.velbevel.devplayer.activities.ImportActivity$a;

/**
 * Base for ImportActivity. It holds the lazily built component manager and the one-time injected
 * flag that ImportActivityCallback reads.
 */
public abstract class ImportActivityBase<VB extends b2.a_2> extends BaseBindingActivity2<VB> implements dc.b_2 {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object lock;
    public boolean injected;

    @Override
    public final androidx.lifecycle.l0_2.b_2 l() {
        return ac.a_2.a(this, super.l());
    }


    public ImportActivityBase() {
        super((kd.l_2<? super LayoutInflater, ? extends VB>) (kd.l_2) ImportActivity$a.i);
        this.lock = new Object();
        this.injected = false;
        // The cast means only ImportActivity can extend this base without a ClassCastException at
        // construction.
        this.c0(new ImportActivityCallback((ImportActivity) this));
    }

    @Override
    public final Object g()
    {
        // Double-checked locking on a volatile field creates at most one manager, even when g() is
        // called from several threads.
        if (componentManager == null)
        {
            synchronized (lock) {
                if (componentManager == null)
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
            }
        }
        return componentManager.g();
    }
}
