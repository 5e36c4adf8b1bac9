/*
 * Shared base for drawable note shapes. Each shape keeps a model-space Path with cached bounds,
 * the points needed to rebuild that path, a pen style and a link to the NoteSubView that displays
 * it. Subclasses supply begin, reshape, finish and createPath for their own geometry. This class
 * maps model coordinates to the screen through the sub view's ratio and translation, draws the
 * path with the style's paint, and builds the saved NoteData from the style and the bounds.
 * Methods that reach the sub view need setSubView to have run first, and delete and submit only
 * act when that view has a NoteView parent.
 */
package app.note.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import reader.pdz.activity.model.ScreenMetrics;
import app.note.ui2.NoteData;
import app.note.core.PenColor;
import app.note.core.PenSettings;
import app.note.core.ShapeEditor;
import app.note.core.StrokeTarget;

import com.elnoren.reader.pdz.note.NoteView;
import com.elnoren.reader.pdz.note.widget.NoteSubView;

import java.util.ArrayList;
import java.util.List;

public abstract class NoteShape implements StrokeTarget, ShapeEditor {
    public PenSettings style;
    public boolean selected;
    public float size;
    public String title = "";
    public Bitmap bitmap = null;
    /**
     * Points kept for rebuilding the path through createPath; what each entry means depends on the
     * subclass.
     */
    public List<PointF> points = new ArrayList<>();
    public PointF startPoint = new PointF();
    public PointF endPoint = new PointF();
    public String content = "";
    public NoteSubView subView;
    /**
     * path and bounds are in model coordinates, and bounds is recomputed after each path change.
     */
    public Path path = new Path();
    public RectF bounds = new RectF();
    public PenColor cachedColor;

    @Override
    public void setSubView(NoteSubView subView) {
        this.subView = subView;
    }

    /**
     * 绘图接口
     */

    public abstract void reshape(float startX, float startY, float toX, float toY);

    public abstract void begin(float startX, float startY);

    public abstract void finish(float endX, float endY);

    public abstract Path createPath();

    public void onSelectedChanged(boolean selected) {

    }

    @Override
    public float toScreenY(float y) {
        // Model to screen is y times the ratio plus translateY, so with ratio 2 and translateY 30,
        // y 10 maps to 50.
        return y * subView.getNoteParams().getRatio() + subView.getNoteParams().translateY;
    }

    @Override
    public void translate(float x, float y) {
        // Offsets the path in place and then refreshes bounds, so hit tests and records see the
        // new position.
        path.offset(x, y);
        path.computeBounds(bounds, true);
    }

    @Override
    public void invalidateView() {
        subView.apply();
    }

    @Override
    public void delete() {
        if (subView != null && subView.getParent() != null) {
            ((NoteView) subView.getParent()).removeNote(this);
        }
    }

    @Override
    public Rect getHitRect() {
        Rect rect = new Rect();
        // The bounds are padded by 10 model units before mapping, so the padding grows with zoom;
        // the int casts truncate toward zero.
        rect.left = (int) toScreenX(bounds.left - 10);
        rect.top = (int) toScreenY(bounds.top - 10);
        rect.right = (int) toScreenX(bounds.right + 10);
        rect.bottom = (int) toScreenY(bounds.bottom + 10);
        return rect;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public PenSettings getStyle() {
        return style;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public RectF getBounds() {
        return bounds;
    }

    @Override
    public PenColor getColor() {
        // The color is read from the style once and then cached; setColor replaces the cached
        // value.
        if (cachedColor == null) {
            cachedColor = style.getColor();
        }
        return cachedColor;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public Path getPath() {
        return path;
    }

    @Override
    public float getSize() {
        return size;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void refresh() {
        subView.redraw();
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    @Override
    public void setSize(float size) {
        this.size = size;
        // Also passes the new width to the style's pen, so drawing with the style reflects it.
        style.setPenWidth(size);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {

    }

    @Override
    public float toScreenX(float x) {
        return x * subView.getNoteParams().getRatio() + subView.getNoteParams().translateX;
    }

    @Override
    public List<PointF> getPoints() {
        return points;
    }

    @Override
    public void setPath(Path path) {
        // Copies into the existing Path object instead of keeping the argument, so other holders
        // of path stay valid, then recomputes bounds.
        this.path.reset();
        this.path.addPath(path);
        this.path.computeBounds(bounds, true);
    }

    @Override
    public void setStyle(PenSettings penSettings) {
        // Keeps whatever applyPaint returns, which is not necessarily the argument itself.
        this.style = penSettings.applyPaint(this);
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }
    @Override
    public void setColor(PenColor color) {
        // Caches the result of applying the color to the style, so getColor returns that result.
        this.cachedColor = color.apply(style);
    }

    @Override
    public void submit() {
        if (subView != null && subView.getParent() != null) {
            ((NoteView) subView.getParent()).onNoteSetting(this);
        }
    }


    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Selection is shown by turning the style's shadow on, and the stroke width is applied
        // again on every draw.
        style.setShadow(isSelected());
        style.getPaint().setStrokeWidth(style.getSize());
        canvas.drawPath(path, style.getPaint());
        canvas.restore();
    }

    @Override
    public boolean hitTest(float x, float y) {
        path.computeBounds(bounds, true);
        return bounds.contains(x, y);
    }

    @Override
    public NoteData toRecord() {
        NoteData record = new NoteData();
        // The page size is the screen size scaled by the sub view's base zoom, truncated to int
        // and stored as text.
        record.pageWidth = String.valueOf((int) (ScreenMetrics.getInstance().getWidth() * subView.getNoteParams().baseZoom));
        record.pageHeight = String.valueOf((int) (ScreenMetrics.getInstance().getHeight() * subView.getNoteParams().baseZoom));
        record.shape = getStyle().getShape();
        record.penWidth = getStyle().getSize();
        record.penColor = getStyle().getColor().getColor();
        // StickyNote's bounds come from its bitmap through its own getBounds rather than from its
        // empty path; every other shape refreshes bounds from its path.
        if (this instanceof StickyNote) {
            this.bounds = getBounds();
        } else {
            path.computeBounds(bounds, true);
        }
        // The record saves the corners of the bounding box, not the stroke's own start and end.
        record.startPoint.x = bounds.left;
        record.startPoint.y = bounds.top;
        record.endPoint.x = bounds.right;
        record.endPoint.y = bounds.bottom;
        record.title = this.title;
        return record;
    }
}
