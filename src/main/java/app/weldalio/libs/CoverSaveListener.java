/*
 * Saves a finished cover image to a fixed file path, then asks the fragment's list adapter to
 * redraw so its rows are rebuilt after the file exists.
 */
package app.weldalio.libs;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.loader.ImageLoadingBase;
import app.common.util.ImageLoader;

public class CoverSaveListener extends ImageLoadingBase {
    public final BestLibsFragment owner;
    public final String imagePath;

    public CoverSaveListener(BestLibsFragment fragment, String imagePath) {
        this.owner = fragment;
        this.imagePath = imagePath;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap means the load produced no image, so nothing is written and the list is
        // not redrawn.
        if (loadedImage != null) {
            ImageLoader.saveBitmap(loadedImage, this.imagePath); //将bitmap对象存成一个文件
            BestLibsFragment.getAdapter(this.owner).notifyDataSetChanged();
        }
    }
}
