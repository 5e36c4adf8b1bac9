/*
 * Checks that the note board on a reader page shows and hides the activity's note menu. Each test
 * builds the activity, creates a page view holder from the adapter and attaches its view to the
 * content frame so that it can take clicks and touches. It then puts one note on the holder's
 * board and lets 200 ms of main-looper time pass before acting. The controller is kept in a field
 * so that tearDown can close the activity after either test.
 */
package com.elnoren.reader.pdz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.Collections;

import app.note.shape.NoteShape;
import app.note.shape.StickyNote;
import app.note.ui2.NoteData;
import app.note.ui2.NoteStyle;
import app.reader.pages.PageViewHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A page's note board tells the reader screen to show and hide the selected note's menu. */
@RunWith(RobolectricTestRunner.class)
public class PdgNoteMenuTest {
    /**
     * Stays null until a test builds the activity; tearDown skips it in that case.
     */
    private ActivityController<PdgActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            // Steps through pause and stop before destroy, the order in which a real screen shuts
            // down.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void tappingAStickyNoteShowsItsTagMenuAndTouchingThePageHidesIt() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(PdgActivity.class, new Intent(app, PdgActivity.class)).setup();
        PdgActivity activity = controller.get();

        // The holder is created directly with view type 0 rather than through the recycler view.
        PageViewHolder holder = activity.pageAdapter.createViewHolder(activity.recyclerView, 0);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(holder.itemView);
        StickyNote note = new StickyNote();
        // The sticky note begins at (10, 10), far from the (300, 300) touch below.
        note.begin(10, 10);
        holder.noteBoard.showNotes(0, Collections.<NoteShape>singletonList(note));
        // idleFor also advances the clock, so delayed posts due within 200 ms run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // The note is the only one shown, so the board's first child is its view.
        holder.noteBoard.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, activity.noteMenu.getVisibility());
        assertEquals(View.VISIBLE, activity.noteMenu.tagView.getVisibility());

        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN away from the note is enough to hide the menu.
        holder.noteBoard.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 300, 0));
        assertEquals(View.GONE, activity.noteMenu.getVisibility());
    }

    @Test
    public void pickingRedForASelectedLineMakesItHalfTransparentRed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(PdgActivity.class, new Intent(app, PdgActivity.class)).setup();
        PdgActivity activity = controller.get();

        PageViewHolder holder = activity.pageAdapter.createViewHolder(activity.recyclerView, 0);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(holder.itemView);
        NoteStyle pen = new NoteStyle();
        // The board gets a style marked as selected before the line is shown.
        pen.setSelected(true);
        holder.noteBoard.setConfig(pen);
        NoteData line = new NoteData();
        line.type = "Line";
        line.startPoint.set(10, 10);
        line.endPoint.set(200, 200);
        // ARGB 0x800000FF: an alpha of 0x80, about half opaque, over pure blue.
        line.penColor = 0x800000FF;
        NoteShape note = line.toNote();
        holder.noteBoard.showNotes(0, Collections.singletonList(note));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (100, 100), a point on the line from (10, 10) to (200,
        // 200), make the tap that selects the line.
        holder.noteBoard.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        holder.noteBoard.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(View.VISIBLE, activity.noteMenu.contentView.getVisibility());

        activity.noteMenu.contentView.redRadio.performClick();
        // Picking red replaces the colour channels, 0x0000FF becoming 0xFF0000, while the 0x80
        // alpha is kept.
        assertEquals(0x80FF0000, note.getColor().getColor());
    }
}
