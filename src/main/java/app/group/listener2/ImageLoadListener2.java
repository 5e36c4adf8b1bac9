/*
 * After an image loads, picks a crop size from the image's dimensions, recycles the bitmap, and
 * starts the fragment's crop of that image URI with the chosen size.
 */
package app.group.listener2;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.loader.ImageLoadingBase;

public class ImageLoadListener2 extends ImageLoadingBase {
    public final GroupFragment owner;

    public ImageLoadListener2(GroupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap starts no crop.
        if (loadedImage != null) {
            int width = loadedImage.getWidth();
            int height = loadedImage.getHeight();
            // If either side is under 1024, the size is the shorter side, raised to at least 180;
            // otherwise it is 1024. For example, 800x600 gives 600, 120x90 gives 180, and
            // 2000x1500 gives 1024.
            if (width < 1024 || height < 1024) {
                if (width > height) {
                    width = height;
                }
                if (width < 180) {
                    width = 180;
                }
            } else {
                width = 1024;
            }
            // The bitmap is only measured here and is recycled before the crop starts, so it must
            // not be used after this point.
            loadedImage.recycle();
            GroupFragment.startCrop(owner, imageUri, width, 65332);
        }
    }
}
