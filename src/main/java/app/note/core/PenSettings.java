/*
 * Style of a note pen, made of colour, shape, width and shadow and turned into a Paint; the
 * setters and applyPaint return a PenSettings.
 */
package app.note.core;

import android.graphics.Paint;

/**
 * Paint settings of a note pen: shape, width, colour and the paint they make.
 */
public interface PenSettings {

    PenColor getColor();

    int getShape();

    float getSize();

    PenSettings setPenColor(PenColor color);

    Paint getPaint();

    PenSettings setPenWidth(float size);

    PenSettings applyPaint(StrokeTarget shape);

    PenSettings setShadow(boolean shadow);
}
