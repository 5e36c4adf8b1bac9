/*
 * Draws a filled red ribbon across the whole view while marking is set, and nothing otherwise;
 * setMarking redraws only when the flag actually changes.
 */
package com.elnoren.reader.pdz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The bookmark ribbon at the top of the PDG reader: drawn while the page on screen holds a
 * bookmark, empty otherwise.
 */
public class PageMarkView extends View {
    public boolean marking;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path path = new Path();

    public PageMarkView(Context context) {
        this(context, null);
    }

    public PageMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFE53935);
    }

    public void setMarking(boolean marking) {
        // Skipping an equal value avoids a redraw when the state has not changed.
        if (this.marking != marking) {
            this.marking = marking;
            invalidate();
        }
    }

    public boolean isMarking() {
        return marking;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!marking) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        // The path is reused across draws, so it is reset first. It runs along the top edge and
        // down the right side, up to a notch at half width and three quarters height, then down to
        // the bottom-left corner. For a 40 by 80 view the notch is at (20, 60).
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h);
        path.lineTo(w / 2f, h * 3 / 4f);
        path.lineTo(0, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
