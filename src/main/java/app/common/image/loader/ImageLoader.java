/*
 * Loads bitmaps by address off the main thread and shows them in views. displayImage and loadImage
 * take a size (from the view or an ImageSize) and options, and all go through start. start tags
 * the view, runs loadSync on the shared load executor and posts the result back through main.
 * loadSync first looks in the shared memory cache under a size-qualified key and only on a miss
 * decodes through app.common.util.ImageLoader. Listeners get onStarted, then onComplete or
 * onFailed; listeners of the other interface are adapted by wrap.
 */
package app.common.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.activity.ActivityTracker;

/**
 * 图片加载器: 按地址 (http(s)、file:// 或本地路径) 在后台加载位图, 放入内存缓存,
 * 再在主线程显示到 ImageView 并告知监听者 (ImageLoadingBase)。
 * 下载与磁盘缓存由 app.common.util.ImageLoader 完成。
 */
public class ImageLoader {

    public static ImageLoader instance;

    /**
     * Bound to the main looper, so view updates and listener callbacks after a load run on the UI
     * thread.
     */
    public final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * The bitmap already in memory for the address, or null.
     */
    public Bitmap getBitmap(String uri) {
        // Looks only in memory; a null address gives null without touching the cache.
        return uri == null ? null : app.common.util.ImageLoader.MEMORY.get(uri);
    }

    public Bitmap getCachedBitmap(String uri) {
        return getBitmap(uri);
    }

    /**
     * Loads the bitmap here and now (call it off the main thread); null when it cannot be read.
     */
    public Bitmap loadImageSync(String uri) {
        return loadSync(uri, 0, 0, true);
    }

