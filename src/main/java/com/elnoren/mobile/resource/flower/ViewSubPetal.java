/*
 * createPetalBitmap and getUiHandler expose the private drawing code and the handler as static
 * helpers. drawPetals only builds a bitmap and touches no view state.
 */
package com.elnoren.mobile.resource.flower;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.flower.detail.SubPetalRenderer;

/**
 * 子花花瓣: one petal per entry of the scales, turned around the centre, each as long as its scale
 * (0 to 1) of the half side and filled with its colour. The bitmap is drawn off the UI thread by
 * SubPetalRenderer and set through this view's handler.
 */
public class ViewSubPetal extends ImageView {

    /**
     * new Handler() binds to the looper of the thread that constructs the view, so messages posted
     * to it run on that thread.
     */
    public Handler handler = new Handler();

    public ViewSubPetal(Context context) {
        super(context);
    }

    public ViewSubPetal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws the petals at the given size in a new thread. */
    public void showPetals(int size, float[] scales, int[] colors) {
        new Thread(new SubPetalRenderer(this, size, scales, colors)).start();
    }

    public static Handler getUiHandler(ViewSubPetal petal) {
        return petal.handler;
    }

    public static Bitmap createPetalBitmap(ViewSubPetal petal, int size, float[] scales, int[] colors) {
        return petal.drawPetals(size, scales, colors);
    }

    private Bitmap drawPetals(int size, float[] scales, int[] colors) {
        // A non-positive size or a missing array gives null instead of a bitmap.
        if (size <= 0 || scales == null || colors == null) {
            return null;
        }
        int count = Math.min(scales.length, colors.length);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float center = size / 2f;
        for (int i = 0; i < count; i++) {
            // The scale is clamped to 0..1 and multiplied by half the side. For size 100 and scale
            // 0.5 the petal is 25 long, an oval 50/3 wide from x 41.7 to 58.3 and y 25 to 50,
            // pointing up from the centre before rotation.
            float length = center * Math.max(0f, Math.min(1f, scales[i]));
            canvas.save();
            // Petals are spaced evenly: with 4 entries the turns are 0, 90, 180 and 270 degrees.
            // Empty arrays skip the loop, leaving a transparent bitmap.
            canvas.rotate(360f * i / count, center, center);
            paint.setColor(colors[i]);
            canvas.drawOval(new RectF(center - length / 3, center - length, center + length / 3, center), paint);
            canvas.restore();
        }
        return bitmap;
    }
}
