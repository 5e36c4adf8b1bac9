/*
 * Places a clickable child inside a PullDownBookMarksView laid out at 600×1200, drives drags of
 * different lengths through dispatchTouchEvent, and records each listener callback in order. When
 * the header is shown, the listener hands the view markOfPage if it is set, so the test controls
 * whether the page already has a mark. The expected sequences are: a long pull with no mark adds
 * one, a long pull with a mark deletes it, and a short pull only changes the header state.
 */
package com.elnoren.reader.epub.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elnoren.reader.epub.mark.BookMarks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullDownBookMarksViewTest {

    /**
     * Names of the listener callbacks in call order, joined into one comma-separated string for
     * each assertion.
     */
    private final List<String> calls = new ArrayList<>();
    private PullDownBookMarksView view;
    /**
     * Null means the page has no mark. Setting it makes onHeaderShown report an existing one.
     */
    private BookMarks markOfPage;

    @Before
    public void setUp() {
        view = new PullDownBookMarksView(RuntimeEnvironment.application);
        View page = new View(RuntimeEnvironment.application);
        // A clickable child under the view, so touches land on content as they would over a page.
        page.setClickable(true);
        view.addView(page);
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 1200);
        view.setListener(new PullDownBookMarksView.Listener() {
            @Override
            public void onHeaderStateChanged(boolean isBookmark, String text, boolean fromWebView, boolean isBookmarkNetVisibility, boolean isBookmarkVisibility) {
                calls.add("state");
            }

            @Override
            public void onDelete() {
                calls.add("delete");
            }

            @Override
            public void onHeaderShown(boolean showInsertAnim) {
                calls.add("shown");
                // Showing the page's mark here, inside the header-shown callback, is what turns
                // the next release into a delete instead of an add.
                if (markOfPage != null) {
                    view.showMark(markOfPage);
                }
            }

            @Override
            public void onAdd() {
                calls.add("add");
            }
        });
    }

    /**
     * One drag straight down at x 300, from y 10 to toY: down, move and up within 100 ms.
     */
    private void pull(float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, toY, 0));
    }

    @Test
    public void pullingFarAddsABookmarkAndRemovesTheOneThePageHas() {
        // A 590 px pull with no mark: the header is shown, then add is called.
        pull(600);
        assertEquals("shown,add", String.join(",", calls));

        calls.clear();
        // With a mark present, the same 590 px pull changes the header state and then deletes.
        markOfPage = new BookMarks();
        pull(600);
        assertEquals("shown,state,delete", String.join(",", calls));

        calls.clear();
        // A 90 px pull only shows the header and changes its state, with neither add nor delete.
        pull(100);
        assertEquals("shown,state", String.join(",", calls));
    }
}
