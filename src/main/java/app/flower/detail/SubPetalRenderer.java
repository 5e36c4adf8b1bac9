/*
 * Builds one petal bitmap from the petal, its index, and the point and colour arrays, then posts a
 * PetalImageSetter to the petal's UI handler to apply it; a null bitmap posts nothing.
 */
package app.flower.detail;

import android.graphics.Bitmap;

import com.elnoren.mobile.resource.flower.ViewSubPetal;

public class SubPetalRenderer implements Runnable {
    public final ViewSubPetal petal;
    public final int index;
    public final float[] points;
    public final int[] colors;

    public SubPetalRenderer(ViewSubPetal petal, int index, float[] pts, int[] colors) {
        this.petal = petal;
        this.index = index;
        this.points = pts;
        this.colors = colors;
    }

    @Override
    public void run() {
        Bitmap bitmap = ViewSubPetal.createPetalBitmap(petal, index, points, colors);
        if (bitmap != null) {
            ViewSubPetal.getUiHandler(petal).post(new PetalImageSetter(this, bitmap));
        }
    }
}
