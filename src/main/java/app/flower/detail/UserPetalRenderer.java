/*
 * Builds one user petal bitmap from the index, points and colours, and posts a
 * UserPetalImageSetter through the petal's UI handler so the bitmap is applied there.
 */
package app.flower.detail;

import android.graphics.Bitmap;

import com.elnoren.mobile.resource.flower.ViewUserPetal;

public class UserPetalRenderer implements Runnable{
    public final ViewUserPetal petal;
    public final int index;
    public final float[] points;
    public final int[] colors;

    public UserPetalRenderer(ViewUserPetal petal, int index, float[] pts, int[] colors) {
        this.petal = petal;
        this.index = index;
        this.points = pts;
        this.colors = colors;
    }

    @Override
    public void run() {
        try{
            Bitmap bitmap = ViewUserPetal.createPetalBitmap(petal, index, points, colors);
            if (bitmap != null) {
                ViewUserPetal.getUiHandler(petal).post(new UserPetalImageSetter(this, bitmap));
            }
        } catch (OutOfMemoryError outOfMemoryError) {
            System.gc();
        }
    }
}
