/*
 * releaseOutputBuffer only clears the buffer; ExoPlayer's decoder also puts it back in its pool
 * for reuse.
 */
package com.google.android.exoplayer2.ext.av1;

import com.google.android.exoplayer2.decoder.VideoDecoderOutputBuffer;

/**
 * Stand-in for ExoPlayer's AV1 extension decoder, which is not served (it wraps a native library): it
 * holds no native decoder and only takes back the output buffers handed to it.
 */
public final class Gav1Decoder {

    public void releaseOutputBuffer(VideoDecoderOutputBuffer buffer) {
        buffer.clear();
    }
}
