/*
 * A drawable that paints its text in white over a pill of the badge colour, gray by default, sized
 * by the text plus padding. Set the colour, text size and text first and then read the intrinsic
 * size, since both dimensions are measured from the current text and paint. Drawing fills whatever
 * bounds the drawable is given.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * A short text in white on a rounded badge of one colour (the time of a reply, for one).
 */
public class BadgeDrawable extends Drawable {
    private final Context context;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    /**
     * 4 dp converted to pixels, fixed at construction.
     */
    private final float padding;

    public BadgeDrawable(Context context) {
        this.context = context;
        textPaint.setColor(Color.WHITE);
        badgePaint.setColor(Color.GRAY);
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        // Default of 10 sp, applied through setTextSize so the same conversion is used.
        setTextSize(10);
    }

    /** The text size in sp. */
    public void setTextSize(int sp) {
        // Converted as sp, so the user's font scale applies.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }

    public void setBadgeColor(int color) {
        badgePaint.setColor(color);
    }

    public void setText(String text) {
        // Null becomes the empty string, so measureText and drawText never see null.
        this.text = text == null ? "" : text;
    }

    @Override
    public int getIntrinsicWidth() {
        // Padding on both sides: text 30 px wide with 8 px padding gives 46.
        return (int) (textPaint.measureText(text) + 2 * padding);
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Only one padding is added, half above and half below once the text is centred: ascent
        // -10, descent 3 and padding 8 give 21.
        return (int) (metrics.descent - metrics.ascent + padding);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        // A corner radius of half the height turns both ends into semicircles.
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, badgePaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centres the glyphs vertically: ascent is negative, so with ascent -10 and descent 3 the
        // baseline sits 3.5 px below the centre; horizontally the text starts one padding from the
        // left edge and is not centred in wider bounds.
        float baseline = rect.centerY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, rect.left + padding, baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        badgePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the badge is filtered; the text keeps its colour.
        badgePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
