package system;

/**
 * The library class whose statics ParamRunnable case 4 and ActionTask case 6 read, with the task type
 * ParamRunnable case 4 casts to.
 */
public final class SystemHelper {

    public static int STATE;
    public static int version;

    private SystemHelper() {
    }

    public abstract static class Task {
    }
}
