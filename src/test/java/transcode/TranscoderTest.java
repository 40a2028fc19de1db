/*
 * Runs under Robolectric so Bitmap, BitmapFactory and Resources behave on the JVM, and checks four
 * paths: registry lookup, bitmap to JPEG bytes, drawable to bytes chosen by the drawable's class,
 * and a bitmap wrapped as a BitmapDrawable. Each test makes its own bitmap and BitmapPoolAdapter,
 * so the tests share no state.
 */
package transcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TranscoderTest {

    /**
     * Width 4 matters, because the JPEG test decodes the bytes back and checks it.
     */
    private static Bitmap bitmap() {
        return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void registryFindsTheFirstMatchingTranscoderOrSaysThereIsNone() {
        TranscoderRegistry registry = new TranscoderRegistry();
        BitmapBytesTranscoder bytes = new BitmapBytesTranscoder();
        // Two entries for the same pair: the assertSame below passes only if lookup returns the
        // one added first.
        registry.entries.add(new TranscoderRegistry.Entry<>(Bitmap.class, byte[].class, bytes));
        registry.entries.add(new TranscoderRegistry.Entry<>(Bitmap.class, byte[].class, new BitmapBytesTranscoder()));
        assertSame(bytes, registry.getTranscoder(Bitmap.class, byte[].class));
        // Both entries match, yet byte[] appears only once in the list.
        assertEquals(Collections.singletonList(byte[].class), registry.getTranscodeClasses(Bitmap.class, byte[].class));
        // No conversion needed: the unit transcoder hands the resource back.
        Resource<Bitmap> resource = new BitmapResource(bitmap(), new BitmapPoolAdapter());
        // Object has no entry, yet a transcoder comes back and returns the very resource it was
        // given.
        assertSame(resource, registry.getTranscoder(Bitmap.class, Object.class).transcode(resource, new Options()));
        assertEquals(Collections.singletonList(Object.class), registry.getTranscodeClasses(Bitmap.class, Object.class));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> registry.getTranscoder(Drawable.class, byte[].class));
        assertTrue(e.getMessage().startsWith("No transcoder registered to transcode from"));
        // A missing pair throws from getTranscoder but gives an empty list here.
        assertTrue(registry.getTranscodeClasses(Drawable.class, byte[].class).isEmpty());
    }

    @Test
    public void bitmapBecomesJpegBytes() {
        byte[] jpeg = new BitmapBytesTranscoder().transcode(new BitmapResource(bitmap(), new BitmapPoolAdapter()), new Options()).get();
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
        // Reading width 4 back shows that a whole image was written, not only a header.
        assertEquals(4, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void drawableTranscoderPicksByTheDrawablesClass() {
        // The third argument is cast to the raw ResourceTranscoder type, hence the unchecked
        // suppression.
        DrawableTranscoder transcoder = new DrawableTranscoder(new BitmapPoolAdapter(), new BitmapBytesTranscoder(), (ResourceTranscoder) new BitmapBytesTranscoder());
        BitmapDrawable drawable = new BitmapDrawable(ApplicationProvider.getApplicationContext().getResources(), bitmap());
        Resource<byte[]> bytes = transcoder.transcode(new SimpleResource<>(drawable), new Options());
        // A leading 0xFF shows that the BitmapDrawable went down the bitmap-to-JPEG path.
        assertEquals((byte) 0xFF, bytes.get()[0]);
        // A ColorDrawable gives null, not an exception, so callers must check the result.
        assertNull(transcoder.transcode(new SimpleResource<>(new ColorDrawable()), new Options()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void castResourceListenerWrapsABitmapAsADrawable() {
        CastResourceListener listener = new CastResourceListener(ApplicationProvider.getApplicationContext().getResources());
        Bitmap source = bitmap();
        Resource<BitmapDrawable> drawable = listener.transcode(new BitmapResource(source, new BitmapPoolAdapter()), new Options());
        // Same instance: the drawable wraps the source bitmap without copying it.
        assertSame(source, drawable.get().getBitmap());
        // A null resource yields null rather than throwing.
        assertNull(listener.transcode(null, new Options()));
    }
}
