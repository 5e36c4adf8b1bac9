/*
 * Image-loading callback for one category icon in GroupFolderAdapter. When a load completes or
 * fails, it passes the result to GroupFolderAdapter.applyLogo together with the target
 * CircleImageView, a logo name and a default drawable id. After a completed load that produced a
 * bitmap, it also stores that bitmap in the image cache under the key fixed at construction. Start
 * and cancel events are ignored.
 */
package app.note.detail;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.loader.ImageLoadingListener2;

import com.elnoren.mobile.R;
import com.fanzhou.image.loader.LoadingException;
import com.fanzhou.widget.CircleImageView;

import app.common.util.ImageLoader;

public class CategoryIconLoadListener implements ImageLoadingListener2 {

    public final GroupFolderAdapter owner;
    public final CircleImageView iconView;
    public final String cacheKey;

    public CategoryIconLoadListener(GroupFolderAdapter owner, CircleImageView iconView, String cacheKey) {
        this.owner = owner;
        this.iconView = iconView;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onStarted(String s, View view) {

    }

    @Override
    public void onCancelled(String s, View view) {

    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap bitmap) {
        GroupFolderAdapter.applyLogo(owner, iconView, bitmap, "icon_logo_category", R.drawable.app_list_default);
        // A completed load can still hand over a null bitmap; applyLogo is called with it either
        // way, but only a real bitmap is cached.
        if (bitmap != null) {
            ImageLoader.cacheBitmap(bitmap, cacheKey);
        }
    }

    @Override
    public void onFailed(String s, View view, LoadingException e) {
        GroupFolderAdapter.applyLogo(owner, iconView, null, "icon_logo_category",
                R.drawable.app_list_default);
    }
}
