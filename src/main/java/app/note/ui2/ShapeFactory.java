/*
 * Maps a pen's shape code to a new NoteShape on every call: SHAPE_1 gives a highlight line,
 * SHAPE_2 a sticky note, SHAPE_3 a straight line and SHAPE_4 a highlight rectangle. SHAPE_5,
 * SHAPE_0, SHAPE_6 and any other code give a free line, so the result is never null.
 */
package app.note.ui2;

import app.note.core.PenSettings;
import app.note.shape.FreedomLine;
import app.note.shape.HighLightLine;
import app.note.shape.HighLightRect;
import app.note.shape.NoteShape;
import app.note.shape.StickyNote;
import app.note.shape.StraightLine;

public class ShapeFactory {
    public static NoteShape createShape(PenSettings pen) {

        switch (pen.getShape()) {
            case NotePen.SHAPE_1:
                return new HighLightLine();
            case NotePen.SHAPE_2:
                return new StickyNote();
            case NotePen.SHAPE_3:
                return new StraightLine();
            case NotePen.SHAPE_4:
                return new HighLightRect();
            case NotePen.SHAPE_5:
                return new FreedomLine();
            default:
                return new FreedomLine();

        }
    }
}
