/*
 * Finishes the caching step of ImageLoadTask. A loaded bitmap is written to the cache path the
 * task chose, and then the owning banner's adapter is refreshed.
 */
package b.f.q.banner.impl;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.load.ImageLoadingBase;
import app.common.util.ImageLoader;

/**
 * 保存轮播图片到磁盘的回调。
 */
public class ImageSaveCallback extends ImageLoadingBase {

    public final ImageLoadTask owner;
    public final String path;

    public ImageSaveCallback(ImageLoadTask owner, String path) {
        super();
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap skips both the save and the refresh.
        if (loadedImage != null) {
            ImageLoader.saveBitmap(loadedImage, path);
            // Reaches the adapter through the task's owner field.
            BannerFragment.getAdapter(owner.owner).notifyDataSetChanged();
        }
    }
}
