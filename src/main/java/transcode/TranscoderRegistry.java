/*
 * Keeps a list of transcoder entries, each linking a source class to a result class. Under the
 * instance lock it answers two questions: which transcoder to use for a pair of classes, and which
 * result classes can be reached. Both lookups return early when the source type already fits the
 * target, and otherwise scan the entries in list order.
 */
package transcode;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.ArrayList;
import java.util.Iterator;

public final class TranscoderRegistry {
    /**
     * Holds Entry objects and is scanned in list order, so when several entries match, the
     * earliest one wins.
     */
    public final ArrayList entries = new ArrayList();

    public static final class Entry<Z, R> {

        public final Class<Z> sourceClass;
        public final Class<R> resourceClass;

        public final ResourceTranscoder<Z, R> transcoder;

        public Entry(Class<Z> sourceClass, Class<R> resourceClass, ResourceTranscoder<Z, R> resourceTranscoder) {
            this.sourceClass = sourceClass;
            this.resourceClass = resourceClass;
            this.transcoder = resourceTranscoder;
        }
    }

    public TranscoderRegistry() {
    }

    public final synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(Class<Z> fromClass, Class<R> toClass) {
        // No conversion needed when the source already is the requested type
        if (toClass.isAssignableFrom(fromClass)) {
            // UnitTranscoder hands the input back unchanged, because no conversion is needed.
            return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
        }
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            Entry entry = (Entry) it.next();
            // Matching uses subtypes on both sides. For example, an entry from Bitmap to
            // BitmapDrawable serves a request from Bitmap to Drawable, because Drawable is
            // assignable from BitmapDrawable.
            if (entry.sourceClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(entry.resourceClass)) {
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }
        // Throws instead of returning null when no entry fits the requested pair.
        throw new IllegalArgumentException("No transcoder registered to transcode from " + fromClass + " to " + toClass);
    }

    /**
     * Unlike getTranscoder, this collects every matching result class once each and returns an
     * empty list instead of throwing when nothing matches.
     */
    public final synchronized ArrayList getTranscodeClasses(Class fromClass, Class toClass) {
        ArrayList classes = new ArrayList();
        // When no conversion is needed, the list holds only the target class; a request from
        // BitmapDrawable to Drawable returns [Drawable].
        if (toClass.isAssignableFrom(fromClass)) {
            classes.add(toClass);
            return classes;
        }
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            Entry entry = (Entry) it.next();
            if (entry.sourceClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(entry.resourceClass) && !classes.contains(entry.resourceClass)) {
                classes.add(entry.resourceClass);
            }
        }
        return classes;
    }
}
