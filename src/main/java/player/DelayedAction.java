package player;

/**
 * The library piece that ActionRunnable case 6 runs. Only what that case reads; the app makes none.
 */
public abstract class DelayedAction {

    public static final class Defaults {
        public static int MODE;
    }

    public abstract void perform();
}
