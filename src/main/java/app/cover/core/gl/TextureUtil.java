/*
 * Helps turn views into GL textures: toTextureSize picks a power-of-two side, and captureBitmap
 * draws a view into a bitmap of that size.
 */
package app.cover.core.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Texture sizes and view snapshots for GL textures.
 */
public class TextureUtil {

    /**
     * The smallest power of two not below size (GL textures need power-of-two sides).
     */
    public static int toTextureSize(int size) {
        int n = 1;
        // For example, 300 doubles through 1, 2, 4 … 256 and stops at 512; a size of 0 or less
        // returns 1.
        while (n < size) {
            n <<= 1;
        }
        return n;
    }

    /**
     * Draws view at width x height into the top-left of a textureWidth x textureHeight bitmap;
     * a view not laid out yet is laid out at that size first.
     */
    public static Bitmap captureBitmap(View view, int width, int height, int textureWidth, int textureHeight) {
        // Both sides are kept at least 1 because a bitmap cannot be created with a zero side.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, textureWidth), Math.max(1, textureHeight), Bitmap.Config.ARGB_8888);
        if (view.getWidth() != width || view.getHeight() != height) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
        }
        Canvas canvas = new Canvas(bitmap);
        // The clip keeps drawing inside width × height, so the rest of the new bitmap stays
        // transparent.
        canvas.clipRect(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }
}
