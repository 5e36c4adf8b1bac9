/*
 * An ImageView that, while showProgress is on, draws a full grey ring with a blue arc over it,
 * starting at the top and going clockwise, sized by curLength over maxLength. Each setter stores
 * its value and invalidates, so the ring follows every update.
 */
package com.elnoren.record.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The play/record button of a voice: its image in the middle and, while progress is shown, a ring
 * around it filled by the current length over the maximum length (seconds played, bytes sent...).
 */
public class VoicePlayProgressView extends ImageView {
    /**
     * Off by default, so nothing is drawn over the image until setShowProgress(true) is called.
     */
    public boolean showProgress;
    public long maxLength;
    public long curLength;
    public Paint ringPaint;
    public Paint progressPaint;
    public RectF ringRect = new RectF();

    public VoicePlayProgressView(Context context) {
        this(context, null);
    }

    public VoicePlayProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 3 dp stroke. progressPaint is copied from ringPaint, so both arcs share the same style
        // and width.
        float stroke = 3 * context.getResources().getDisplayMetrics().density;
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint = new Paint(ringPaint);
        progressPaint.setColor(0xff0099ff);
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        invalidate();
    }

    /** Whether the progress ring is shown, so progress updates are drawn. */
    public boolean isActive() {
        return showProgress;
    }

    public void setMaxLength(long maxLength) {
        this.maxLength = maxLength;
        invalidate();
    }

    public void setCurLength(long curLength) {
        this.curLength = curLength;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showProgress) {
            return;
        }
        float half = ringPaint.getStrokeWidth() / 2;
        // Inset by half the stroke, so the ring's outer edge meets the view's bounds without being
        // clipped.
        ringRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(ringRect, 0, 360, false, ringPaint);
        // With no maximum set (0 or less), only the grey ring shows, which also avoids a division
        // by zero.
        if (maxLength > 0) {
            // The current length is capped at the maximum. Example: 15 of 60 gives a 90 degree
            // arc, running from the top round to the right.
            float sweep = 360f * Math.min(curLength, maxLength) / maxLength;
            canvas.drawArc(ringRect, -90, sweep, false, progressPaint);
        }
    }
}
