/*
 * Image-load callback for one member avatar. When loading finishes with a bitmap and the target
 * view exists, the loaded image is shown in the circular view. The bitmap and url given at
 * construction are then passed to ImageLoader.cacheBitmap.
 */
package app.contacts.ui;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.ImageLoadingBase;
import app.common.util.ImageLoader;

import com.fanzhou.widget.CircleImageView;

/**
 * 用户头像加载.
 */
public class AvatarLoadListener extends ImageLoadingBase {
    public final MemberListAdapter holder;
    public final CircleImageView avatarView;
    public final Bitmap bitmap;
    public final String url;

    public AvatarLoadListener(MemberListAdapter holder, CircleImageView avatarView, Bitmap bitmap, String url) {
        this.holder = holder;
        this.avatarView = avatarView;
        this.bitmap = bitmap;
        this.url = url;
    }


    @Override
    public void onComplete(final String imageUri, final View container, final Bitmap loadedImage) {
        // A null result or a missing view leaves the view unchanged and skips caching.
        if (loadedImage != null && avatarView != null) {
            avatarView.setImageBitmap(loadedImage);
            ImageLoader.cacheBitmap(bitmap, url);
        }
    }
}
