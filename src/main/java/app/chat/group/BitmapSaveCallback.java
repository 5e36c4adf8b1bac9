/*
 * Puts a saved bitmap to use once the editor reports its saved paths. The first path becomes the
 * video info's title, its local file is passed to the video manager as the cover, and the source
 * bitmap is then recycled.
 */
package app.chat.group;

import android.graphics.Bitmap;

import app.attachment.media.BitmapSaver;
import app.common.file.FileUtils2;

import java.io.File;
import java.util.List;

public class BitmapSaveCallback implements BitmapSaver.EditorCallback {

    public final VideoManager imageSaver;
    public final VideoManager.VideoInfo saveListener;
    public final Bitmap bitmap;

    public BitmapSaveCallback(VideoManager imageSaver, VideoManager.VideoInfo saveListener, Bitmap bitmap) {
        this.imageSaver = imageSaver;
        this.saveListener = saveListener;
        this.bitmap = bitmap;
    }

    @Override
    public void onResult(List<String> savedPaths) {
        // The break ends the loop after one pass, so only the first path is used; an empty list
        // skips all three steps, including the recycle.
        for (String path : savedPaths) {
            saveListener.setTitle(path);
            String localPath = FileUtils2.toLocalPath(path);
            imageSaver.loadCover(new File(localPath), path);
            bitmap.recycle();
            break;
        }
    }

    @Override
    public void onError(String path) {

    }
}
