package observers;

/**
 * The class whose static ActionRunnable's default case reads before it notifies an ObserverGroup (the
 * build's class-initialisation trigger; the library class is not identified).
 */
public final class ObserverRegistry {

    public static int COUNT;

    private ObserverRegistry() {
    }
}
