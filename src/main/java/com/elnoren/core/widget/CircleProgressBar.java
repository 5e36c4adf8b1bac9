/*
 * Draws an indeterminate spinner: a full circular track with a 45 degree arc over it that advances
 * 10 degrees each frame. onDraw computes the arc bounds, draws the track and then the arc, and
 * schedules its own next frame 30 ms later, so the rotation runs as long as the view keeps being
 * drawn.
 */
package com.elnoren.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.cover.core.util.DensityUtil;

public class CircleProgressBar extends ProgressBar {

    public int startAngle = 0;
    public int sweepAngle = 45;
    public int strokeWidth = 2;

    public CircleProgressBar(Context context) {
        super(context);
        initView();
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Paint              paint;
    public int                trackColor;
    public int                progressColor;
    public RectF              bounds;

    private void initView() {
        trackColor = Color.rgb(135, 138, 140);
        progressColor = Color.rgb(255, 255, 255);
        // Converts the 2 dp default once per constructor; strokeWidth holds pixels from here on.
        strokeWidth = DensityUtil.dpToPx(getContext(), (float) strokeWidth);
        bounds = new RectF();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(Color.TRANSPARENT);
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    private void resetPaint() {
        // Clears the style, color and stroke width set for one pass so the next draw starts from
        // the base setup.
        paint.reset();
        initPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Inset by a full stroke width inside the padding, keeping the centered stroke within the
        // view.
        bounds.set(strokeWidth + getPaddingLeft(),
                strokeWidth + getPaddingTop(),
                getWidth() - strokeWidth - getPaddingRight(),
                getHeight() - strokeWidth - getPaddingBottom());
        drawTrack(canvas, bounds);
        drawProgress(canvas, bounds);
        // A step of 10 degrees every 30 ms turns once in 36 frames, about 1.08 seconds; the modulo
        // keeps startAngle below 360.
        startAngle += 10;
        postInvalidateDelayed(30);
        startAngle %= 360;
    }

    private void drawTrack(Canvas canvas, RectF bounds) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(trackColor);
        paint.setStrokeWidth(strokeWidth);
        canvas.save();
        canvas.drawArc(bounds, 0, 360, false, paint);
        canvas.restore();
        resetPaint();
    }

    private void drawProgress(Canvas canvas, RectF bounds) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(progressColor);
        paint.setStrokeWidth(strokeWidth);
        canvas.save();
        canvas.drawArc(bounds, startAngle, sweepAngle, false, paint);
        canvas.restore();
        resetPaint();
    }

}
