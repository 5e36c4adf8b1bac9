/*
 * Caches each bitmap that finishes loading under a key fixed at construction, and shows it in the
 * target ImageView only if that view is still tagged with the same URI.
 */
package app.misavio.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.common.image.loader.ImageLoadingBase;
import app.common.util.ImageLoader;

/**
 * 图片加载的监听器.
 */

public class ImageLoadListener extends ImageLoadingBase {
    // 宿主的代理.
    public final ReaderListAdapter host;
    public final String cacheKey;
    public final ImageView imageView;

    public ImageLoadListener(final ReaderListAdapter host, final String cacheKey, final ImageView imageView) {
        super();
        this.host = host;
        this.cacheKey = cacheKey;
        this.imageView = imageView;
    }

    @Override
    public void onComplete(final String imageUri, final View view, final Bitmap loadedImage) {
        // A null bitmap is neither cached nor shown.
        if (loadedImage != null) {
            // Caching comes before the tag check, so the bitmap is cached even when the view now
            // shows another image.
            ImageLoader.cacheBitmap(loadedImage, cacheKey);
            //防止视图复用时设置了别的图片
            if (imageUri.equals(imageView.getTag())) {
                imageView.setImageBitmap(loadedImage);
            }
        }
    }


}
