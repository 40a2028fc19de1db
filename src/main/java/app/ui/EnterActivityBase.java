/*
 * Base for the enter screen that, once a context is available, casts its generated component to
 * StartListener and calls onStart, guarded by the injected flag.
 */
package app.ui;

import com.velbevel.devplayer.activities.EnterActivity;

public abstract class EnterActivityBase extends FullscreenBaseActivity
{
    public EnterActivityBase()
    {
        this.injected = false;
        addOnContextAvailableListener( new EnterActivityCallback(this) );
    }

    @Override
    public final void onBackUpInjected()
    {
        // The flag turns every call after the first into a no-op.
        if ( injected )
            return;

        injected = true;
        // The generated component must implement StartListener, or this cast throws
        // ClassCastException.
        StartListener hiltEntryPoint = (StartListener) generatedComponent();
        EnterActivity enterActivity = (EnterActivity) this;
        hiltEntryPoint.onStart();
    }

    public boolean injected;
}
