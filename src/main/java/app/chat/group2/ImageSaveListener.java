package app.chat.group2;

import android.graphics.Bitmap;
import android.view.View;

import app.common.util.ImageLoader;

import app.common.image.listener.ImageLoadingBase;

/**
 * 图片加载完成后按需保存到指定路径.
 */
public class ImageSaveListener extends ImageLoadingBase {

    public final String path;
    /**
     * When true, the loaded image is never written to disk.
     */
    public final boolean skipSave;

    public final MissionAdapter adapter;

    /**
     * Instantiates a new Image save listener.
     *
     * @param missionAdapter the adapter
     * @param skipSave       whether saving is skipped
     * @param path           the target path
     */
    public ImageSaveListener(MissionAdapter missionAdapter, boolean skipSave, String path) {
        adapter = missionAdapter;
        this.skipSave = skipSave;
        this.path = path;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        // A failed load gives a null bitmap, and nothing is saved in that case.
        if (loadedImage != null && !skipSave) {
            ImageLoader.saveBitmap(loadedImage, path);
        }
    }

}
