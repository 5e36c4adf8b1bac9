/*
 * When a photo finishes loading with a non-null bitmap, keeps the bitmap on its owner, shows it in
 * the given holder's image view and writes it to the cache file for the owner's image URL, while
 * the other loader events do nothing.
 */
package app.feedback;

import android.graphics.Bitmap;
import android.view.View;

import app.common.util.StringUtils;

import app.common.io.FileUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class PhotoLoadingListener implements ImageLoadingListener {
    public final MeetingEventListener owner;
    public final MeetingEventListener.ViewHolder holder;

    public PhotoLoadingListener(MeetingEventListener owner, MeetingEventListener.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        MeetingEventListener.setBitmap(owner, bitmap);
        holder.imageView.setImageBitmap(bitmap);
        // The cache path comes from the owner's stored image URL, not the imageUri passed in, and
        // an empty path only skips the save, because the image has already been shown.
        String path = FileUtils.getCachePath(MeetingEventListener.getImageUrl(owner));
        if (!StringUtils.isEmpty(path)) {
            MeetingEventListener.saveBitmap(bitmap, new File(path));
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
