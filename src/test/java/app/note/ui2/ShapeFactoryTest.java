/*
 * Checks that ShapeFactory.createShape picks the shape class from a NotePen's code: SHAPE_1 to
 * SHAPE_4 each map to their own shape, while SHAPE_0 and any unlisted code fall back to
 * FreedomLine.
 */
package app.note.ui2;

import static org.junit.Assert.assertEquals;

import app.note.shape.FreedomLine;
import app.note.shape.HighLightLine;
import app.note.shape.HighLightRect;
import app.note.shape.StickyNote;
import app.note.shape.StraightLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShapeFactoryTest {

    @Test
    public void eachPenDrawsItsShape() {
        assertEquals(HighLightLine.class, ShapeFactory.createShape(new NotePen(NotePen.SHAPE_1)).getClass());
        assertEquals(StickyNote.class, ShapeFactory.createShape(new NotePen(NotePen.SHAPE_2)).getClass());
        assertEquals(StraightLine.class, ShapeFactory.createShape(new NotePen(NotePen.SHAPE_3)).getClass());
        assertEquals(HighLightRect.class, ShapeFactory.createShape(new NotePen(NotePen.SHAPE_4)).getClass());
        // The plain pen and unknown codes draw freehand.
        assertEquals(FreedomLine.class, ShapeFactory.createShape(new NotePen(NotePen.SHAPE_0)).getClass());
        // 42 is just a code outside the named constants, so this line exercises the fallback
        // branch.
        assertEquals(FreedomLine.class, ShapeFactory.createShape(new NotePen(42)).getClass());
    }
}
