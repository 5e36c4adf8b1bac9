/*
 * Supplies the calendar's colors and paints set up for filling or stroking. Every paint method
 * resets and reconfigures the same static Paint and returns it. A returned paint therefore keeps
 * its settings only until the next call to any of these methods, so callers that need two setups
 * must finish drawing with the first before asking for the second.
 */
package widget.calendar;

import android.graphics.Color;
import android.graphics.Paint;

public class PaintFactory {
    /**
     * Reset at the start of each factory method, so no setting carries over from one call to the
     * next.
     */
    public static final Paint sharedPaint = new Paint();
    /**
     * Zero alpha, the same value as Color.TRANSPARENT.
     */
    public static final int colorTransparent = 0;

    public static final int colorText = Color.parseColor("#333333");

    public static final int colorBlue = Color.parseColor("#0099ff");

    /**
     * Equal to Color.WHITE when read as an ARGB int.
     */
    public static final int colorWhite = -1;

    public static final int colorGray = Color.parseColor("#cccccc");

    public static final int colorOrange = Color.parseColor("#f7a923");

    public static Paint fillPaint(int color) {
        sharedPaint.clearShadowLayer();
        sharedPaint.reset();
        sharedPaint.setAntiAlias(true);
        sharedPaint.setStrokeJoin(Paint.Join.ROUND);
        sharedPaint.setStrokeCap(Paint.Cap.ROUND);
        sharedPaint.setFakeBoldText(false);
        sharedPaint.setColor(color);
        sharedPaint.setTextAlign(Paint.Align.CENTER);
        sharedPaint.setTextSize(0);
        sharedPaint.setTextSize(0);
        sharedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        return sharedPaint;
    }

    /**
     * Stroke width is left at the default restored by reset.
     */
    public static Paint strokePaint(int color) {
        sharedPaint.clearShadowLayer();
        sharedPaint.reset();
        sharedPaint.setAntiAlias(true);
        sharedPaint.setStrokeJoin(Paint.Join.ROUND);
        sharedPaint.setStrokeCap(Paint.Cap.ROUND);
        sharedPaint.setFakeBoldText(false);
        sharedPaint.setColor(color);
        sharedPaint.setTextAlign(Paint.Align.CENTER);
        sharedPaint.setTextSize(0);
        sharedPaint.setTextSize(0);
        sharedPaint.setStyle(Paint.Style.STROKE);
        return sharedPaint;
    }

    /**
     * Same as fillPaint, except that alpha is set to 255 before the color is applied.
     */
    public static Paint opaqueFillPaint(int color) {
        sharedPaint.clearShadowLayer();
        sharedPaint.reset();
        sharedPaint.setAntiAlias(true);
        sharedPaint.setAlpha(255);
        sharedPaint.setStrokeJoin(Paint.Join.ROUND);
        sharedPaint.setStrokeCap(Paint.Cap.ROUND);
        sharedPaint.setFakeBoldText(false);
        sharedPaint.setColor(color);
        sharedPaint.setTextAlign(Paint.Align.CENTER);
        sharedPaint.setTextSize(0);
        sharedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        return sharedPaint;
    }

    /**
     * The only factory method that sets a nonzero text size; DayCalendarView uses it for all of
     * its text.
     */
    public static Paint fillPaintWithSize(int color, float textSize) {
        sharedPaint.clearShadowLayer();
        sharedPaint.reset();
        sharedPaint.setAntiAlias(true);
        sharedPaint.setAlpha(255);
        sharedPaint.setStrokeJoin(Paint.Join.ROUND);
        sharedPaint.setStrokeCap(Paint.Cap.ROUND);
        sharedPaint.setFakeBoldText(false);
        sharedPaint.setColor(color);
        sharedPaint.setTextAlign(Paint.Align.CENTER);
        sharedPaint.setTextSize(textSize);
        sharedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        return sharedPaint;
    }

}
