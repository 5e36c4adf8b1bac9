/*
 * Runnable that applies a drawn bitmap to its task's petal, skipping null or already recycled
 * bitmaps so none reach the view.
 */
package app.flower.render;

import android.graphics.Bitmap;

public class BitmapSetter implements Runnable {

    public final PetalBitmapTask owner;
    public final Bitmap bitmap;

    public BitmapSetter(PetalBitmapTask owner, Bitmap bitmap){
        this.owner = owner;
        this.bitmap = bitmap;
    }
    @Override
    public void run() {
        if(bitmap == null || bitmap.isRecycled())
            return;
        owner.petal.setImageBitmap(bitmap);
    }
}
