/*
 * Load and display settings made through a builder: the builder's public fields hold the choices,
 * and each setter returns the builder for chaining. build copies the fields into the final fields
 * of a new ImageOptions.
 */
package app.common.image.loader;

import android.graphics.BitmapFactory;

/**
 * How an image is loaded and shown: kept in memory and/or on disk, decoding options, the
 * picture shown while loading, and a displayer that draws the bitmap (rounded corners...).
 */
public class ImageOptions {

    public final boolean cacheInMemory;
    public final boolean cacheOnDisk;
    public final BitmapFactory.Options decodingOptions;
    /**
     * A resource id; 0 means no placeholder, and ImageLoader.start sets one only when it is
     * non-zero.
     */
    public final int placeholder;
    /**
     * Typed as Object; ImageLoader uses it only when it is a RoundedDisplayer, and otherwise shows
     * the bitmap as loaded.
     */
    public final Object displayer;

    public ImageOptions(ImageOptionsBuilder b) {
        this.cacheInMemory = b.cacheInMemory;
        this.cacheOnDisk = b.cacheOnDisk;
        this.decodingOptions = b.decodingOptions;
        this.placeholder = b.placeholder;
        this.displayer = b.displayer;
    }

    public static class ImageOptionsBuilder {
        /**
         * Both caches default to on, so options built without setting them cache in memory and on
         * disk.
         */
        public boolean cacheInMemory = true;
        public boolean cacheOnDisk = true;
        public BitmapFactory.Options decodingOptions;
        public int placeholder;
        public Object displayer;

        public ImageOptionsBuilder cacheInMemory(boolean cache) {
            this.cacheInMemory = cache;
            return this;
        }

        public ImageOptionsBuilder cacheOnDisk(boolean cache) {
            this.cacheOnDisk = cache;
            return this;
        }

        public ImageOptionsBuilder setCacheInMemory(boolean cache) {
            return cacheInMemory(cache);
        }

        public ImageOptionsBuilder setCacheOnDisk(boolean cache) {
            return cacheOnDisk(cache);
        }

        /**
         * Switches memory and disk caching together.
         */
        public ImageOptionsBuilder setCacheEnabled(boolean cache) {
            return cacheInMemory(cache).cacheOnDisk(cache);
        }

        public ImageOptionsBuilder decodingOptions(BitmapFactory.Options options) {
            this.decodingOptions = options;
            return this;
        }

        public ImageOptionsBuilder setDecodingOptions(BitmapFactory.Options options) {
            return decodingOptions(options);
        }

        public ImageOptionsBuilder placeholder(int resId) {
            this.placeholder = resId;
            return this;
        }

        public ImageOptionsBuilder displayer(Object displayer) {
            this.displayer = displayer;
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }

    /**
     * The same builder under a shorter name; its setters still return ImageOptionsBuilder.
     */
    public static class Builder extends ImageOptionsBuilder {
    }
}
