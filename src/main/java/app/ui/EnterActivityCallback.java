/*
 * Forwards the activity's context-available event to EnterActivityBase.onBackUpInjected, which
 * performs the guarded one-time onStart call.
 */
package app.ui;

public final class EnterActivityCallback implements androidx.activity.contextaware.OnContextAvailableListener
{
    public final EnterActivityBase enterActivity;

    public EnterActivityCallback( final EnterActivityBase enterActivity )
    {
        this.enterActivity = enterActivity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        enterActivity.onBackUpInjected();
    }
}
