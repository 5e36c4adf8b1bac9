/*
 * Contract for one drawn note object on a page. It draws itself and answers hit tests and bounds.
 * It carries its path, pen style, colour, size, bitmap, title and content, and tracks whether it
 * is selected. It supports refresh, delete and submit, and toRecord turns it into a NoteData
 * record.
 */
package app.note.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import app.note.ui2.NoteData;

/**
 * A drawn note as the pen and the note menu see it: its path, style, text and selection.
 */
public interface StrokeTarget {

    void draw(Canvas canvas);

    boolean hitTest(float x, float y);

    Path getPath();

    void setPath(Path path);

    RectF getBounds();

    Rect getHitRect();

    PenSettings getStyle();

    void setStyle(PenSettings penSettings);

    PenColor getColor();

    void setColor(PenColor color);

    float getSize();

    void setSize(float size);

    Bitmap getBitmap();

    void setBitmap(Bitmap bitmap);

    String getTitle();

    void setTitle(String title);

    String getContent();

    void setContent(String content);

    boolean isSelected();

    void setSelected(boolean selected);

    void refresh();

    void delete();

    void submit();

    NoteData toRecord();
}
