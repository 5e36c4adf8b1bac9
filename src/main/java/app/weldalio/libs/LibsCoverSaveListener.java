/*
 * Saves a finished cover image to the given file path and then redraws the panel's list adapter so
 * rows are rebuilt after the file exists.
 */
package app.weldalio.libs;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.loader.ImageLoadingBase;
import app.common.util.ImageLoader;

public class LibsCoverSaveListener extends ImageLoadingBase {
    public final AvatarPanelCloseListener owner;
    public final String imagePath;


    public LibsCoverSaveListener(AvatarPanelCloseListener callback, String imagePath) {
        this.owner = callback;
        this.imagePath = imagePath;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        // If the bitmap is null, nothing is saved and no redraw happens.
        if (loadedImage != null) {
            ImageLoader.saveBitmap(loadedImage, this.imagePath); //将bitmap对象存成一个文件
            AvatarPanelCloseListener.getAdapter(this.owner).notifyDataSetChanged();
        }
    }
}
