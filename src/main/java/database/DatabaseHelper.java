package database;

import com.google.android.exoplayer2.decoder.DecoderCounters;

/**
 * The listener of an ExoPlayer renderer's EventDispatcher, as ActionTask case 7, the dispatcher's
 * disabled lambda, uses it. The app makes none.
 */
public abstract class DatabaseHelper {

    public abstract void remove(DecoderCounters counters);

    public abstract static class DatabaseTransaction {
        public DatabaseHelper helper;
    }
}
