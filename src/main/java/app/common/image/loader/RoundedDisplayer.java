/*
 * Makes a rounded-corner copy of a bitmap for ImageLoader to show.
 */
package app.common.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Shows a loaded bitmap with rounded corners of the given radius in pixels.
 */
public class RoundedDisplayer {
    public final int cornerRadius;

    public RoundedDisplayer(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public Bitmap display(Bitmap source) {
        // A new ARGB_8888 bitmap of the same size, so the cut-off corners stay transparent and the
        // source is left unchanged.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the source pixels into the rounded rectangle; since the rectangle
        // matches the source size, CLAMP only matters at the edges.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), cornerRadius, cornerRadius, paint);
        return output;
    }
}
