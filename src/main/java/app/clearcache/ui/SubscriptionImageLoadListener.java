/*
 * Image-load listener that, when a logo download completes, saves the bitmap to the path stored in
 * logoUrl and then redraws the adapter's whole list. SubscriptionAdapter fills logoUrl with the
 * local cache path.
 */
package app.clearcache.ui;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.ImageLoadingBase;
import app.main.graphics.BitmapUtils;

public class SubscriptionImageLoadListener extends ImageLoadingBase {
    public final SubscriptionAdapter adapter;
    public final String logoUrl;

    public SubscriptionImageLoadListener(SubscriptionAdapter adapter, String logoUrl) {
        super();
        this.adapter = adapter;
        this.logoUrl = logoUrl;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap bmp) {
        BitmapUtils.saveBitmap(bmp, logoUrl);
        adapter.notifyDataSetChanged();
    }
}
