/*
 * releaseOutputBuffer only clears the buffer; ExoPlayer's decoder also puts it back in its pool
 * for reuse.
 */
package com.google.android.exoplayer2.ext.vp9;

import com.google.android.exoplayer2.decoder.VideoDecoderOutputBuffer;

/**
 * Stand-in for ExoPlayer's VP9 extension decoder, which is not served (it wraps a native library): it
 * holds no native decoder and only takes back the output buffers handed to it.
 */
public final class VpxDecoder {

    public void releaseOutputBuffer(VideoDecoderOutputBuffer buffer) {
        buffer.clear();
    }
}
