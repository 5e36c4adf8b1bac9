/*
 * Axis-aligned highlight rectangle dragged from a fixed corner. begin records that corner, each
 * reshape rebuilds the path as the rectangle spanned by the corner and the pointer, and finish
 * stores the corner in points. endPoint joins the list once as its second entry, so the two stored
 * points describe the rectangle and createPath rebuilds it from them. translate moves both corners
 * along with the path. Hit testing uses the base class bounds with no extra margin.
 */
package app.note.shape;

import android.graphics.Path;

import app.note.ui2.NoteData;

/**
 * 长方形
 */
public class HighLightRect extends NoteShape {

    @Override
    public void reshape(float startX, float startY, float toX, float toY) {

        // Drags under 2 units on both axes leave the previous rectangle unchanged.
        if ((Math.abs(startPoint.x - toX) < 2 && Math.abs(startPoint.y - toY) < 2)) {
            return;
        }


        path.reset();

        // The corners are ordered so left is less than right and top less than bottom, whichever
        // way the drag went. For example, start (50,50) and target (10,80) take the outer else
        // branch and then the inner if, and add (10,50,50,80).
        if (startPoint.x < toX) {
            if (startPoint.y < toY) {
                path.addRect(startPoint.x, startPoint.y, toX, toY, Path.Direction.CCW);
            } else {
                path.addRect(startPoint.x, toY, toX, startPoint.y, Path.Direction.CCW);
            }
        } else {
            if (startPoint.y < toY) {
                path.addRect(toX, startPoint.y, startPoint.x, toY, Path.Direction.CCW);
            } else {
                path.addRect(toX, toY, startPoint.x, startPoint.y, Path.Direction.CCW);
            }
        }

        endPoint.x = toX;
        endPoint.y = toY;
        // Only when points holds exactly one entry is endPoint added; after that, reshapes change
        // that same object in place.
        if (points.size() == 1) {
            points.add(endPoint);
        }

        path.computeBounds(bounds, true);
    }

    @Override
    public void moveBy(float x, float y) {
        this.translate(-x,-y);
    }

    @Override
    public void translate(float x, float y) {
        super.translate(x, y);
        startPoint.x += x;
        startPoint.y += y;
        endPoint.x += x;
        endPoint.y += y;
    }

    @Override
    public void begin(float startX, float startY) {
        path.moveTo(startX, startY);
        startPoint.x = startX;
        startPoint.y = startY;
    }

    @Override
    public void finish(float endX, float endY) {
        points.add(startPoint);
        path.computeBounds(bounds, true);
    }

    @Override
    public Path createPath() {
        if (points == null || points.isEmpty()) {
            return null;
        }
        Path path = new Path();
        // Rebinding the fields to the list's objects means translate also moves the stored
        // corners.
        startPoint = points.get(0);
        // A record holding only the start point gives an empty rectangle at the start point.
        if (points.size() > 1) {
            endPoint = points.get(1);
        } else {
            endPoint.x = startPoint.x;
            endPoint.y = startPoint.y;
        }

        // Same corner ordering as reshape, so a rebuilt rectangle matches the one that was drawn.
        if (startPoint.x < endPoint.x) {
            if (startPoint.y < endPoint.y) {
                path.addRect(startPoint.x, startPoint.y, endPoint.x, endPoint.y, Path.Direction.CCW);
            } else {
                path.addRect(startPoint.x, endPoint.y, endPoint.x, startPoint.y, Path.Direction.CCW);
            }
        } else {
            if (startPoint.y < endPoint.y) {
                path.addRect(endPoint.x, startPoint.y, startPoint.x, endPoint.y, Path.Direction.CCW);
            } else {
                path.addRect(endPoint.x, endPoint.y, startPoint.x, startPoint.y, Path.Direction.CCW);
            }
        }

        return path;
    }

    @Override
    public NoteData toRecord() {
        NoteData record = super.toRecord();
        record.type = "HighLight";
        return record;
    }

}
