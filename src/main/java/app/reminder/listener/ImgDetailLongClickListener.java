/*
 * Opens a bottom popup with forward and save-to-album choices when an image is long-pressed. It
 * wires in a menu listener that keeps this object, so it can reach the page holder and the image
 * position.
 */
package app.reminder.listener;

import android.view.Gravity;
import android.view.View;

import app.popup.ImageLongClickPopup;
import com.elnoren.reminder.activity.ImgDetailGalleryActivity;

public class ImgDetailLongClickListener implements View.OnLongClickListener {

    public final ImgDetailGalleryActivity.ImgPageHolder pageHolder;
    public final int position;

    public ImgDetailLongClickListener(ImgDetailGalleryActivity.ImgPageHolder pageHolder, int position) {
        this.pageHolder = pageHolder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // A new popup is built on each long press and stored on the activity, so the menu listener
        // can dismiss it later.
        ImgDetailGalleryActivity.setMenuPopup(pageHolder.activity,
                new ImageLongClickPopup(pageHolder.activity, new ImgDetailMenuClickListener(this), "转发", "保存到相册"));
        ImgDetailGalleryActivity.getMenuPopup(pageHolder.activity)
                .showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // Returning false leaves the long press unconsumed, so the view may still deliver its
        // normal click.
        return false;
    }
}
