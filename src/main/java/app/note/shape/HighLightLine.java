/*
 * Straight highlight line that is forced horizontal or vertical. begin records the start, reshape
 * redraws a single segment from it after snapping, and finish stores the start point. createPath
 * rebuilds the segment from the first two stored points. Once startPoint and endPoint are in
 * points they are the same objects, so translate moving them also moves the saved geometry.
 * Records carry type "HighLight", and their corners come from the base class bounds.
 */
package app.note.shape;

import android.graphics.Path;
import android.graphics.RectF;

import app.note.ui2.NoteData;

/**
 * 直线
 */
public class HighLightLine extends NoteShape {


    @Override
    public void reshape(float startX, float startY, float toX, float toY) {

        // Targets under 2 units from the start on both axes are ignored, so at least one of dx and
        // dy below is 2 or more.
        if ((Math.abs(startPoint.x - toX) < 2 && Math.abs(startPoint.y - toY) < 2)) {
            return;
        }

        path.reset();
        path.moveTo(startPoint.x, startPoint.y);

        float dx = Math.abs(toX - startPoint.x);
        float dy = Math.abs(toY - startPoint.y);

        // 吸附为水平线或竖直线
        if (dy == 0) {
            toY = startPoint.y;
        } else if (dy / dx < 1) {
            toY = startPoint.y;
        } else if (dx == 0 || dy / dx > 1) {
            toX = startPoint.x;
        } else {
            toX = startPoint.x;
        }


        path.lineTo(toX, toY);
        endPoint.x = toX;
        endPoint.y = toY;
        // endPoint is added once, as the second entry, and later reshapes then update that same
        // object in place.
        if (points.size() == 1) {
            points.add(endPoint);
        }

        path.computeBounds(bounds, true);
    }

    @Override
    public void moveBy(float x, float y) {
        this.translate(-x, -y);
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
        // Rebinding the fields to the list's objects keeps translate and the stored points in
        // step.
        startPoint = points.get(0);
        // A list with only the start point gives a zero-length line at the start point.
        if (points.size() > 1) {
            endPoint = points.get(1);
        } else {
            endPoint.x = startPoint.x;
            endPoint.y = startPoint.y;
        }
        path.moveTo(startPoint.x, startPoint.y);
        path.lineTo(endPoint.x, endPoint.y);
        return path;
    }

    @Override
    public NoteData toRecord() {
        NoteData record = super.toRecord();
        record.type = "HighLight";
        return record;
    }

    @Override
    public boolean hitTest(float x, float y) {
        path.computeBounds(bounds, true);
        // The 10-unit margin gives a flat horizontal or vertical line a 20-unit wide band to hit.
        RectF rc = new RectF(bounds);
        rc.left -= 10;
        rc.top -= 10;
        rc.right += 10;
        rc.bottom += 10;

        return rc.contains(x, y);
    }
}
