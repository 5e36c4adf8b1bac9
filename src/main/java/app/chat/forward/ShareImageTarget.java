/*
 * Glide target that shows the loaded share image on the share-to-chat screen and makes the image
 * open a preview when tapped.
 */
package app.chat.forward;

import android.graphics.Bitmap;
import android.view.View;

import app.common.util.BitmapScaler;
import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;

import com.elnoren.mobile.forward.ShareToChatActivity;

/**
 * 聊天分享图片加载target
 */
public class ShareImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    public final ShareToChatActivity activity;
    public final String imagePath;

    public ShareImageTarget(ShareToChatActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        // A result that arrives after the activity is destroyed is dropped, so no view is touched.
        if (ImageLoader.isActivityDestroyed(activity)) {
            return;
        }
        // A null bitmap leaves the image view unchanged and without a click listener.
        if (resource != null) {
            // dp2px turns 168 dp into pixels for this screen, and that value is passed to
            // BitmapScaler as both the target width and the target height.
            int dp = DisplayUtils.dp2px(activity, 168.0F);
            resource = BitmapScaler.scale(resource, dp, dp);
            ShareToChatActivity.getShareImageView(activity).setImageBitmap(resource);
            ShareToChatActivity.getShareImageView(activity).setVisibility(View.VISIBLE);
            ShareToChatActivity.getShareImageView(activity).setOnClickListener(new ShareImageClickListener(this));
        }
    }
}
