/*
 * Checks that the unread-readers screen, once select-all is ticked, opens another instance of
 * itself for searching and hands it the select-all state, which the new screen shows as a checked
 * box with its checked label. Both screens are built from controllers kept in fields so that
 * tearDown can destroy them.
 */
package com.elnoren.mobile.notify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.elnoren.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The unread list's search button hands its select-all state on ("allSelect"); the search page keeps it. */
@RunWith(RobolectricTestRunner.class)
public class NoticeUnReadersSearchActivityTest {
    private ActivityController<NoticeUnReadersSearchActivity> list;
    private ActivityController<NoticeUnReadersSearchActivity> search;

    @After
    public void tearDown() {
        // The search screen is only built after the started intent passes its check, so it may be
        // null when the test fails earlier.
        if (search != null) {
            search.pause().stop().destroy();
        }
        list.pause().stop().destroy();
    }

    @Test
    public void theSearchPageStartsWithTheListsSelectAllState() {
        // An empty intent is enough to build the list screen here.
        list = Robolectric.buildActivity(NoticeUnReadersSearchActivity.class, new Intent()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Select-all must be ticked before the search button is pressed, because the state is read
        // when the search intent is built.
        list.get().findViewById(R.id.cbUnreadSelectAll).performClick();
        list.get().findViewById(R.id.tvUnreadSearch).performClick();

        Intent started = shadowOf(list.get()).getNextStartedActivity();
        // The search page is the same activity class, started again with the list's state.
        assertEquals(NoticeUnReadersSearchActivity.class.getName(), started.getComponent().getClassName());
        search = Robolectric.buildActivity(NoticeUnReadersSearchActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox selectAll = (CheckBox) search.get().findViewById(R.id.cbUnreadSelectAll);
        assertTrue(selectAll.isChecked());
        // The label must change along with the checked state; a box that was only ticked would
        // fail here.
        assertEquals("取消全选", selectAll.getText().toString());
    }
}
