/*
 * Robolectric tests for the schedule list and the reminder alarm. Schedules are inserted through
 * the ScheduleDbHelper singleton under the current account's uid. ScheduleListActivity hosts a
 * ScheduleFragment2 whose list fills asynchronously, so each list test polls the main looper.
 * setUp points the sync URL at a closed local port so the list's pull fails, and tearDown restores
 * the URL and destroys any screen that was built. The alarm tests send a broadcast to
 * ScheduleAlarmReceivr with a row id and check whether an alert screen is started.
 */
package com.elnoren.mobile.mobileoa.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.config.ApiUrls;
import app.oa.schedule.ScheduleDbHelper;
import app.oa.schedule.ScheduleFragment2;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ScheduleListActivityTest {

    /**
     * Read when the instance is built; JUnit builds a new instance for each test, so this is the
     * value from before that test's setUp.
     */
    private final String todoUrl = ApiUrls.TODO_URL;
    private ActivityController<ScheduleListActivity> controller;
    /**
     * Set only by the alarm case that opens an alert.
     */
    private ActivityController<ScheduleRemindAlertActivity> alertController;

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
        if (alertController != null) {
            alertController.pause().stop().destroy();
        }
        ApiUrls.TODO_URL = todoUrl;
    }

    @Test
    public void listShowsTheOpenSchedulesThenTheDoneOnesUnderTheDoneRow() throws Exception {
        String account = AccountManager.getInstance().getCurrentAccount().getUid();
        // A done state of 1 marks the first schedule as done and 0 marks the second as open.
        insert(account, "写周报", 1);
        insert(account, "交材料", 0);

        controller = Robolectric.buildActivity(ScheduleListActivity.class).setup();
        // The activity places the fragment in android.R.id.content.
        ScheduleFragment2 fragment = (ScheduleFragment2) controller.get().getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        // Polls for up to 15 seconds until the fragment's list has been filled.
        for (int i = 0; i < 750 && fragment.scheduleList.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecyclerView.Adapter adapter = fragment.recyclerView.getAdapter();
        // Three items: the open schedule, then a done row, then the done schedule, even though the
        // done schedule was inserted first.
        assertEquals(3, adapter.getItemCount());
        assertEquals("交材料", fragment.scheduleList.get(0).getTitle());
        // The done row uses view type 1, and its title is the schedule_has_done text.
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(controller.get().getString(R.string.schedule_has_done), fragment.scheduleList.get(1).getTitle());
        assertEquals("写周报", fragment.scheduleList.get(2).getTitle());
    }

    /**
     * Builds a ScheduleInfo for the account with the given title and done state, and inserts it
     * through the shared helper.
     */
    private void insert(String account, String title, int done) {
        ScheduleInfo info = new ScheduleInfo();
        info.setAccount(account);
        info.setTitle(title);
        info.setDonestate(done);
        ScheduleDbHelper.getInstance(RuntimeEnvironment.getApplication()).insertTodo(info);
    }

    @Test
    public void aDueReminderAlarmShowsTheScheduleInTheAlertWindow() {
        ScheduleInfo info = new ScheduleInfo();
        info.setAccount(AccountManager.getInstance().getCurrentAccount().getUid());
        info.setTitle("Team meeting");
        info.setRemindState(1);
        // A reminder time one second in the past makes the schedule due when the alarm arrives.
        info.setRemindtime(System.currentTimeMillis() - 1000);
        // insertTodo returns the new row's id, and the broadcast sends it as scheduleRemindId.
        int cid = ScheduleDbHelper.getInstance(RuntimeEnvironment.getApplication()).insertTodo(info);
        // The broadcast ScheduleManager2.scheduleAlarm sets for the reminder time.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(),
                ScheduleAlarmReceivr.class).putExtra("scheduleRemindId", cid));
        // Idling delivers the broadcast to the receiver.
        shadowOf(Looper.getMainLooper()).idle();

        // The alert is started from the application context, so it is looked up on the
        // application's shadow, and the screen is built from that intent.
        Intent alert = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        alertController = Robolectric.buildActivity(ScheduleRemindAlertActivity.class, alert).setup();
        // The alert screen shows an AlertDialog whose message is the schedule's title.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        assertEquals("Team meeting", message.getText().toString());
        // The positive button must close the alert screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alertController.get().isFinishing());
    }

    @Test
    public void aPulledScheduleShowsWhenTheAnswerHasNoLabels() throws Exception {
        String account = AccountManager.getInstance().getCurrentAccount().getUid();
        JSONObject todo = new JSONObject().put("id", 7)
                .put("content", new JSONObject().put("title", "交材料").put("account", account).toString());
        byte[] pulled = new JSONObject().put("result", 1)
                .put("data", new JSONObject().put("todos", new JSONArray().put(todo)).toString())
                .toString().getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().endsWith("pulldata") ? pulled : "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Replaces setUp's closed port with this server; tearDown still restores the original URL.
        ApiUrls.TODO_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        ScheduleFragment2 fragment;
        try {
            controller = Robolectric.buildActivity(ScheduleListActivity.class).setup();
            fragment = (ScheduleFragment2) controller.get().getSupportFragmentManager()
                    .findFragmentById(android.R.id.content);
            for (int i = 0; i < 750 && fragment.scheduleList.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop(0);
            // The helper outlives the test: the pulled row goes, so the other cases start empty.
            ScheduleDbHelper.getInstance(RuntimeEnvironment.getApplication()).deleteTodoBySid(7);
        }

        assertEquals(1, fragment.scheduleList.size());
        assertEquals("交材料", fragment.scheduleList.get(0).getTitle());
    }

    @Test
    public void anAlarmWithNothingDueOpensNoAlert() {
        ScheduleInfo info = new ScheduleInfo();
        info.setAccount(AccountManager.getInstance().getCurrentAccount().getUid());
        info.setTitle("Team meeting");
        info.setRemindState(1);
        // A reminder time one hour ahead means nothing is due when the alarm arrives.
        info.setRemindtime(System.currentTimeMillis() + 3600000);
        int cid = ScheduleDbHelper.getInstance(RuntimeEnvironment.getApplication()).insertTodo(info);
        try {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(),
                    ScheduleAlarmReceivr.class).putExtra("scheduleRemindId", cid));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Deleted in the finally block so the future reminder does not remain in the shared
            // helper.
            ScheduleDbHelper.getInstance(RuntimeEnvironment.getApplication()).deleteTodo(cid);
        }

        // No alert screen is started for a reminder that is not yet due.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
