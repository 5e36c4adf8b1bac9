/*
 * Stored note record turned back into a drawable shape. toNote maps the type string to a pen shape
 * code and builds the shape through ShapeFactory with a NotePen of that code. It then copies
 * width, color and title and fills points by kind: start and end for lines and highlights, the
 * point list for free lines, and content plus start point for sticky notes.
 */
package app.note.ui2;

import android.graphics.PointF;
import android.text.TextUtils;

import java.util.List;

import app.note.shape.NoteShape;

public class NoteData {
    public String noteId;
    public int order;
    public String title = "";
    public String content;
    public String creator;
    public String updateTime;
    public PointF startPoint = new PointF();
    public PointF endPoint = new PointF();
    public int pageIndex;
    public String colorName;
    public String type;
    public float offsetX;
    public float offsetY;
    public float penWidth;
    public int penColor;
    public List<PointF> points;
    public String pageWidth;
    public String pageHeight;
    public int shape;
    public int status;

    /**
     * Returns null when type is empty or unrecognised, so callers must check before using the
     * shape.
     */
    public NoteShape toNote() {
        int shape = shapeCode(type);
        if (shape == -1) {
            return null;
        }

        NotePen penSettings = new NotePen(shape);
        NoteShape note = ShapeFactory.createShape(penSettings);
        note.onSelectedChanged(false);
        note.setStyle(penSettings);
        note.setSize(penWidth);
        note.setColor(new NoteColor(penColor));

        if (shape == NotePen.SHAPE_3) {
            note.getPoints().add(startPoint);
            note.getPoints().add(endPoint);
        } else if (shape == NotePen.SHAPE_1) {
            // Casting to int truncates, so a gap of 20.9 counts as 20. Example: start (10,10) and
            // end (50,40) give 40 and 30, so a rectangle; end (200,25) gives offY 15, so the shape
            // stays a line.
            int offX = (int) Math.abs(startPoint.x - endPoint.x);
            int offY = (int) Math.abs(startPoint.y - endPoint.y);
            // a highlight spanning more than a line in both directions becomes a rectangle
            if (offX > 20 && offY > 20) {
                // The first shape is discarded; the replacement is rebuilt with the same width and
                // color but a SHAPE_4 pen, which ShapeFactory turns into a highlight rectangle.
                NotePen penSettings1 = new NotePen(NotePen.SHAPE_4);
                note = ShapeFactory.createShape(penSettings1);
                note.onSelectedChanged(false);
                note.setStyle(penSettings1);
                note.setSize(penWidth);
                note.setColor(new NoteColor(penColor));
            }
            note.getPoints().add(startPoint);
            note.getPoints().add(endPoint);
        } else if (shape == NotePen.SHAPE_5) {
            // A null or empty list leaves the free line with no points.
            if (points != null && points.size() > 0) {
                note.getPoints().addAll(points);
            }
        } else if (shape == NotePen.SHAPE_2) {
            note.setContent(content);
            note.getPoints().add(startPoint);
        }
        note.setTitle(title);
        return note;
    }

    /**
     * Maps in two steps, first the name to a local code and then that code to a NotePen constant:
     * Line gives SHAPE_3, HighLight SHAPE_1, Note SHAPE_2 and FreedomLine SHAPE_5. Names match
     * case-sensitively, and anything else gives -1.
     */
    private int shapeCode(String shape) {
        if (TextUtils.isEmpty(shape)) {
            return -1;
        }

        int shapeCode;

        switch (shape) {
            case "Line":
                shapeCode = 0;
                break;
            case "Note":
                shapeCode = 2;
                break;
            case "FreedomLine":
                shapeCode = 3;
                break;
            case "HighLight":
                shapeCode = 1;
                break;
            default:
                shapeCode = -1;
        }
        if (shapeCode == 0) {
            return NotePen.SHAPE_3;
        }
        if (shapeCode == 1) {
            return NotePen.SHAPE_1;
        }
        if (shapeCode == 2) {
            return NotePen.SHAPE_2;
        }
        return shapeCode == 3 ? NotePen.SHAPE_5 : -1;
    }
}
