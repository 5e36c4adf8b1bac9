/*
 * Drives the preview screen while an image loads: the activity's loading view is shown when
 * loading starts and hidden on completion, cancel or failure. On completion the bitmap is shown in
 * the activity's image view. When a path was given and no file exists there yet, the bitmap is
 * also written to that file, which then becomes the activity's image file. A failure shows a short
 * toast instead.
 */
package app.settings.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.elnoren.mobile.settings.ImagePreviewActivity;
import com.fanzhou.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class ImagePreviewLoadingListener implements ImageLoadingListener{
    public final ImagePreviewActivity activity;
    public final String path;

    public ImagePreviewLoadingListener(ImagePreviewActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
        ImagePreviewActivity.getLoadingViewOf(activity).setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String uri, View image, Bitmap loadedImage) {
        ImagePreviewActivity.getLoadingViewOf(activity).setVisibility(View.GONE);
        ImagePreviewActivity.getImageViewOf(activity).setImageBitmap(loadedImage);
        // Cache the loaded image to the given path if it is not saved yet
        if(path != null) {
            File image1 = new File(path);
            // An existing file is neither overwritten nor passed to setImageFileOf.
            if(!image1.exists()) {
                activity.saveBitmap(loadedImage,image1);
                ImagePreviewActivity.setImageFileOf(activity, image1);
            }
        }

    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        ImagePreviewActivity.getLoadingViewOf(activity).setVisibility(View.GONE);
        Toast.makeText(activity, R.string.loading_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        ImagePreviewActivity.getLoadingViewOf(activity).setVisibility(View.VISIBLE);
    }
}
