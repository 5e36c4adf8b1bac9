/*
 * On a long press of the QR image, shows the fragment's toolbar for the captured bitmap; returning
 * false reports the event as not consumed.
 */
package app.group.listener2;

import android.graphics.Bitmap;
import android.view.View;

public class ImageLongClickListener implements View.OnLongClickListener {
    public final GroupQrCodeFragment fragment;
    public final Bitmap bitmap;

    public ImageLongClickListener(GroupQrCodeFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public boolean onLongClick(View v) {
        GroupQrCodeFragment.showToolbarFor(fragment, bitmap);
        return false;
    }
}
