/*
 * Picks a crop size once an image has loaded, then starts GroupProfileFragment2's crop using the
 * image source and that size.
 */
package app.group.listener2;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.loader.ImageLoadingBase;

public class ImageLoadCallback extends ImageLoadingBase {

    public final GroupProfileFragment2 holder;

    public ImageLoadCallback(GroupProfileFragment2 holder) {
        this.holder = holder;
    }

    @Override
    public void onComplete(String source, View view, Bitmap bitmap) {
        if (bitmap != null) {
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            int maxWidth;
            // The crop width is 1024 when both sides are at least 1024. Otherwise it is the
            // shorter side, raised to at least 180. For example, 800x600 gives 600, 2000x900 gives
            // 900, and 150x120 gives 180.
            if (bw >= 1024 && bh >= 1024) {
                maxWidth = 1024;
            } else {
                maxWidth = (bw > bh) ? bh : bw;
                if (maxWidth < 180) {
                    maxWidth = 180;
                }
            }

            // The bitmap is only measured here. It is recycled before the crop starts, and the
            // crop works from the source string.
            bitmap.recycle();
            GroupProfileFragment2.runCropImage(holder, source, maxWidth, 61424);
        }
    }
}
