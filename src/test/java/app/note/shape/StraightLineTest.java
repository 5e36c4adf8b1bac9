/*
 * Exercises StraightLine.reshape after begin and finish at one point. A long enough drag becomes a
 * two-point line snapped to the axis the drag leans toward. A shorter drag keeps only the start
 * point but must still yield a path.
 */
package app.note.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StraightLineTest {

    @Test
    public void aDrawnLineSnapsToTheNearerAxis() {
        StraightLine line = new StraightLine();
        line.begin(10, 10);
        line.finish(10, 10);

        // Flatter than 45 degrees: horizontal.
        line.reshape(10, 10, 110, 30);
        // A drag of dx 100 and dy 20 from (10, 10) is flat, so the end keeps x 110 and takes the
        // start's y of 10.
        assertEquals(2, line.points.size());
        assertEquals(110f, line.endPoint.x, 0f);
        assertEquals(10f, line.endPoint.y, 0f);

        // Steeper: vertical, and the same end point follows.
        line.reshape(10, 10, 30, 110);
        // Here dx is 20 and dy is 100, so the second point keeps y 110 and takes the start's x of
        // 10, and no third point is added.
        assertEquals(2, line.points.size());
        assertEquals(10f, line.points.get(1).x, 0f);
        assertEquals(110f, line.points.get(1).y, 0f);
    }

    @Test
    public void aTapWithTheLineToolStillReloads() {
        StraightLine line = new StraightLine();
        line.begin(10, 10);
        line.finish(10, 10);
        // Under 2 units: ignored, so only the start point is stored.
        line.reshape(10, 10, 11, 11);
        assertEquals(1, line.points.size());

        // What NoteRenderTask does when the page's notes are loaded again.
        assertNotNull(line.createPath());
    }
}
