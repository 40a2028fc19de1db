package transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.cast.framework.media.internal.zza;
import com.google.android.gms.cast.internal.zzan;
import com.google.android.gms.internal.cast.zzbw;

import java.util.ArrayList;

import v2.g_2;

import x2.w;

/**
 * The one value field is cast to a different type per method: Resources for transcode,
 * RemoteMediaPlayer for g, h, o and s. Calling a method whose type does not match the constructor
 * argument throws ClassCastException.
 */
public final class CastResourceListener implements ResourceTranscoder, zzan, zza {
    public final Object value;

    public CastResourceListener(Resources resources) {
        this.value = resources;
    }

    @Override
    public final void e() {
    }

    @Override
    public final void f() {
    }

    @Override
    public final void g() {
        // The cast and getClass() have no other effect than failing when value is null or not a
        // RemoteMediaPlayer.
        int i = RemoteMediaPlayer.b;
        ((RemoteMediaPlayer) this.value).getClass();
    }

    @Override
    public final void h() {
        int i = RemoteMediaPlayer.b;
        ((RemoteMediaPlayer) this.value).getClass();
    }

    @Override
    public final void i(MediaQueueItem[] items) {
    }

    @Override
    public final void j(int[] itemIds) {
    }

    @Override
    public final void k(ArrayList list, int index, ArrayList otherList) {
    }

    @Override
    public final void l() {
    }

    @Override
    public final void m(int[] itemIds, int index) {
    }

    @Override
    public final void n(Bitmap bitmap) {
        if (bitmap != null) {
            ((zzbw) this.value).getClass();
            throw null;
        }
    }

    @Override
    public final void o() {
        int i = RemoteMediaPlayer.b;
        ((RemoteMediaPlayer) this.value).getClass();
    }

    @Override
    public final void p(int[] itemIds) {
    }

    @Override // transcode.ResourceTranscoder
    public final w transcode(w resource, g_2 options) {
        // The cast runs before the null check, so a non-Resources value fails even for a null
        // resource.
        Resources resources = (Resources) this.value;
        // A null resource gives null rather than a wrapped result.
        if (resource == null) {
            return null;
        }
        return new e3.e_2(resources, resource);
    }

    @Override
    public final void r(int[] itemIds) {
    }

    @Override
    public final void s() {
        int i = RemoteMediaPlayer.b;
        ((RemoteMediaPlayer) this.value).getClass();
    }

    public CastResourceListener(Object value) {
        this.value = value;
    }
}
