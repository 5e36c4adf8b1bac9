/*
 * Saves a finished cover image to the given path and then refreshes the pager adapter so pages are
 * redrawn after the file exists. A null bitmap skips both steps.
 */
package app.weldalio.libs;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.loader.ImageLoadingBase;
import app.common.util.ImageLoader;

public class RankCoverSaveListener extends ImageLoadingBase {
    public final ChatMessageAdapter owner;
    public final String imagePath;


    public RankCoverSaveListener(ChatMessageAdapter adapter, String imagePath) {
        this.owner = adapter;
        this.imagePath = imagePath;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            ImageLoader.saveBitmap(loadedImage, this.imagePath); //将bitmap对象存成一个文件
            ChatMessageAdapter.getPagerAdapter(this.owner).notifyDataSetChanged();
        }
    }
}
