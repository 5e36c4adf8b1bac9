/*
 * Walks the notice editor's receiver flow end to end under Robolectric, with a local HTTP server
 * standing in for the roster service so the department list can load real rows. Activities started
 * for result are only recorded by Robolectric, so each screen is built by hand from the recorded
 * intent with open, and results are relayed back up the chain with receiveResult. waitForRows and
 * tapFirstRow share one expandable list and must run in that order: rows arrive asynchronously,
 * and the tap needs group 0 to hold a child. Both tests swap the static ApiUrls.MOBILE_LEARN_URL
 * and restore it in finally.
 */
package com.elnoren.study.contacts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import app.activity.FragmentLauncher;
import app.config.ApiUrls;
import app.contacts.ui.ContactSelectFragment2;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.ui.SelReceiverActivity;
import com.elnoren.mobile.notify.widget.ItemReceiver;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A person picked under "my contacts" in the notice editor's receiver picker shows among the editor's receivers. */
@RunWith(RobolectricTestRunner.class)
public class SelPersonNoticeTest {

    /**
     * Polls for up to 750 × 20 ms = 15 s until group 0 exists and holds at least one child, idling
     * the main looper each round so posted adapter updates land. The group-count check comes
     * first, so getChildrenCount(0) is never called on an empty adapter. On timeout it returns
     * quietly, and the later tap fails instead.
     */
    private static void waitForRows(ExpandableListView list) throws InterruptedException {
        for (int i = 0; i < 750 && (list.getExpandableListAdapter().getGroupCount() == 0
                || list.getExpandableListAdapter().getChildrenCount(0) == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Taps child (0, 0) as a user would. The row view is built straight from the adapter because
     * no layout pass has run. Group 0 is expanded before the flat position is computed, so the
     * child is part of the flat list when its packed position is mapped.
     */
    private static void tapFirstRow(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        View row = adapter.getChildView(0, 0, true, null, list);
        list.expandGroup(0);
        list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        // Lets the click handler's posted work run before the caller checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Turns a recorded start intent into a live activity by loading the class named in its
     * explicit component and running the full setup lifecycle. The intent must name a component. T
     * is taken on trust from the caller, so a mismatched type fails with a ClassCastException at
     * the assignment.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aPersonPickedUnderMyContactsShowsInTheEditor() throws Exception {
        // Port 0 lets the system pick a free port. The handler answers the roster path with a
        // single person, Ann, who becomes the one row the department list shows.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/rosterUsers", exchange -> {
            byte[] body = "{\"result\":1,\"msg\":[{\"uid\":\"55\",\"puid\":\"66\",\"name\":\"Ann\"}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String host = ApiUrls.MOBILE_LEARN_URL;
        // Every API request in the app is built from this static base, so it now reaches the local
        // server until the finally block restores it.
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            ContactsDepartmentInfo dept = new ContactsDepartmentInfo();
            dept.setId("d1");
            dept.setName("Teachers");
            // The editor's receivers live in a static list. Clearing it keeps receivers left by
            // other tests from shifting the child index read at the end.
            CreateNoticeActivity2.recipientInput.clear();

            Intent editorIntent = new Intent(RuntimeEnvironment.getApplication(), CreateNoticeActivity2.class);
            CreateNoticeActivity2 editor = Robolectric.buildActivity(CreateNoticeActivity2.class, editorIntent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The add button starts the receiver picker for result; Robolectric only records that
            // start, so the picker is built from the recorded intent.
            editor.receiverView.addButton.performClick();
            ShadowActivity.IntentForResult receivers = shadowOf(editor).getNextStartedActivityForResult();
            SelReceiverActivity receiverPicker = open(receivers.intent);

            // Header child 4 is the entry whose next started-for-result intent opens
            // SelPersonActivity, so this depends on the header's child order.
            receiverPicker.header.getChildAt(4).performClick();
            Intent personIntent = shadowOf(receiverPicker).getNextStartedActivityForResult().intent;
            SelPersonActivity personPicker = open(personIntent);
            // A department of the list opens as its tap opens it, with the picker's arguments.
            Bundle args = SelPersonActivity.getPersonFragment(personPicker).getArguments();
            // The department is added to the picker fragment's own arguments, then handed on with
            // request code 2, matching what a tap on a department does.
            args.putParcelable("dept", dept);
            FragmentLauncher.startFragmentForResult(personPicker, ContactSelectFragment2.class, args, 2);
            Intent deptIntent = shadowOf(personPicker).getNextStartedActivityForResult().intent;
            Activity deptScreen = open(deptIntent);
            ContactSelectFragment2 deptList = (ContactSelectFragment2) ((FragmentActivity) deptScreen)
                    .getSupportFragmentManager().getFragments().get(0);
            // The rows come from the local server on another thread, so the list is empty until
            // waitForRows sees them.
            waitForRows(deptList.listView);
            tapFirstRow(deptList.listView);

            // RESULT_OK arrives with null data, so the enabled submit button shows that the pick
            // reaches the person picker some way other than the result intent.
            shadowOf(personPicker).receiveResult(deptIntent, Activity.RESULT_OK, null);
            assertTrue(personPicker.submitButton.isEnabled());
            personPicker.submitButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // As a picker the confirm only hands the persons back: the chat path (one person opens a chat) is not taken.
            Intent started = shadowOf(personPicker).getNextStartedActivity();
            // started is null when confirm starts nothing at all, which also passes.
            assertTrue(started == null || !ChattingActivity.class.getName().equals(started.getComponent().getClassName()));
            // Each picker's result code and intent are passed by hand to the screen that started
            // it, using the same request intent, first from the person picker to the receiver
            // picker and then on to the editor.
            shadowOf(receiverPicker).receiveResult(personIntent, shadowOf(personPicker).getResultCode(),
                    shadowOf(personPicker).getResultIntent());
            shadowOf(editor).receiveResult(receivers.intent, shadowOf(receiverPicker).getResultCode(),
                    shadowOf(receiverPicker).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();

            // Child 1 of the receiver view is expected to be the first receiver item; its name
            // must come from the roster reply.
            ItemReceiver shown = (ItemReceiver) editor.receiverView.getChildAt(1);
            assertEquals("Ann", shown.nameText.getText().toString());
        } finally {
            ApiUrls.MOBILE_LEARN_URL = host;
            server.stop(0);
        }
    }

    @Test
    public void thePersonsPickedStayWhenThePickerIsMadeAgain() throws Exception {
        // Same local roster setup as the first test, this time returning Bea.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/rosterUsers", exchange -> {
            byte[] body = "{\"result\":1,\"msg\":[{\"uid\":\"f89u1\",\"puid\":\"f89p1\",\"name\":\"Bea\"}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String host = ApiUrls.MOBILE_LEARN_URL;
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            ContactsDepartmentInfo dept = new ContactsDepartmentInfo();
            dept.setId("f89d1");
            dept.setName("Staff");
            // The person picker is started directly, with an imGroupId extra, and without the
            // editor or receiver picker in front of it.
            Intent personIntent = new Intent(RuntimeEnvironment.getApplication(), SelPersonActivity.class)
                    .putExtra("imGroupId", "f89g1");
            ActivityController<SelPersonActivity> controller = Robolectric.buildActivity(SelPersonActivity.class,
                    personIntent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            SelPersonActivity personPicker = controller.get();
            Bundle args = SelPersonActivity.getPersonFragment(personPicker).getArguments();
            args.putParcelable("dept", dept);
            FragmentLauncher.startFragmentForResult(personPicker, ContactSelectFragment2.class, args, 2);
            Intent deptIntent = shadowOf(personPicker).getNextStartedActivityForResult().intent;
            Activity deptScreen = open(deptIntent);
            ContactSelectFragment2 deptList = (ContactSelectFragment2) ((FragmentActivity) deptScreen)
                    .getSupportFragmentManager().getFragments().get(0);
            waitForRows(deptList.listView);
            tapFirstRow(deptList.listView);
            shadowOf(personPicker).receiveResult(deptIntent, Activity.RESULT_OK, null);
            // The button text is saved after the pick so that it can be compared after recreation.
            String picked = personPicker.submitButton.getText().toString();
            assertTrue(personPicker.submitButton.isEnabled());

            // Recreating through the controller destroys the activity and builds a new one with
            // saved state, like a configuration change.
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();

            SelPersonActivity again = controller.get();
            assertTrue(again.submitButton.isEnabled());
            assertEquals(picked, again.submitButton.getText().toString());
            // A single fragment after recreation shows that restoring state did not add a second
            // person fragment.
            assertEquals(1, again.getSupportFragmentManager().getFragments().size());
        } finally {
            ApiUrls.MOBILE_LEARN_URL = host;
            server.stop(0);
        }
    }
}
