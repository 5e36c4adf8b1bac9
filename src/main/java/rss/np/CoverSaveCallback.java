/*
 * Image-loading listener that writes a finished cover bitmap to the given path. It then posts
 * MSG_IMAGE_READY to the owning NpChannelHandlerTask's handler; start, failure and cancel are
 * ignored.
 */
package rss.np;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.loader.ImageLoadingListener2;
import app.main.graphics.BitmapUtils;

import com.fanzhou.image.loader.LoadingException;

public class CoverSaveCallback implements ImageLoadingListener2 {
    public final NpChannelHandlerTask owner;
    public final String path;

    public CoverSaveCallback(NpChannelHandlerTask owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onStarted(String imageUri, View view) {
    }

    @Override
    public void onFailed(String imageUri, View view, LoadingException e) {
    }

    @Override
    public void onCancelled(String imageUri, View view) {
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap bitmap) {
        // A null bitmap means nothing is saved and no message is posted.
        if (bitmap == null) {
            return;
        }

        BitmapUtils.saveBitmap(bitmap, path);

        // The handler is read when the image completes, not when loading started; with no handler
        // the cover is saved silently.
        if (NpChannelHandlerTask.handlerOf(owner) != null) {
            NpChannelHandlerTask.handlerOf(owner).obtainMessage(NpChannelHandlerTask.MSG_IMAGE_READY).sendToTarget();
        }
    }
}
