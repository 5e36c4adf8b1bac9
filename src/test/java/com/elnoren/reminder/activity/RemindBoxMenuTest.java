package com.elnoren.reminder.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.elnoren.reminder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RemindBoxMenuTest {

    private ActivityController<RemindBoxActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void moreMenuOpensBatchEditOfTheShownTab() {
        controller = Robolectric.buildActivity(RemindBoxActivity.class).setup();
        RemindBoxActivity activity = controller.get();
        activity.findViewById(R.id.rb_past).performClick();
        activity.findViewById(R.id.btn_remind_box_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.menuPopup.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("批量编辑", list.getAdapter().getItem(1));

        list.performItemClick(null, 1, 1);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("happenFlag", 0));
    }
}
