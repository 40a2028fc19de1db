package storage;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

/**
 * The listener of an ExoPlayer renderer's EventDispatcher, as ResultRunnable's default case, the
 * dispatcher's inputFormatChanged lambda, uses it. The app makes none.
 */
public abstract class DatabaseHelper {

    public abstract void begin();

    public abstract void applyFormat(Format format, DecoderReuseEvaluation evaluation);

    public abstract static class DatabaseTransaction {
        public DatabaseHelper helper;
    }
}
