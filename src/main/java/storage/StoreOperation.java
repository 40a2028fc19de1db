package storage;

/**
 * The datatransport critical section that app.dispatch.CallbackDispatcher runs in its merged lambda
 * (the library class is not identified).
 */
public interface StoreOperation {

    Object perform();
}
