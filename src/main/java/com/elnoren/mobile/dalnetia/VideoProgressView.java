/*
 * Draws a ring progress indicator: a faint full circle, a white arc sweeping clockwise from the
 * top for the finished share, and the whole-number percentage centred in white text. setMax and
 * setProgress each store a value and request a redraw. onDraw recomputes the geometry from the
 * current size every time, so the ring fits whatever bounds the layout gives.
 */
package com.elnoren.mobile.dalnetia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 视频上传进度：圆环进度，中间显示百分比。
 */
public class VideoProgressView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Defaults to 100, so a progress already given as a percent works without calling setMax.
     */
    private long max = 100;
    private long progress;

    public VideoProgressView(Context context) {
        this(context, null);
    }

    public VideoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths and text size are in dp, scaled by the display density so they look the
        // same size on any screen.
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // A stroke is centred on the oval's outline, so shrinking the diameter by one stroke width
        // keeps the ring's outer edge inside the view.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawOval(oval, ringPaint);
        // Progress is capped at max, and a max of zero or less shows 0% instead of dividing by
        // zero; integer division truncates, e.g. progress 2 of max 3 gives 200 / 3 = 66.
        int percent = max > 0 ? (int) (Math.min(progress, max) * 100 / max) : 0;
        // An angle of -90 is the top of the circle and a positive sweep runs clockwise; 66% sweeps
        // 237.6 degrees.
        canvas.drawArc(oval, -90, percent * 360f / 100f, false, progressPaint);
        // Ascent is negative and descent positive, so subtracting half their sum lowers the
        // baseline until the glyphs sit centred vertically.
        float textY = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(percent + "%", getWidth() / 2f, textY, textPaint);
    }
}
