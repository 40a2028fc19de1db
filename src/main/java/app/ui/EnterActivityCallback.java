package app.ui;

/**
 * Forwards the callback to inject, which ignores repeated calls.
 */
public final class EnterActivityCallback implements b.b_2
{
    public final EnterActivityBase enterActivity;

    public EnterActivityCallback( final EnterActivityBase enterActivity )
    {
        this.enterActivity = enterActivity;
    }

    @Override
    public final void a() {
        enterActivity.inject();
    }
}
