package transcode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.g_2;

import e3.e_2;

import i3.c_2;

import x2.w;

import y2.d;

/**
 * Chooses by the drawable's runtime class: BitmapDrawable goes to bytesTranscoder, c_2 to
 * gifTranscoder, and anything else returns null.
 */
public final class DrawableTranscoder implements ResourceTranscoder {
    public final Object bitmapPool;
    public final Object bytesTranscoder;
    public final Object gifTranscoder;

    public DrawableTranscoder(Object bitmapPool, Object bytesTranscoder, g_2 gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bytesTranscoder = bytesTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override // transcode.ResourceTranscoder
    public final w transcode(w resource, v2.g_2 options) {
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable) {
            // Passes the extracted bitmap with bitmapPool, not the original drawable resource.
            return ((ResourceTranscoder) this.bytesTranscoder).transcode(e_2.d(((BitmapDrawable) drawable).getBitmap(), (d) this.bitmapPool), options);
        }
        if (drawable instanceof c_2) {
            // Here the original resource is passed on unchanged.
            return ((ResourceTranscoder) this.gifTranscoder).transcode(resource, options);
        }
        return null;
    }
}
