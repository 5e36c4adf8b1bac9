/*
 * Pen settings keyed by a shape code, with one Paint owned by each pen. setPenColor and
 * setPenWidth store values and push them into the Paint, and applyPaint sets style, cap and join
 * for the shape. getColor and getSize return fixed values for some shapes instead of the stored
 * ones.
 */
package app.note.ui2;

import android.graphics.Paint;

import app.note.core.PenColor;
import app.note.core.PenSettings;
import app.note.core.StrokeTarget;

public class NotePen implements PenSettings {
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_5 = 5;
    public static final int LEVEL_10 = 10;
    public static final int LEVEL_20 = 20;
    public static final int LEVEL_25 = 25;
    public static final int LEVEL_30 = 30;
    public static final int LEVEL_35 = 35;
    public static final int LEVEL_40 = 40;

    public static final int SHAPE_0 = 0;
    public static final int SHAPE_1 = 1;
    public static final int SHAPE_2 = 2;
    public static final int SHAPE_3 = 3;
    public static final int SHAPE_4 = 4;
    public static final int SHAPE_5 = 5;
    public static final int SHAPE_6 = 6;

    public Paint paint;
    public PenColor penColor;
    public int shape;
    public float size;

    public NotePen(int shape) {
        this.shape = shape;
        paint = new Paint();
    }

    @Override
    public PenColor getColor() {
        // A sticky-note pen reports a color of 0 whatever was set, overwriting the stored color on
        // each call; the Paint still keeps the color set earlier.
        if (shape == SHAPE_2) {
            penColor = new NoteColor(0);
        }
        return penColor;
    }

    @Override
    public int getShape() {
        return shape;
    }

    @Override
    public float getSize() {
        // Highlight line and rectangle sizes are fixed at 20 and 10, the same widths applyPaint
        // gives them, so the stored size only matters for other shapes.
        if (shape == SHAPE_1) {
            return LEVEL_20;
        } else if (shape == SHAPE_4) {
            return LEVEL_10;
        } else {
            return size;
        }
    }

    @Override
    public PenSettings setPenColor(PenColor color) {
        // color must be non-null; its int is copied into the Paint at once.
        this.penColor = color;
        paint.setColor(color.getColor());
        return this;
    }

    @Override
    public Paint getPaint() {
        return paint;
    }

    @Override
    public PenSettings setPenWidth(float size) {
        this.size = size;
        // Only SHAPE_3 and SHAPE_5 pens, straight and free lines, take the width into the Paint
        // here; highlights get fixed widths from applyPaint.
        if (shape == SHAPE_5 || shape == SHAPE_3) {
            paint.setStrokeWidth(size);
        }
        return this;
    }

    @Override
    public PenSettings applyPaint(StrokeTarget shape) {
        paint.setAntiAlias(true);
        paint.setDither(false);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Shapes without a case, such as SHAPE_0's neighbours SHAPE_6 or unknown codes, keep the
        // Paint's existing style, cap and width.
        switch (this.shape) {
            case SHAPE_0:
            case SHAPE_2:
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeCap(Paint.Cap.BUTT);
                break;
            case SHAPE_1:
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.BUTT);
                paint.setStrokeWidth(LEVEL_20);
                break;
            case SHAPE_3:
            case SHAPE_5:
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                break;
            case SHAPE_4:
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeWidth(LEVEL_10);
                break;

        }
        return this;
    }

    @Override
    public PenSettings setShadow(boolean sh) {
        if (sh) {
            // Shadow radius is 5 and offset is 3,3; passing false removes it.
            paint.setShadowLayer(5.0F, 3.0F, 3.0F, -1608573153);
        } else {
            paint.clearShadowLayer();
        }
        return this;
    }
}
