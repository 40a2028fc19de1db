/*
 * Glide transcoder that passes a Drawable resource on by delegating to one of two other
 * transcoders. A bitmap drawable is first rewrapped as a BitmapResource backed by the held
 * BitmapPool, so the bytes transcoder receives a Bitmap resource rather than a Drawable. A GIF
 * drawable's resource is passed through unchanged.
 */
package transcode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Chooses by the drawable's runtime class: BitmapDrawable goes to bytesTranscoder, GifDrawable to
 * gifTranscoder, and anything else returns null.
 */
public final class DrawableTranscoder implements ResourceTranscoder {
    /**
     * All three fields are typed Object and cast inside transcode, so a wrong type only shows up
     * at the first call.
     */
    public final Object bitmapPool;
    public final Object bytesTranscoder;
    public final Object gifTranscoder;

    public DrawableTranscoder(Object bitmapPool, Object bytesTranscoder, ResourceTranscoder gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bytesTranscoder = bytesTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override // transcode.ResourceTranscoder
    public final Resource transcode(Resource resource, Options options) {
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable) {
            // Only the bitmap is taken out of the drawable and rewrapped with the pool; the
            // incoming drawable resource is not handed to bytesTranscoder.
            return ((ResourceTranscoder) this.bytesTranscoder).transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), (BitmapPool) this.bitmapPool), options);
        }
        if (drawable instanceof GifDrawable) {
            return ((ResourceTranscoder) this.gifTranscoder).transcode(resource, options);
        }
        return null;
    }
}