    public Bitmap loadFromFile(String path) {
        // Decodes the file at full size on the calling thread and bypasses the memory cache.
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    public Bitmap getScaledBitmap(String uri, ImageSize size) {
        // A null size means width and height 0, that is, no scaling and the plain uri as cache
        // key.
        return loadSync(uri, size == null ? 0 : size.getWidth(), size == null ? 0 : size.getHeight(), true);
    }

    /** A local image file scaled to the size. */
    public Bitmap loadBitmap(String path, ImageSize size) {
        return getScaledBitmap(path, size);
    }

    public Bitmap loadSync(String uri, int width, int height, boolean cache) {
        if (uri == null) {
            return null;
        }
        // Sized loads get their own cache entry: "a.png" at 100x50 is stored as "a.png#100x50",
        // while a 0x0 load uses "a.png", so a scaled copy never stands in for the full image.
        String key = width > 0 || height > 0 ? uri + "#" + width + "x" + height : uri;
        Bitmap cached = getBitmap(key);
        if (cached != null) {
            return cached;
        }
        // A cache miss decodes through the shared decoder with the context of the tracked
        // activity; with cache false the bitmap is returned but not stored.
        Bitmap bitmap = app.common.util.ImageLoader.decode(ActivityTracker.getInstance().getContext(), uri, width, height);
        if (bitmap != null && cache) {
            app.common.util.ImageLoader.MEMORY.put(key, bitmap);
        }
        return bitmap;
    }

    /**
     * Loads in the background; shows the bitmap in the view (when given) and tells the listener.
     */
    public void displayImage(final String uri, final ImageView view, Object options, final ImageLoadingBase listener, Object progressListener) {
        final ImageOptions opts = options instanceof ImageOptions ? (ImageOptions) options : null;
        // The size is read at call time; a view not yet laid out reports 0x0, which loads at full
        // size.
        final int width = view == null ? 0 : view.getWidth();
        final int height = view == null ? 0 : view.getHeight();
        start(uri, view, opts, width, height, listener);
    }

    public void displayImage(String uri, ImageView view) {
        displayImage(uri, view, null, null, null);
    }

    public void displayImage(String uri, ImageView view, ImageOptions options) {
        displayImage(uri, view, options, null, null);
    }

    public void loadImage(String uri, ImageSize size, Object options, ImageLoadingBase listener, Object progressListener) {
        ImageOptions opts = options instanceof ImageOptions ? (ImageOptions) options : null;
        start(uri, null, opts, size == null ? 0 : size.getWidth(), size == null ? 0 : size.getHeight(), listener);
    }

    public void loadImage(String uri, ImageSize size, ImageLoadingBase listener) {
        loadImage(uri, size, null, listener, null);
    }

    public void loadImage(String uri, ImageLoadingBase listener) {
        start(uri, null, null, 0, 0, listener);
    }

    public void load(String uri, ImageLoadingBase listener) {
        loadImage(uri, listener);
    }

    public void loadImage(String uri, ImageLoadingListener2 listener) {
        // Adapts the listener so it goes through the same start path as an ImageLoadingBase.
        loadImage(uri, wrap(listener));
    }

    public void loadImage(String uri, ImageSize size, Object options, ImageLoadingListener2 listener, Object progressListener) {
        loadImage(uri, size, options, wrap(listener), progressListener);
    }

    public void load(String uri, ImageLoadingListener2 listener) {
        loadImage(uri, wrap(listener));
    }

    /**
     * Passes each step on to an ImageLoadingListener2; a failure comes as a LoadingException.
     */
    public static ImageLoadingBase wrap(final ImageLoadingListener2 listener) {
        if (listener == null) {
            return null;
        }
        // Each step is forwarded unchanged except onFailed, where the cause is wrapped in a
        // LoadingException to fit the other interface.
        return new ImageLoadingBase() {
            @Override
            public void onStarted(String imageUri, View view) {
                listener.onStarted(imageUri, view);
            }

            @Override
            public void onComplete(String imageUri, View view, Bitmap bitmap) {
                listener.onComplete(imageUri, view, bitmap);
            }

            @Override
            public void onFailed(String imageUri, View view, Throwable cause) {
                listener.onFailed(imageUri, view, new com.fanzhou.image.loader.LoadingException(cause));
            }

            @Override
            public void onCancelled(String imageUri, View view) {
                listener.onCancelled(imageUri, view);
            }
        };
    }

    public void clearCache() {
        // Empties the whole shared memory cache, including entries stored by other users of
        // app.common.util.ImageLoader.MEMORY.
        app.common.util.ImageLoader.MEMORY.evictAll();
    }

    public void start(final String uri, final ImageView view, final ImageOptions opts, final int width, final int height, final ImageLoadingBase listener) {
        if (view != null) {
            // Tags the view with its latest address, so that a result for an older request to a
            // reused view can be recognised and dropped.
            view.setTag(com.elnoren.mobile.R.id.base_b_image_url, uri);
            if (opts != null && opts.placeholder != 0) {
                view.setImageResource(opts.placeholder);
            }
        }
        if (listener != null) {
            // onStarted runs on the caller's thread before any check, so even an empty address
            // gets onStarted followed by onFailed.
            listener.onStarted(uri, view);
        }
        if (uri == null || uri.length() == 0) {
            if (listener != null) {
                listener.onFailed(uri, view, new IllegalArgumentException("empty image address"));
            }
            return;
        }
        // Without options the bitmap is kept in memory; with options it follows cacheInMemory.
        final boolean cache = opts == null || opts.cacheInMemory;
        app.common.util.ImageLoader.LOAD_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a loader thread; a null result means the address could not be read.
                final Bitmap bitmap = loadSync(uri, width, height, cache);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The bitmap is set only when the view still carries this address; the
                        // listener is told either way.
                        if (view != null && uri.equals(view.getTag(com.elnoren.mobile.R.id.base_b_image_url)) && bitmap != null) {
                            // A RoundedDisplayer draws a rounded copy for the view, while the
                            // listener still receives the original bitmap.
                            view.setImageBitmap(opts != null && opts.displayer instanceof RoundedDisplayer
                                    ? ((RoundedDisplayer) opts.displayer).display(bitmap) : bitmap);
                        }
                        if (listener == null) {
                            return;
                        }
                        if (bitmap != null) {
                            listener.onComplete(uri, view, bitmap);
                        } else {
                            // An unreadable address reaches the listener as an IOException that
                            // names it.
                            listener.onFailed(uri, view, new java.io.IOException("cannot load " + uri));
                        }
                    }
                });
            }
        });
    }
}
