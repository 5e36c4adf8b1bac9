/*
 * Opens the avatar menu on a long press in the user avatar viewer, passing along the bitmap
 * captured when the listener was built.
 */
package app.group.listener2;

import android.graphics.Bitmap;
import android.view.View;

import com.elnoren.mobile.group.ui.UserAvatarViewerActivity;

public class AvatarLongClickListener implements View.OnLongClickListener {
    public final UserAvatarViewerActivity activity;
    public final Bitmap bitmap;

    public AvatarLongClickListener(UserAvatarViewerActivity userAvatarViewerActivity, Bitmap bitmap) {
        this.activity = userAvatarViewerActivity;
        this.bitmap = bitmap;
    }

    public boolean onLongClick(View v) {
        // A missing or recycled bitmap can no longer be drawn, so the press is left unconsumed by
        // returning false and no menu appears.
        if (this.bitmap == null || this.bitmap.isRecycled()) {
            return false;
        }
        UserAvatarViewerActivity.showAvatarMenu(this.activity, this.bitmap);
        return true;
    }
}
