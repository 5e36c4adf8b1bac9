/*
 * Sets a loaded avatar on a recycled image view only if the view still carries the tag captured
 * when the load was requested.
 */
package app.group.listener2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.common.image.loader.ImageLoadingBase;

/**
 * Puts a loaded member avatar into its view, unless the view was recycled for another member
 * meanwhile (its tag no longer matches).
 */
public class ImageCompleteListener extends ImageLoadingBase {
    public final GroupMemberAdapter3 adapter;
    public final String imageUrl;
    public final ImageView imageView;
    public final String tag;

    public ImageCompleteListener(GroupMemberAdapter3 adapter, String imageUrl, ImageView imageView, String tag) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
        this.imageView = imageView;
        this.tag = tag;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap bitmap) {
        // A null bitmap, a null tag or a changed view tag drops the result, so a slow load never
        // overwrites a newer member's avatar.
        if (bitmap != null && tag != null && tag.equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
