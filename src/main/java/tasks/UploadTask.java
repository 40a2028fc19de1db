package tasks;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

/**
 * The listener of an ExoPlayer renderer's EventDispatcher, as ResultRunnable case 3, the dispatcher's
 * inputFormatChanged lambda, uses it. The app makes none.
 */
public abstract class UploadTask {

    public abstract void prepare();

    public abstract void onFormatChanged(Format format, DecoderReuseEvaluation evaluation);

    public abstract static class UploadCallback {
        public UploadTask task;
    }
}
