/*
 * Picks a target size for a freshly loaded image, recycles the bitmap, and hands the URI and the
 * size to PublishResourceActivity.handleImageLoaded.
 */
package app.resource.folder;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.loader.ImageLoadingBase;

import com.elnoren.mobile.resource.ui.PublishResourceActivity;

public class PublishImageLoadListener extends ImageLoadingBase {
    public final PublishResourceActivity activity;

    public PublishImageLoadListener(PublishResourceActivity publishResourceActivity) {
        this.activity = publishResourceActivity;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap bitmap) {
        // The size is 1024 when both sides are at least 1024. Otherwise it is the shorter side,
        // but never below 180. For example, 2000x800 gives 800, 150x400 gives 180, and 1200x1100
        // gives 1024.
        int imagefileReloadSize = 180;
        if (bitmap != null) {
            int deviceWidth = bitmap.getWidth();
            int deviceHeight = bitmap.getHeight();
            //如果宽高都大于1024
            if (deviceWidth >= 1024 && deviceHeight >= 1024) {
                imagefileReloadSize = 1024;
            } else {
                //宽度小于高度,目标大小为宽度,大于高度,目标大小为高度
                if (deviceWidth > deviceHeight) {
                    deviceWidth = deviceHeight;
                }
                //小于180,处理大小为180,大于180,处理大小为deviceWidth
                if (deviceWidth >= 180) {
                    imagefileReloadSize = deviceWidth;
                }
            }
            // The bitmap is recycled before the handler runs, so only the URI and the size are
            // passed on. A null bitmap skips the call entirely.
            bitmap.recycle();
            PublishResourceActivity.handleImageLoaded(this.activity, imageUri, imagefileReloadSize, 65442);
        }
    }
}
