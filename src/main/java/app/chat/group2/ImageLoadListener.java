/*
 * Completion callback for an image load started by GroupMemberAdapter3. A null bitmap is ignored.
 * Otherwise the bitmap goes to the ImageView only if the view's tag still equals the key as a
 * string, because the view may by then show another row. The bitmap is saved to path in either
 * case.
 */
package app.chat.group2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.common.image.listener.ImageLoadingBase;
import app.common.util.ImageLoader;

public class ImageLoadListener extends ImageLoadingBase {
    private final GroupMemberAdapter3 owner;
    private final String key;
    private final ImageView imageView;
    private final String path;

    public ImageLoadListener(GroupMemberAdapter3 owner, String key, ImageView imageView, String path) {
        this.owner = owner;
        this.key = key;
        this.imageView = imageView;
        this.path = path;
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        String imageView_key = "" + this.key;
        if (imageView_key.equals(this.imageView.getTag())) {
            this.imageView.setImageBitmap(bitmap);
        }
        ImageLoader.saveBitmap(bitmap, path);
    }
}
