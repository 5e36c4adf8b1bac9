package com.elnoren.mobile.mobileoa.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import app.config.ApiUrls;
import app.oa.schedule.ScheduleDbHelper;
import app.oa.schedule.ScheduleFragment2;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScheduleListActivityTest {

    private final String todoUrl = ApiUrls.TODO_URL;
    private ActivityController<ScheduleListActivity> controller;

    @Before
    public void setUp() {
        // The pull's sync goes to a closed port of this machine and fails.
        ApiUrls.TODO_URL = "http://127.0.0.1:9/";
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.TODO_URL = todoUrl;
    }

    @Test
    public void listShowsTheOpenSchedulesThenTheDoneOnesUnderTheDoneRow() throws Exception {
        String account = AccountManager.getInstance().getCurrentAccount().getUid();
        insert(account, "写周报", 1);
        insert(account, "交材料", 0);

        controller = Robolectric.buildActivity(ScheduleListActivity.class).setup();
        ScheduleFragment2 fragment = (ScheduleFragment2) controller.get().getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        for (int i = 0; i < 750 && fragment.scheduleList.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecyclerView.Adapter adapter = fragment.recyclerView.getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals("交材料", fragment.scheduleList.get(0).getTitle());
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(controller.get().getString(R.string.schedule_has_done), fragment.scheduleList.get(1).getTitle());
        assertEquals("写周报", fragment.scheduleList.get(2).getTitle());
    }

    private void insert(String account, String title, int done) {
        ScheduleInfo info = new ScheduleInfo();
        info.setAccount(account);
        info.setTitle(title);
        info.setDonestate(done);
        ScheduleDbHelper.getInstance(RuntimeEnvironment.getApplication()).insertTodo(info);
    }
}
