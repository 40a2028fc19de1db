package polling;

/**
 * The library poller that ActionRunnable case 8 ticks. Only what that case uses; the app makes none.
 */
public abstract class Poller {

    public Object pending;

    public abstract void poll();

    public abstract static class Tick {
        public Poller owner;
    }
}
