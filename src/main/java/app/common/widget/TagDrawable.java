/*
 * Draws a text tag whose size comes from the text paint, not from the bounds. The intrinsic width
 * and height are the measured text plus padding, and draw places a rectangle of exactly that size
 * at the bounds' top-left corner. Each setter changes a paint or the text and calls invalidateSelf
 * so the host redraws. A host that lays out by the intrinsic size must reread it itself.
 */
package app.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * A small tag: one line of white text on a rounded coloured background, sized to the text and its padding.
 * It is drawn at the top of its bounds, so extra bounds height leaves space below the tag.
 */
public class TagDrawable extends Drawable {
    public final Context context;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String text = "";

    public TagDrawable(Context context) {
        this.context = context;
        textPaint.setColor(Color.WHITE);
        backgroundPaint.setColor(Color.GRAY);
    }

    /**
     * Converts dp to pixels with the screen density; for example, 4 dp is 8 px at density 2.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * The size in sp.
     */
    public void setTextSize(float size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                context.getResources().getDisplayMetrics()));
        invalidateSelf();
    }

    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidateSelf();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        // Text width plus 4 dp on each side, rounded up: 40 px of text at density 2 gives ceil(40
        // + 16) = 56.
        return (int) Math.ceil(textPaint.measureText(text) + 2 * dp(4));
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Font height (descent minus the negative ascent) plus 1 dp above and below: ascent -20
        // and descent 5 at density 2 give 25 + 4 = 29.
        return (int) Math.ceil(metrics.descent - metrics.ascent + 2 * dp(1));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        RectF tag = new RectF(bounds.left, bounds.top, bounds.left + getIntrinsicWidth(), bounds.top + getIntrinsicHeight());
        canvas.drawRoundRect(tag, dp(2), dp(2), backgroundPaint);
        // The baseline sits 1 dp below the tag top plus the ascent's size. With ascent -20 at
        // density 2 it is top + 22, so the glyphs stay inside the padding.
        canvas.drawText(text, tag.left + dp(4), tag.top + dp(1) - textPaint.getFontMetrics().ascent, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        backgroundPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
        backgroundPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
