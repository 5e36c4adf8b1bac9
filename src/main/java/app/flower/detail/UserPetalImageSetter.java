/*
 * Posted by UserPetalRenderer; sets the finished bitmap on that renderer's user petal, unless the
 * bitmap is null or recycled.
 */
package app.flower.detail;

import android.graphics.Bitmap;

public class UserPetalImageSetter implements Runnable {
    public final UserPetalRenderer owner;
    public final Bitmap bitmap;

    public UserPetalImageSetter(UserPetalRenderer owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if(bitmap != null && !bitmap.isRecycled()){
            owner.petal.setImageBitmap(bitmap);
        }
    }
}
