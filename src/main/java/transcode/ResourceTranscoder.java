package transcode;

import v2.g_2;

import x2.w;

/**
 * Converts a resource holding Z into one holding R.
 */
public interface ResourceTranscoder<Z, R> {
    w<R> transcode(w<Z> resource, g_2 options);
}
