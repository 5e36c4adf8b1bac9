/*
 * Caps the loader's bitmap cache by total bytes instead of by entry count.
 */
package app.image.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The loader's in-memory bitmaps, bounded by their size in bytes.
 */
public class MemoryCache extends LruCache<String, Bitmap> {
    public final ImageLoader loader;

    public MemoryCache(ImageLoader loader, int maxSize) {
        super(maxSize);
        this.loader = loader;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // LruCache otherwise counts each entry as 1, so this override is what makes maxSize a byte
        // budget.
        return value.getByteCount();
    }
}
