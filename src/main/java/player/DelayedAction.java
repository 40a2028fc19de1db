package player;

/**
 * The library piece that ActionRunnable case 6 runs (a lambda the build merged into ActionRunnable; the
 * library class is not identified). Only what that case reads; the app makes none.
 */
public abstract class DelayedAction {

    public static final class Defaults {
        public static int MODE;
    }

    public abstract void perform();
}
