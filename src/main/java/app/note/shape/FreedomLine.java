/*
 * Freehand stroke that smooths pointer samples into quadratic curves. begin moves the pen, each
 * reshape curves toward the newest sample and stores it, and finish appends the start point and
 * refreshes bounds. createPath rebuilds a curve from the stored points in the same way, and
 * translate moves the path and the points together so they stay in step.
 */
package app.note.shape;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import app.note.ui2.NoteData;

/**
 * 自由线
 */
public class FreedomLine extends NoteShape {

    @Override
    public void reshape(float startX, float startY, float toX, float toY) {
        // The given start is the control point and the midpoint of start and target is the end
        // point, so (0,0) to (10,0) curves only as far as (5,0).
        path.quadTo(startX, startY, (startX + toX) / 2, (startY + toY) / 2);
        points.add(new PointF(toX, toY));
        path.computeBounds(bounds, true);
    }

    @Override
    public void moveBy(float x, float y) {
        this.translate(-x, -y);
    }

    @Override
    public void translate(float x, float y) {
        super.translate(x, y);
        for (PointF p : points) {
            p.x += x;
            p.y += y;
        }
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
        // 根据点集合创建Path
        if (points == null || points.isEmpty()) {
            return null;
        }

        Path path = new Path();

        PointF start = points.get(0);
        float x0 = start.x;
        float y0 = start.y;
        path.moveTo(x0, y0);

        for (int i = 1; i < points.size(); i++) {
            PointF target = points.get(i);
            // Each point is a control point and the midpoint to the next point is the end: points
            // (0,0), (10,0), (10,10) curve to (5,0) and then to (10,5), so the path stops short of
            // the last point.
            path.quadTo(x0, y0, (x0 + target.x) / 2, (y0 + target.y) / 2);
            x0 = target.x;
            y0 = target.y;
        }
        return path;
    }

    @Override
    public NoteData toRecord() {
        NoteData record = super.toRecord();
        record.type = "FreedomLine";
        // The record gets this same list, not a copy, so later edits to points show up in it.
        record.points = points;
        return record;
    }

    @Override
    public boolean hitTest(float x, float y) {
        path.computeBounds(bounds, true);

        RectF rc = new RectF(bounds);
        // Padding the bounds by 10 on each side widens the target: bounds (0,0,100,50) become
        // (-10,-10,110,60).
        rc.left -= 10;
        rc.top -= 10;
        rc.right += 10;
        rc.bottom += 10;

        return rc.contains(x, y);
    }
}
