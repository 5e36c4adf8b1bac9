/*
 * Lets GridView draw its cells, then draws a light grey 1-pixel line along the bottom and right
 * edge of every child currently laid out, so the cells look separated by a grid.
 */
package com.elnoren.libhtmleditor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A grid of the font panel's tools that draws a thin line under and right of every cell.
 */
public class BorderGridView extends GridView {

    private final Paint borderPaint = new Paint();

    public BorderGridView(Context context) {
        this(context, null);
    }

    public BorderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(0xFFE5E5E5);
        borderPaint.setStrokeWidth(1f);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super keeps the lines above the cells. Left and top edges get no line, so
        // the grid's outer left and top stay open.
        super.dispatchDraw(canvas);
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), borderPaint);
            canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), borderPaint);
        }
    }
}
