package observers;

/**
 * The library class whose static ActionRunnable's default case reads before it notifies an ObserverGroup.
 */
public final class ObserverRegistry {

    public static int COUNT;

    private ObserverRegistry() {
    }
}
