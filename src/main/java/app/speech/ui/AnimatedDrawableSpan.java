/*
 * Draws one frame from a list of drawables as an inline image in text. A caller steps frames with
 * advance and rewinds with reset, and the next measure or draw uses whichever drawable
 * currentIndex points at. Both getSize and draw read the frame's own bounds, so each drawable
 * needs its bounds set before use.
 */
package app.speech.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.DynamicDrawableSpan;

import java.util.List;

/**
 * A {@link DynamicDrawableSpan} that cycles through a list of drawables.
 */
public class AnimatedDrawableSpan extends DynamicDrawableSpan {

    public List<Drawable> drawables;
    public int currentIndex = 0;

    public AnimatedDrawableSpan(List<Drawable> drawables) {
        this.drawables = drawables;
    }

    /**
     * Wraps past the last frame back to zero: with three drawables, index 2 advances to 0. With an
     * empty list the index stays 0 and getDrawable then throws IndexOutOfBoundsException.
     */
    public void advance() {
        currentIndex++;
        if (currentIndex >= drawables.size()) {
            currentIndex = 0;
        }
    }

    public void reset() {
        currentIndex = 0;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        // Moves the frame so its bottom sits on the line bottom: a 40-pixel-tall frame with bottom
        // 100 shifts down 60. Baseline alignment then lifts it by the font descent.
        int transY = bottom - b.getBounds().bottom;

        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= paint.getFontMetricsInt().descent;
        }

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();

    }

    @Override
    public Drawable getDrawable() {
        return drawables.get(currentIndex);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        // Makes the line tall enough for the frame by putting all of its height above the
        // baseline. The returned width is the frame's right edge.
        if (fm != null) {
            fm.ascent = -rect.bottom;
            fm.descent = 0;

            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        return rect.right;
    }
}
