package sync;

/**
 * The library countdown that ActionRunnable case 7 decrements: finishes at zero, fails below zero, unless
 * cancelled. Only what that case uses; the app makes none.
 */
public abstract class Countdown {

    public final Object lock = new Object();
    public boolean cancelled;
    public long remaining;

    public abstract void fail(Exception e);

    public abstract void finish();
}
