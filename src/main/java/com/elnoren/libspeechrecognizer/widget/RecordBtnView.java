/*
 * Draws a translucent blue circle centred behind the button image whose radius follows the last
 * value passed to setLevel, and then draws the image on top. Levels of zero or below draw no
 * circle, levels up to levelThreshold draw the minimum radius, and higher levels grow the circle
 * linearly until maxRadius.
 */
package com.elnoren.libspeechrecognizer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import audio.recorder.DisplayUtils;

public class RecordBtnView extends ImageView {
    public static final double levelThreshold = 12;
    public static final double maxLevel = 30;
    public Paint paint;
    public double level = -1.0D;
    public int minRadius;
    public int maxRadius;
    public double radiusStep;

    public RecordBtnView(Context context) {
        this(context, null);
    }

    private void init() {
        minRadius = DisplayUtils.dpFloatToPx(getContext(), 37.5f);
        maxRadius = DisplayUtils.dpFloatToPx(getContext(), 60);
        // Pixels gained per level unit above the threshold, so that maxLevel maps exactly to
        // maxRadius; with 75 px and 120 px radii this is 45 / 18 = 2.5.
        radiusStep = (double) (maxRadius - minRadius) / (maxLevel - levelThreshold);


        paint = new Paint();
        paint.setAntiAlias(true);
        // #4C0099FF
        paint.setColor(0x4C0099FF);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A negative level, such as the initial -1, hides the circle.
        if (level > 0) {
            int radius = minRadius;
            if (level > levelThreshold) {
                // With a step of 2.5 and level 21 the radius is 75 + (int) (9 * 2.5) = 97; levels
                // above maxLevel are capped at maxRadius.
                radius += (int) ((level - levelThreshold) * radiusStep);
                if (radius > maxRadius) {
                    radius = maxRadius;
                }
            }
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
        }

        // The image is drawn after the circle so that it stays visible on top.
        super.onDraw(canvas);
    }

    public void setLevel(double level) {
        this.level = level;
        // onDraw will be called when invalidate() is called
        // And postInvalidate() can be called from a non-UI thread
        postInvalidate();
    }

    public RecordBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
}
