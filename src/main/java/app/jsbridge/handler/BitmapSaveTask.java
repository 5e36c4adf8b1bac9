/*
 * Runnable that writes the bitmap to the owner target's imagePath, records that same path on the
 * target's owner, and then opens the editor for that owner, in that order.
 */
package app.jsbridge.handler;

import android.graphics.Bitmap;

import app.common.util.ImageLoader;

public class BitmapSaveTask implements Runnable {
    public final EditImageLoadTarget owner;
    public final Bitmap bitmap;

    public BitmapSaveTask(EditImageLoadTarget owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ImageLoader.saveBitmap(bitmap, owner.imagePath);
        EditImageAction.setImagePath(owner.owner, owner.imagePath);
        EditImageAction.openEditorFor(owner.owner);
    }
}
