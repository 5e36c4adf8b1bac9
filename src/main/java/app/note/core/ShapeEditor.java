/*
 * Contract for moving a drawn note and mapping it to the screen: bound to a NoteSubView, shifted
 * by translate or moveBy, converting page coordinates, exposing its points and redrawing its view.
 */
package app.note.core;

import android.graphics.PointF;

import com.elnoren.reader.pdz.note.widget.NoteSubView;

import java.util.List;

/**
 * Moves a note on its page and maps its page coordinates to the screen of its sub-view.
 */
public interface ShapeEditor {

    void setSubView(NoteSubView subView);

    void translate(float x, float y);

    void moveBy(float x, float y);

    float toScreenX(float x);

    float toScreenY(float y);

    List<PointF> getPoints();

    void invalidateView();
}
