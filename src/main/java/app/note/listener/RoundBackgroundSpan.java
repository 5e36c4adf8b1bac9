/*
 * Span that draws its text on a rounded rectangle of a given colour, with padding on both sides
 * that also serves as the corner radius.
 */
package app.note.listener;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundBackgroundSpan extends ReplacementSpan {

    public int backgroundColor;
    public int textColor;
    public int padding;
    public int width;
    public int textHeight;

    public RoundBackgroundSpan(int backgroundColor, int textColor, int padding) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.padding = padding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        // The rectangle spans from ascent to descent around the baseline y.
        RectF rect = new RectF(x, y + paint.ascent(), x + width, y
                + paint.descent());
        canvas.drawRoundRect(rect, padding, padding, paint);
        paint.setColor(textColor);
        // 绘制文字时，需要考虑在水平和垂直方向上居中的问题，这里为了简单，就没有处理，有兴趣的可以改进一下
        canvas.drawText(text, start, end, x + padding, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // width is cached for draw, so getSize must run first; e.g. text measuring 40 px with
        // padding 8 gives 56, and the text starts at x + 8.
        width = (int) (paint.measureText(text, start, end) + padding * 2);
        return width;
    }


}
