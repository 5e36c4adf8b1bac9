/*
 * Image-loading callback that writes a loaded cover bitmap to the file given at construction,
 * using ImageLoader.saveBitmap. The start, cancel and failure events do nothing, so a file is
 * written only when loading completes with a bitmap.
 */
package rss.task;

import android.graphics.Bitmap;
import android.view.View;

import app.common.util.ImageLoader;

import app.common.image.ImageLoadingListener;

import com.elnoren.mobile.rss.RssDownloadService;
import com.fanzhou.image.loader.LoadingException;

import java.io.File;

public class CoverSaveListener implements ImageLoadingListener {
    public final RssDownloadService.DownloadTask task;
    public final File file;

    public CoverSaveListener(RssDownloadService.DownloadTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void onStarted(String imageUri, View view) {
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap bitmap) {
        // A completed load without a bitmap writes nothing and leaves any existing file untouched.
        if (bitmap == null) return;
        ImageLoader.saveBitmap(bitmap, file.toString());
    }

    @Override
    public void onCancelled(String imageUri, View view) {
    }

    @Override
    public void onFailed(String imageUri, View view, LoadingException e) {
    }
}
