/*
 * Current pen configuration read by the gesture listener. Each create call builds a new NotePen
 * from penShape or a new NoteColor from colorValue, and shapeCode is used as the stroke size.
 */
package app.note.ui2;

public class NoteStyle {
    public boolean selected;
    public int penShape;
    public int shapeCode;
    public int colorValue;
    public int fillColor;
    public int strokeWidth;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public NotePen createTextPaint() {
        return new NotePen(penShape);
    }

    public NoteColor createColor() {
        return new NoteColor(colorValue);
    }

    public int getShapeCode() {
        return shapeCode;
    }

    public boolean isSelected() {
        return this.selected;
    }
}
