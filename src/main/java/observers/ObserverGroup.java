package observers;

import java.util.List;

/**
 * The library observer list that ActionRunnable's default case notifies. Only what that case uses; the
 * app makes none.
 */
public abstract class ObserverGroup {

    public List<Entry> entries;

    public abstract static class Entry {
        public abstract void notifyChange();
    }
}
