/*
 * Glide transcoder that compresses a Bitmap resource into JPEG bytes at quality 100. It releases
 * the source resource once compressed and returns the bytes wrapped in a BytesResource.
 */
package transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override // transcode.ResourceTranscoder
    public final Resource<byte[]> transcode(Resource<Bitmap> resource, Options options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        resource.get().compress(this.format, this.quality, byteArrayOutputStream);
        // The bitmap has already been written to the stream, so the source resource is released
        // back to Glide before the result is built.
        resource.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }
}
