/*
 * Draws one petal bitmap through ViewMoocPetal.drawFlowerOf from the index and the float and int
 * parameter arrays, then posts a BitmapSetter carrying it to the petal's handler so the image is
 * set there.
 */
package app.flower.render;

import android.graphics.Bitmap;

import com.elnoren.misavio.flower.ViewMoocPetal;

public class PetalBitmapTask implements Runnable {

    public final ViewMoocPetal petal;
    public final int index;
    public final float[] floatParams;
    public final int[] intParams;

    public PetalBitmapTask(ViewMoocPetal petal, int index, float[] floatParams, int[] intParams){
        this.petal = petal;
        this.index = index;
        this.floatParams = floatParams;
        this.intParams = intParams;
    }
    @Override
    public void run() {

        Bitmap bitmap = ViewMoocPetal.drawFlowerOf(petal, index, floatParams, intParams);
        // A null result posts nothing, so the petal keeps whatever image it already shows.
        if(bitmap != null)
            ViewMoocPetal.getHandler(petal).post(new BitmapSetter(this, bitmap));
    }
}
