/*
 * Saves a finished cover image to the given file path, then redraws the panel's list adapter so
 * its rows are rebuilt after the file exists.
 */
package app.weldalio.libs;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.loader.ImageLoadingBase;
import app.common.util.ImageLoader;

public class MyLibsCoverSaveListener extends ImageLoadingBase {
    public final AvatarPanelCloseListener owner;
    public final String imagePath;


    public MyLibsCoverSaveListener(AvatarPanelCloseListener callback, String imagePath) {
        this.owner = callback;
        this.imagePath = imagePath;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap skips both the save and the redraw.
        if (loadedImage != null) {
            ImageLoader.saveBitmap(loadedImage, this.imagePath); //将bitmap对象存成一个文件
            AvatarPanelCloseListener.getAdapter(this.owner).notifyDataSetChanged();
        }
    }
}
