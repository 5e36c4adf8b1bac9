/*
 * Image-load callback for a CoverFragment. When loading completes, it gives the bitmap to the
 * fragment and writes it to disk under the url given at construction, not under the imageUri the
 * loader reports.
 */
package b.f.q.banner.impl;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.load.ImageLoadingBase;
import app.common.util.ImageLoader;

/**
 * 加载封面并保存到本地的回调。
 */
public class CoverLoadCallback extends ImageLoadingBase {

    public final CoverFragment owner;
    /**
     * Passed to ImageLoader.saveBitmap as the target of the save.
     */
    public final String url;

    public CoverLoadCallback(CoverFragment owner, String url) {
        super();
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        CoverFragment.setCoverBitmap(owner, loadedImage);
        ImageLoader.saveBitmap(loadedImage, url);
    }
}
