/*
 * Once an image has loaded, picks a crop size from its dimensions and starts the crop on
 * GroupProfileFragment.
 */
package app.group.listener2;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.loader.ImageLoadingBase;

public class ImageLoadCompleteListener extends ImageLoadingBase {

    public final GroupProfileFragment host;

    public ImageLoadCompleteListener(GroupProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onComplete(String url, View view, Bitmap bitmap) {
        if (bitmap != null) {
            // For example, 800x600 gives 600; 100x2000 gives 100, which is raised to 180;
            // 2000x1500 gives 1024. A null bitmap starts no crop.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // 1024 for large images, else the shorter side but at least 180
            if ((width < 1024) || (height < 1024)) {
                width = Math.min(width, height);
                if (width < 180) {
                    width = 180;
                }
            } else {
                width = 1024;
            }
            // The bitmap is needed only for its size, so it is recycled before the crop is started
            // from the url.
            bitmap.recycle();
            GroupProfileFragment.invokeCropImage(host, url, width, 61414);
        }
    }
}
