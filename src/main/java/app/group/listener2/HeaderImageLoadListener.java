/*
 * Image-load callback for the group message header. It shows a loaded bitmap in the header icon.
 * When the image came from a URL and no file exists yet at imagePath, it starts a new thread
 * running BitmapSetRunnable with this listener and the bitmap.
 */
package app.group.listener2;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.ImageLoadingBase;

import app.common.util.StringUtils3;

import com.elnoren.mobile.group.ui.ViewGroupMessageHeader;

import java.io.File;

public class HeaderImageLoadListener extends ImageLoadingBase {
    public final ViewGroupMessageHeader header;
    public final String imagePath;

    public HeaderImageLoadListener(ViewGroupMessageHeader headerView, String filePath) {
        this.header = headerView;
        this.imagePath = filePath;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        // A failed load with no bitmap leaves the icon as it was.
        if (loadedImage == null) {
            return;
        }
        ViewGroupMessageHeader.getIconView(header).setImageBitmap(loadedImage);
        if (StringUtils3.isUrl(imageUri) && !StringUtils3.isEmpty(imagePath)) {
            File file = new File(imagePath);
            if (!file.exists()) {
                new Thread(new BitmapSetRunnable(this, loadedImage)).start();
            }
        }
    }
}
