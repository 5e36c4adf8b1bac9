/*
 * Draws a white disc with a blue ring, a status dot in its upper half and a centred time string,
 * all sized by screen density. The elapsed time arrives through updateDuration, which formats it
 * and passes it to setText. Blinking is a self-reposting Runnable on the view's message queue:
 * startTiming posts it, each run flips dotShown and reposts while timing is set, and stopTiming or
 * detaching removes it. setPause changes only the dot's colour.
 */
package com.elnoren.record.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.Locale;

/**
 * The round overlay the voice recorder shows above other apps while a recording goes on: the
 * elapsed time in the middle and a dot above it that blinks while the recorder is timing (red
 * while recording, grey while paused). A click on it is the recorder's business.
 */
public class FloatRecordView extends View {

    /**
     * The length of each blink phase, so the dot is on for 500 ms and then off for 500 ms.
     */
    private static final long BLINK_INTERVAL = 500L;

    private final Paint circlePaint;
    private final Paint ringPaint;
    private final Paint dotPaint;
    private final Paint textPaint;
    private final float density;

    private String text = "00:00";
    private boolean pause;
    private boolean timing;
    private boolean dotShown = true;

    private final Runnable blink = new Runnable() {
        @Override
        public void run() {
            // Checked on every run, so a run that was already queued when timing stopped ends the
            // chain instead of reposting.
            if (!timing) {
                return;
            }
            dotShown = !dotShown;
            invalidate();
            // Reposts itself, so a single chain keeps blinking for as long as timing stays set.
            postDelayed(this, BLINK_INTERVAL);
        }
    };

    public FloatRecordView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.WHITE);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(0xff0099ff);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xff333333);
        textPaint.setTextSize(13 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Clickable, so the view takes touches and reports clicks to any listener set on it.
        setClickable(true);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /** Shows the elapsed recording time, mm:ss under one hour and H:mm:ss from one hour on. */
    public void updateDuration(long millis) {
        // Fractions of a second are dropped. Example: 3,725,000 ms is 3725 s, shown as 1:02:05;
        // 125,000 ms is shown as 02:05.
        long seconds = millis / 1000L;
        if (seconds >= 3600L) {
            setText(String.format(Locale.US, "%d:%02d:%02d", seconds / 3600L, seconds / 60L % 60L, seconds % 60L));
        } else {
            setText(String.format(Locale.US, "%02d:%02d", seconds / 60L, seconds % 60L));
        }
    }

    public void setPause(boolean pause) {
        this.pause = pause;
        invalidate();
    }

    /** Starts the blinking of the recording dot. */
    public void startTiming() {
        timing = true;
        dotShown = true;
        // Removing the runnable first keeps repeated calls down to a single blink chain.
        removeCallbacks(blink);
        postDelayed(blink, BLINK_INTERVAL);
        invalidate();
    }

    /** Stops the blinking; the dot stays shown. */
    public void stopTiming() {
        timing = false;
        // Reset to shown, so the dot is not left hidden when the blink stopped in its off phase.
        dotShown = true;
        removeCallbacks(blink);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed so that no queued blink runs against a view that is no longer on screen.
        removeCallbacks(blink);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring's stroke width is taken off the radius, so the stroke stays inside the view's
        // bounds.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, radius, circlePaint);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        if (dotShown) {
            dotPaint.setColor(pause ? Color.GRAY : Color.RED);
            // The dot's centre sits halfway between the disc's centre and its top, and the dot has
            // a 4 dp radius.
            canvas.drawCircle(cx, cy - radius / 2f, 4 * density, dotPaint);
        }
        if (text != null) {
            // Subtracting half of descent plus ascent centres the text vertically on cy; the extra
            // 4 dp then moves it slightly below centre.
            canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f + 4 * density, textPaint);
        }
    }
}
