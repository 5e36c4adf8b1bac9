/*
 * Forwards a long press on a content image, with the image and its position, to the view's
 * listener through onImageLongClick.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ContentImageViewNew;

public class ImageLongClickListener implements View.OnLongClickListener {
    public final ContentImageViewNew imageView;

    public ImageLongClickListener(ContentImageViewNew imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true only when a listener received the event. Returning false leaves the press
        // unconsumed, so Android still delivers a click on release.
        if (ContentImageViewNew.getListener(imageView) != null) {
            ContentImageViewNew.getListener(imageView).onImageLongClick(ContentImageViewNew.getImage(imageView), ContentImageViewNew.getPosition(imageView));
            return true;
        }
        return false;
    }
}
