/*
 * Holds one untyped value and uses it in two unrelated ways. Built from Resources, it acts as a
 * transcoder that wraps a Bitmap resource in a lazily created BitmapDrawable resource and returns
 * null for null input. The other methods either do nothing or cast the value to RemoteMediaPlayer
 * or zzbw, so calling those casting methods on an instance built from Resources throws
 * ClassCastException.
 */
package transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.internal.cast.zzbw;

import java.util.ArrayList;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class CastResourceListener implements ResourceTranscoder {
    /**
     * A Resources object from the first constructor, or anything from the Object constructor; each
     * method's cast assumes the matching type.
     */
    public final Object value;

    public CastResourceListener(Resources resources) {
        this.value = resources;
    }

    public final void e() {
    }

    public final void f() {
    }

    public final void g() {
        ((RemoteMediaPlayer) this.value).getClass();
    }

    public final void h() {
        ((RemoteMediaPlayer) this.value).getClass();
    }

    public final void i(MediaQueueItem[] items) {
    }

    public final void j(int[] itemIds) {
    }

    public final void k(ArrayList list, int index, ArrayList otherList) {
    }

    public final void l() {
    }

    public final void m(int[] itemIds, int index) {
    }

    /**
     * A null bitmap returns at once with no effect.
     */
    public final void n(Bitmap bitmap) {
        if (bitmap != null) {
            ((zzbw) this.value).getClass();
            throw null;
        }
    }

    public final void o() {
        ((RemoteMediaPlayer) this.value).getClass();
    }

    public final void p(int[] itemIds) {
    }

    @Override // transcode.ResourceTranscoder
    public final Resource transcode(Resource resource, Options options) {
        // The cast happens before the null check, so a value that is not Resources throws even
        // when the input is null.
        Resources resources = (Resources) this.value;
        if (resource == null) {
            return null;
        }
        // Wraps the Bitmap resource so that the BitmapDrawable is only built when get is called on
        // the result.
        return LazyBitmapDrawableResource.obtain(resources, resource);
    }

    public final void r(int[] itemIds) {
    }

    public final void s() {
        ((RemoteMediaPlayer) this.value).getClass();
    }

    public CastResourceListener(Object value) {
        this.value = value;
    }
}
