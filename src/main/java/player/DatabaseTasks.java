package player;

/**
 * The datatransport SQLiteEventStore.Producer interface (package-private in the library) that
 * app.dispatch.CallbackDispatcher implements for its merged lambda.
 */
public final class DatabaseTasks {

    private DatabaseTasks() {
    }

    public interface Producer<T> {
        T beginDbTransaction();
    }
}
