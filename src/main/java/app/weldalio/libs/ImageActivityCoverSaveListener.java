/*
 * Handles a finished cover image for the image activity by handing the bitmap to the helper and
 * writing it to the given file path. A null bitmap is ignored.
 */
package app.weldalio.libs;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.loader.ImageLoadingBase;
import app.common.util.ImageLoader;

import com.elnoren.mobile.weldalio.ui.WeldaLioLibImageActivity;

public class ImageActivityCoverSaveListener extends ImageLoadingBase {
    public final WeldaLioLibImageActivity.ImageActivityHelper owner;
    public final String imagePath;

    public ImageActivityCoverSaveListener(WeldaLioLibImageActivity.ImageActivityHelper helper, String path) {
        this.owner = helper;
        this.imagePath = path;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // The helper receives the bitmap before it is saved, so the cover can be set without
            // waiting for the file write.
            WeldaLioLibImageActivity.ImageActivityHelper.setCoverBitmap(this.owner, loadedImage);
            ImageLoader.saveBitmap(loadedImage, this.imagePath);
        }
    }
}
