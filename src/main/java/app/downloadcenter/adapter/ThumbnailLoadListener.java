/*
 * Image load callback for the editor list that writes a freshly fetched thumbnail to the cache
 * path computed in loadThumbnail, so later binds can load it from disk.
 */
package app.downloadcenter.adapter;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.loader.ImageLoadingBase;
import app.common.util.ImageLoader;

public class ThumbnailLoadListener extends ImageLoadingBase {
    private final boolean isLocalFile;
    private final String localPath;
    private final DownloadEditorAdapter owner;

    public ThumbnailLoadListener(DownloadEditorAdapter owner, boolean isLocalFile, String localPath) {
        this.owner = owner;
        this.isLocalFile = isLocalFile;
        this.localPath = localPath;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        // Skipped when the image already came from that file or when no bitmap was decoded.
        if (loadedImage != null && !isLocalFile) {
            ImageLoader.saveBitmap(loadedImage, localPath);
        }
    }
}
