/*
 * Glide target that loads a bitmap only to measure it. It derives a size from the bitmap's
 * dimensions, recycles the bitmap and reports the size to a LoadListener.
 */
package app.group.listener2;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BitmapSizeTarget extends SimpleTarget<Bitmap> {
    public final ImageCropHelper.LoadListener callback;

    public BitmapSizeTarget(ImageCropHelper.LoadListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResourceReady(Bitmap resource,  Transition<? super Bitmap> glideAnimation) {
        if (resource != null) {

            int width = resource.getWidth();
            int height = resource.getHeight();

            int result;

            // Example: 800x600 gives the smaller side, 600; 100x150 is raised to the 180 floor;
            // 2000x1500 gives 1024. The result always lies between 180 and 1024.
            if (width < 1024 || height < 1024) {

                int result0 = width > height ? height : width;
                result = result0 >= 180 ? result0 : 180;

            } else {
                result = 1024;
            }

            // The bitmap is recycled before the callback runs, so it must not be used afterward. A
            // null resource produces no callback at all.
            resource.recycle();

            if (callback != null) {

                callback.onResult(result);
            }
        }

    }
}
