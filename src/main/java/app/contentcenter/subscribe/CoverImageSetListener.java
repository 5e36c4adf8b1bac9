/*
 * Puts a channel cover into holder.imageView when the image loader reports back. It falls back to
 * the default_content_center drawable both when loading fails and when it completes with a null
 * bitmap.
 */
package app.contentcenter.subscribe;

import android.graphics.Bitmap;
import android.view.View;

import app.image.loader.ImageLoadingBase;

import com.fanzhou.R;
import com.fanzhou.image.loader.LoadingException;

public class CoverImageSetListener extends ImageLoadingBase {

    public final PlaybackController activityHolder;

    /**
     * Supplies the imageView that receives either the loaded bitmap or the fallback drawable.
     */
    public final PlaybackController.ChangeListener holder;

    public CoverImageSetListener(PlaybackController activityHolder, PlaybackController.ChangeListener holder) {
        this.activityHolder = activityHolder;
        this.holder = holder;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap bitmap) {
        // A completed load with no bitmap is handled the same way as a failure.
        if (null == bitmap) {
            holder.imageView.setImageResource(R.drawable.default_content_center);
            return;
        }

        holder.imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onFailed(String imageUri, View view, LoadingException e) {
        holder.imageView.setImageResource(R.drawable.default_content_center);
    }
}
