/*
 * Keeps a text and an anti-aliased Paint, and each setter changes one of them and calls
 * invalidateSelf. The intrinsic size is measured from the paint and the text, and bounds a host
 * has already set are not changed here.
 */
package app.main.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * Draws one line of text, such as a time, at the top left of its bounds; its size is the size of
 * the text.
 */
public class TimeTextDrawable extends Drawable {
    public final Context context;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String text = "";

    public TimeTextDrawable(Context context) {
        this.context = context;
    }

    /**
     * The size in sp.
     */
    public void setTextSize(float size) {
        // applyDimension converts sp to pixels with the display's scaled density, so the size
        // follows the user's font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                context.getResources().getDisplayMetrics()));
        invalidateSelf();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        // Rounded up: a width measured as 57.3 px reports 58.
        return (int) Math.ceil(paint.measureText(text));
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative, so with ascent -30 and descent 8 the height is 38.
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The baseline goes |ascent| below the top: with top 10 and ascent -30, the text is drawn
        // at y 40, so the line starts at the top of the bounds.
        canvas.drawText(text, bounds.left, bounds.top - paint.getFontMetrics().ascent, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
