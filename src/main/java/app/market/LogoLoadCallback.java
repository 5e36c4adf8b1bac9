/*
 * Image-loading listener for one row logo. On completion it sets the bitmap, or the default icon
 * when the bitmap is null, on the view captured when the load started. It saves a non-null bitmap
 * to the cache path that the adapter checked, and on failure it shows the default icon.
 */
package app.market;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.loader.ImageLoadingListener2;
import app.common.util.ImageUtils;

import com.elnoren.mobile.R;
import com.fanzhou.image.loader.LoadingException;
import com.fanzhou.widget.CircleImageView;

public class LogoLoadCallback implements ImageLoadingListener2 {
    public final CircleImageView logoView;
    public final String cachePath;
    public final AppMarketAdapter adapter;

    public LogoLoadCallback(AppMarketAdapter adapter, CircleImageView logoView, String cachePath) {
        this.adapter = adapter;
        this.logoView = logoView;
        this.cachePath = cachePath;
    }

    @Override
    public void onStarted(String imageUri, View view) {

    }

    @Override
    public void onCancelled(String imageUri, View view) {

    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap bitmap) {
        adapter.setLogoImage(logoView, bitmap, "icon_logo_app", R.drawable.home_icon_default);
        // Once saved, the cache file lets the next loadLogo for this URL take the synchronous
        // decode branch.
        if (bitmap != null) {
            ImageUtils.saveBitmap(bitmap, cachePath);
        }
    }

    @Override
    public void onFailed(String imageUri, View view, LoadingException failException) {
        adapter.setLogoImage(logoView, null, "icon_logo_app", R.drawable.home_icon_default);
    }
}
