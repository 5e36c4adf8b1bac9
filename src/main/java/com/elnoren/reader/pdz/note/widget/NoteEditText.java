/*
 * Edit text that rules horizontal lines across its content area, spaced by the text line height so
 * they scroll with the text; the lines can be hidden or recoloured at run time.
 */
package com.elnoren.reader.pdz.note.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class NoteEditText extends AppCompatEditText {
    public Paint linePaint;
    public boolean hasLine = true;

    public NoteEditText(Context context) {
        super(context);
        // Each constructor calls initPaint itself because none of them chains to another.
        initPaint();
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(hasLine)
            drawLines(canvas);
    }

    public void setHasLine(boolean hasLine)
    {
        this.hasLine = hasLine;
        // Invalidating makes the change show on the next draw.
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public NoteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public NoteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public void drawLines(Canvas canvas) {
        int offset = getPaddingTop();
        int textBottom = getPaddingBottom();
        int scrollY = getScrollY();
        int right = getWidth() + getScrollX();
        int bottom = getHeight() + scrollY - textBottom;
        final int lineHeight = getLineHeight();

        // Rows sit at paddingTop plus whole multiples of lineHeight. Example: paddingTop 10 and
        // lineHeight 40 give a first y of 50 at scrollY 0 and 130 at scrollY 100; drawing stops
        // above the bottom padding.
        int dis = scrollY - offset;
        int y = scrollY + (lineHeight - (dis % lineHeight));

        while (y < bottom) {
            canvas.drawLine(0, y, right, y, linePaint);

            y += lineHeight;
        }
    }
}
