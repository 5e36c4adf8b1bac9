/*
 * Turns a captured frame into a file on disk. When the bitmap arrives it is written with
 * BitmapUtils.saveBitmap and the callback receives true with the file. A null bitmap reports false
 * with the same file and writes nothing.
 */
package video.ui;

import android.graphics.Bitmap;

import video.player.listener.CoverCaptureListener;
import video.player.listener.VideoLoadCallback;

import com.elnoren.videoplayer.view.CXTextureView;

import video.data.BitmapUtils;

import java.io.File;

// 保存截图到本地文件的回调
public class BitmapSaveCallback implements CoverCaptureListener {
    public final CXTextureView textureView;
    public final VideoLoadCallback callback;
    public final File file;

    public BitmapSaveCallback(CXTextureView textureView, VideoLoadCallback callback, File file) {
        this.textureView = textureView;
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        if (bitmap == null) {
            callback.onResult(false, file);
        } else {
            // The save runs before onResult, so the callback fires only after the write call has
            // returned.
            BitmapUtils.saveBitmap(bitmap, file);
            callback.onResult(true, file);
        }
    }
}
