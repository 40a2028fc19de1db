package source;

import java.util.Map;

/**
 * The part of ExoPlayer's ProgressiveMediaPeriod (package-private in the library) that ActionRunnable
 * case 9 uses: its ICY headers and maybeFinishPrepare. The app makes none.
 */
public abstract class StreamPeriod {

    public static Map<String, String> HEADERS;

    public abstract void refresh();
}
