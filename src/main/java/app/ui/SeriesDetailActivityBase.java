package app.ui;

import android.view.LayoutInflater;

import com.velbevel.devplayer.activities.SeriesDetailActivity;

/**
 * Only SeriesDetailActivity may extend this. The constructor casts this to it, so any other
 * subclass throws ClassCastException.
 */
public abstract class SeriesDetailActivityBase<VB extends b2.a_2> extends BaseBindingActivity2<VB>
        implements dc.b_2 {

    /**
     * Volatile so the unlocked first check in g() never sees a partly built manager.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public SeriesDetailActivityBase() {
        super((kd.l_2<? super LayoutInflater, ? extends VB>) (kd.l_2) SeriesDetailActivity.Inflater.INSTANCE);

        c0(new SeriesDetailInjector((SeriesDetailActivity) this));
    }

    // Creates the component manager once, with double-checked locking.
    @Override
    public final Object g() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.g();
    }

    @Override
    public final androidx.lifecycle.l0_2.b_2 l() {
        return ac.a_2.a(this, super.l());
    }
}
