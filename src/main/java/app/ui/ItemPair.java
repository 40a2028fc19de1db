package app.ui;

/**
 * Immutable pair of an AppComponent and a SingletonComponentImpl.
 */
public final class ItemPair {
    public final AppComponent first;
    public final SingletonComponentImpl second;

    public ItemPair(AppComponent first, SingletonComponentImpl second) {
        this.first = first;
        this.second = second;
    }
}
