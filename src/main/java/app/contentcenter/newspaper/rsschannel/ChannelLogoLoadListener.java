/*
 * Image-load callback used by ChannelListLoadTask. When a download completes with a bitmap, it
 * writes the bitmap to the large-logo path the task computed and refreshes the fragment's adapter
 * so rows can use the file.
 */
package app.contentcenter.newspaper.rsschannel;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.loader.ImageLoadingListener2;
import app.main.graphics.BitmapUtils;

import com.fanzhou.image.loader.LoadingException;

/**
 * Saves a downloaded channel logo to its local path and refreshes the list.
 */
public class ChannelLogoLoadListener implements ImageLoadingListener2 {

    public final String imagePath;
    public final ChannelListLoadTask outer;

    public ChannelLogoLoadListener(ChannelListLoadTask outer, String imagePath) {
        this.outer = outer;
        this.imagePath = imagePath;
    }

    @Override
    public void onStarted(String imageUri, View view) {
    }

    /**
     * Start, failure and cancel are ignored. After a failure the file stays missing, so the next
     * progress update for that channel requests the logo again.
     */
    @Override
    public void onFailed(String imageUri,
            View view,
            LoadingException failReason) {
    }

    @Override
    public void onComplete(String imageUri,
                           View view,
                           Bitmap loadedImage) {
        // logo已下载，存如指定的本地地址
        if (loadedImage != null) {
            BitmapUtils.saveBitmap(loadedImage, imagePath);
            // The refresh comes after the save, so rows redrawn by it can already read the new
            // file.
            outer.fragment.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancelled(String imageUri,
                            View view) {
    }

}
