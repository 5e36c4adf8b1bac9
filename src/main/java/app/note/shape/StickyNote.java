/*
 * Bitmap note pinned at one point. startPoint is the bitmap's top-left corner, begin stores it as
 * the only point, and reshape and finish do nothing. Bounds are not taken from a path: getBounds
 * rebuilds them from the bitmap size plus a 10-unit margin, and hit testing, the hit rect and
 * translate all call it first. toRecord saves the point, the bitmap's extent and the text content,
 * so a bitmap must be set before it runs.
 */
package app.note.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import app.note.ui2.NoteData;

public class StickyNote extends NoteShape {

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        Bitmap resource = getBitmap();
        // Draws at startPoint with no Paint, so the pen style plays no part here.
        canvas.drawBitmap(resource, startPoint.x, startPoint.y, null);
        canvas.restore();
    }

    @Override
    public void reshape(float startX, float startY, float toX, float toY) {

    }

    @Override
    public void begin(float startX, float startY) {
        startPoint.x = startX;
        startPoint.y = startY;
        points.add(startPoint);
    }

    @Override
    public void finish(float endX, float endY) {
    }

    @Override
    public void moveBy(float x, float y) {
        this.translate(-x, -y);
    }

    @Override
    public void translate(float x, float y) {
        // Only startPoint moves and the path stays empty; getBounds then rebuilds the bounds at
        // the new place.
        startPoint.x += x;
        startPoint.y += y;
        getBounds();
    }

    @Override
    public Rect getHitRect() {
        getBounds();
        Rect rect = new Rect();
        // No padding is added here as in the base class, because getBounds already adds 10 on each
        // side.
        rect.left = (int) toScreenX(bounds.left);
        rect.top = (int) toScreenY(bounds.top);
        rect.right = (int) toScreenX(bounds.right);
        rect.bottom = (int) toScreenY(bounds.bottom);
        return rect;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.bitmap =bitmap;
    }

    @Override
    public RectF getBounds() {
        if (bitmap != null) {
            // Start (100,200) with a 40x30 bitmap gives (90,190,150,240); without a bitmap the
            // previous bounds are kept.
            bounds = new RectF(startPoint.x - 10, startPoint.y - 10, startPoint.x + bitmap.getWidth() + 10, startPoint.y + bitmap.getHeight() + 10);
        }
        return bounds;
    }

    @Override
    public Path createPath() {
        // Rebinds startPoint to the stored object so later moves update it; at least one point
        // must be stored.
        startPoint = points.get(0);
        return new Path();
    }

    @Override
    public NoteData toRecord() {
        NoteData record = super.toRecord();
        record.type = "Note";
        record.content = content;
        record.status = 0;
        record.startPoint.x = startPoint.x;
        record.startPoint.y = startPoint.y;
        // Unlike the bounds, the saved end point has no margin: it is the bitmap's far corner.
        record.endPoint.x = startPoint.x + bitmap.getWidth();
        record.endPoint.y = startPoint.y + bitmap.getHeight();
        return record;
    }

    private int getHalfWidth() {
        Bitmap resource = bitmap;
        int deltaX = 10;
        if (resource != null) {
            // Integer division means a 41-pixel-wide bitmap gives 20; without a bitmap the result
            // is 10.
            deltaX = resource.getWidth() / 2;
        }
        return deltaX;
    }

    @Override
    public boolean hitTest(float x, float y) {
        getBounds();
        return bounds.contains(x, y);
    }
}
