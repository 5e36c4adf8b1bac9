/*
 * Copies the current frame of the activity's texture view into a new ARGB_8888 bitmap sized to the
 * texture, then recycles it.
 */
package app.screenshare;

import android.graphics.Bitmap;

import com.elnoren.mobile.intelligentclassroom.ShareScreenActivity;

public class CaptureBitmapTask implements Runnable {
    public final ShareScreenActivity activity;

    public CaptureBitmapTask(ShareScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipped while either texture dimension is zero, since a bitmap cannot be created with a
        // zero width or height.
        if (ShareScreenActivity.getTextureWidth(activity) != 0 && ShareScreenActivity.getTextureHeight(activity) != 0) {
            Bitmap bitmap = Bitmap.createBitmap(ShareScreenActivity.getTextureWidth(activity), ShareScreenActivity.getTextureHeight(activity), Bitmap.Config.ARGB_8888);
            ShareScreenActivity.getTextureView(activity).getBitmap(bitmap);
            bitmap.recycle();
        }
    }
}
