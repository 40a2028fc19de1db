package storage;

/**
 * The datatransport critical section that app.dispatch.CallbackDispatcher runs.
 */
public interface StoreOperation {

    Object perform();
}
