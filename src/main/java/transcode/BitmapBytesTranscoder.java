package transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import f3.b_2;

import v2.g_2;

import x2.w;

public final class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    /**
     * Always encodes as JPEG at quality 100, so any alpha channel in the bitmap is lost.
     */
    @Override // transcode.ResourceTranscoder
    public final w<byte[]> transcode(w<Bitmap> resource, g_2 options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        resource.get().compress(this.format, this.quality, byteArrayOutputStream);
        // Runs only after compress has written the pixels into the stream.
        resource.b();
        return new b_2(byteArrayOutputStream.toByteArray());
    }
}
