/*
 * Drives RemindBoxActivity against the app's reminder store. The first test clears list 0, inserts
 * one reminder due within an hour, and marks it done from its row, expecting both the adapter and
 * the store to drop it. The second switches to the past tab, opens the more menu and picks its
 * second entry, expecting GroupEditActivity to start with happenFlag 1. tearDown destroys whatever
 * activity a test started.
 */
package com.elnoren.reminder.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.reminder.util.ReminderDao;

import com.elnoren.reminder.bean.RemindBean;

import com.elnoren.reminder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RemindBoxMenuTest {

    private ActivityController<RemindBoxActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aComingReminderIsMarkedDoneFromItsSwipeRow() {
        ReminderDao dao = new ReminderDao(RuntimeEnvironment.getApplication());
        // Removes reminders left by earlier runs, so the single insert below is the only row of
        // list 0.
        for (RemindBean old : dao.queryList(0)) {
            dao.delete(old);
        }
        // Starts now and ends 3,600,000 ms later, that is one hour, so it counts as a coming
        // reminder.
        dao.insert(new RemindBean(0, System.currentTimeMillis(), System.currentTimeMillis() + 3600000L, 0, "Return the books", 1));
        controller = Robolectric.buildActivity(RemindBoxActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.lv_remind_box);
        // Flushes posted main-thread work so the adapter holds the reminder before the row is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Asks the adapter for row 0 directly, without laying out the ListView.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_flag_done).getVisibility());

        row.findViewById(R.id.item_flag_done).performClick();

        assertEquals(0, list.getAdapter().getCount());
        // Both the shown list and the store must have lost the reminder.
        assertEquals(0, dao.queryList(0).size());
    }

    @Test
    public void moreMenuOpensBatchEditOfTheShownTab() {
        controller = Robolectric.buildActivity(RemindBoxActivity.class).setup();
        RemindBoxActivity activity = controller.get();
        // Selects the past tab first. The started editor should then receive happenFlag 1 for it.
        activity.findViewById(R.id.rb_past).performClick();
        activity.findViewById(R.id.btn_remind_box_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.menuPopup.getListView();
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the menu entry that opens GroupEditActivity below.
        assertEquals("批量编辑", list.getAdapter().getItem(1));

        // Clicks position 1 with a null view and id 1, the same index checked above.
        list.performItemClick(null, 1, 1);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("happenFlag", 0));
    }
}
