/*
 * Adds one banner item to the adapter, applies the default display options to the banner's cache,
 * resets the banner, and then makes sure the item's image has a copy in the file cache. A load
 * starts only when the cache path is non-empty and no file exists at that path. ImageSaveCallback
 * then writes the image to that path and refreshes the adapter.
 */
package b.f.q.banner.impl;

import app.common.cache.FileUtils2;
import app.common.util.StringUtils3;

import java.io.File;

/**
 * 添加轮播图片并缓存的任务。
 */
public class ImageLoadTask implements Runnable {

    public final BannerFragment owner;
    public final Object item;

    public ImageLoadTask(BannerFragment owner, Object item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        BannerFragment.getAdapter(owner).addItem(item);
        BannerFragment.getCache(owner).setDisplayOptions(BannerFragment.getDefaultOptions(owner));
        BannerFragment.reset(owner);
        String path = owner.getImagePath(item);
        String cachePath = FileUtils2.getCachePath(path);
        // An empty cache path skips the caching step entirely.
        if (!StringUtils3.isEmpty(cachePath)) {
            File file = new File(cachePath);
            // If a file already exists at the cache path, no load is started.
            if (!file.exists()) {
                BannerFragment.getImageLoader(owner).loadImage(path, new ImageSaveCallback(this, cachePath));
            }
        }
    }
}
