/*
 * Attaches a NoteView to a started activity, gives it one straight line of two points, and checks
 * that showNotes creates one NoteSubView for it. The link runs both ways: the sub view returns the
 * shape, and the shape's subView field points back to the sub view.
 */
package com.elnoren.reader.pdz.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.PointF;

import app.note.shape.NoteShape;
import app.note.shape.StraightLine;

import com.elnoren.reader.pdz.note.widget.NoteSubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NoteViewTest {

    @Test
    public void showNotesRendersEachSavedShapeAsSubView() {
        // A plain Activity, used only to give the view a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoteView view = new NoteView(activity);
        // Posted work of a view runs once it is attached to a window.
        activity.setContentView(view);
        StraightLine line = new StraightLine();
        line.points.add(new PointF(10, 20));
        line.points.add(new PointF(110, 20));
        List<NoteShape> shapes = new ArrayList<>();
        shapes.add(line);

        view.showNotes(0, shapes);
        // Runs the main looper 200 ms forward, so the work showNotes posted has run before the
        // children are counted.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        assertEquals(1, view.getChildCount());
        NoteSubView sub = (NoteSubView) view.getChildAt(0);
        // assertSame checks identity: the sub view holds the very shape passed in.
        assertSame(line, sub.getNote());
        assertSame(sub, line.subView);
    }
}
