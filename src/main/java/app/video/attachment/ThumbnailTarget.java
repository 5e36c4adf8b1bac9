/*
 * Glide target that shows a loaded bitmap as the video player's thumbnail, using a new
 * center-cropped ImageView built on the activity.
 */
package app.video.attachment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.common.util.ImageLoader;

import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;

public class ThumbnailTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    public final AttachmentVideoActivity activity;

    public ThumbnailTarget(AttachmentVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bmp, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        // The bitmap arrives asynchronously and may come after the activity is destroyed. In that
        // case nothing is created or set.
        if (ImageLoader.isDestroyed(this.activity)) {
            return;
        }
        // Only a live, unrecycled bitmap is used; otherwise the callback ends without changing the
        // player.
        if (bmp != null && !bmp.isRecycled()) {
            ImageView iv = new ImageView(this.activity);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageBitmap(bmp);
            AttachmentVideoActivity.getVideoPlayer(this.activity).setThumbImageView(iv);
        }
    }
}
