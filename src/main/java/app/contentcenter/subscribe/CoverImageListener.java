/*
 * Image loading callback that writes a downloaded cover to disk and then resets the state of one
 * ContentCenterResourceActivity page. Only onComplete does work; the start, failure and cancel
 * callbacks are empty, so a failed load leaves the page state as it was.
 */
package app.contentcenter.subscribe;

import android.graphics.Bitmap;
import android.view.View;

import app.main.graphics.BitmapUtils;
import app.common.image.loader.ImageLoadingListener2;

import com.elnoren.mobile.contentcenter.ui.ContentCenterResourceActivity;
import com.fanzhou.image.loader.LoadingException;

public class CoverImageListener implements ImageLoadingListener2 {

    public final ContentCenterResourceActivity activity;

    /**
     * Used as the save location handed to BitmapUtils.saveBitmap, not as the address the image was
     * loaded from.
     */
    public final String url;

    public final ContentCenterResourceActivity.ResourcePageHolder pageHolder;

    public CoverImageListener(ContentCenterResourceActivity activity, String url,
                              ContentCenterResourceActivity.ResourcePageHolder pageHolder) {
        this.activity = activity;
        this.url = url;
        this.pageHolder = pageHolder;
    }

    @Override
    public void onStarted(String imageUri, View view) {
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap bitmap) {
        // A null bitmap returns early, so nothing is written and the page is not reset.
        if (bitmap == null) {
            return;
        }
        BitmapUtils.saveBitmap(bitmap, url);
        ContentCenterResourceActivity.resetPageState(activity, pageHolder);
    }

    @Override
    public void onFailed(String imageUri, View view, LoadingException e) {
    }

    @Override
    public void onCancelled(String imageUri, View view) {
    }
}
