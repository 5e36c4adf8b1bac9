/*
 * Image-load callback from RssChannelAdapter.loadLogo that writes a downloaded large logo to its
 * local path. It does not refresh the list, so the file is used the next time getView binds that
 * row.
 */
package app.contentcenter.newspaper.rsschannel;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.loader.ImageLoadingBase;
import app.main.graphics.BitmapUtils;

public class LargeLogoSaveListener extends ImageLoadingBase {

    public final RssChannelAdapter adapter;
    public final String imagePath;

    public LargeLogoSaveListener (RssChannelAdapter adapter, String imagePath) {
        this.adapter = adapter;
        this.imagePath = imagePath;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap writes nothing, and loadLogo will then request the download again on a
        // later bind.
        if (loadedImage != null) {
            BitmapUtils.saveBitmap(loadedImage, imagePath);
        }
    }
}
