/*
 * Works like the long-click forwarder, except that the listener's onImageLongPress decides whether
 * the press is consumed.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ContentImageViewNew;

public class ImageLongPressListener implements View.OnLongClickListener {
    public final ContentImageViewNew imageView;

    public ImageLongPressListener(ContentImageViewNew imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onLongClick(View v) {
        if (ContentImageViewNew.getListener(imageView) != null) {
            // The listener's boolean is passed back unchanged. When no listener is set, the result
            // is false and the press stays unconsumed.
            return ContentImageViewNew.getListener(imageView).onImageLongPress(ContentImageViewNew.getImage(imageView), ContentImageViewNew.getPosition(imageView));
        }
        return false;
    }
}
