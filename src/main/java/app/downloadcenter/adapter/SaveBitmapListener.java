/*
 * Image-loading callback that writes a loaded bitmap to the given path. It does so only when a
 * bitmap arrived and the save flag is false; otherwise the result is dropped.
 */
package app.downloadcenter.adapter;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.ImageLoadingBase;
import app.common.util.ImageLoader;

public class SaveBitmapListener extends ImageLoadingBase {
    public final DownloadCenterAdapter adapter ;
    public final boolean save ;
    public final String path;

    public SaveBitmapListener(DownloadCenterAdapter adapter, boolean save, String path) {
        this.adapter = adapter;
        this.save = save;
        this.path = path;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap bitmap) {
        // A null bitmap means loading produced nothing, so there is nothing to write. When save is
        // true, writing is skipped as well.
        if (bitmap != null && !save) {
            ImageLoader.saveBitmap(bitmap, path);
        }
    }


}
