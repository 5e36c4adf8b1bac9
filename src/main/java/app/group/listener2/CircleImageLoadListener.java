/*
 * Listens for a category logo load. On completion or failure it updates the round image view, but
 * only if the view's tag still equals this listener's save path. On success it also writes the
 * bitmap to that path.
 */
package app.group.listener2;

import android.graphics.Bitmap;
import android.view.View;

import com.elnoren.mobile.R;
import com.fanzhou.image.loader.LoadingException;
import com.fanzhou.widget.CircleImageView;

import app.common.image.loader.ImageLoadingListener2;
import app.common.util.ImageLoader;

public class CircleImageLoadListener implements ImageLoadingListener2 {

    public final GroupCategoryAdapter owner;
    public final CircleImageView imageView;
    public final String savePath;

    public CircleImageLoadListener(GroupCategoryAdapter owner, CircleImageView imageView, String savePath){
        this.owner = owner;
        this.imageView = imageView;
        this.savePath = savePath;
    }

    @Override
    public void onStarted(String imageUri, View view) {

    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap bitmap) {
        // The tag check skips views that were rebound to another item after the load started. The
        // bitmap passed on here may still be null.
        if (savePath.equals(imageView.getTag(R.id.ivCategoryLogo))) {
            GroupCategoryAdapter.showLogoFor(owner, imageView, bitmap, "icon_logo_category", R.drawable.app_list_default);
        }
        // Saving happens even when the view was rebound, so the download is kept on disk either
        // way.
        if (bitmap != null) {
            ImageLoader.saveBitmap(bitmap, savePath);
        }
    }

    @Override
    public void onFailed(String imageUri, View view, LoadingException e) {
        if (savePath.equals(imageView.getTag(R.id.ivCategoryLogo))) {
            // Failure passes a null bitmap along with the same default drawable id.
            GroupCategoryAdapter.showLogoFor(owner, imageView, null, "icon_logo_category", R.drawable.app_list_default);
        }
    }

    @Override
    public void onCancelled(String imageUri, View view) {

    }
}
