/*
 * Exercises the seat-reservation main screen against a local NanoHTTPD server that answers each
 * API path with fixed JSON and records the parameters of the calls under test. startServer points
 * the static ApiUrls.MOBILE_LEARN_URL at the server before each test, and stopServer restores it
 * afterwards, so every activity built in between talks only to this server. The screens load over
 * the network off the main thread. Each test therefore polls: it sleeps, drains the main looper
 * and rechecks a condition, for a fixed number of rounds.
 */
package com.elnoren.reserveseat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.scan.ScanActivity;

import fi.iki.elonen.NanoHTTPD;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChooseSeatMainActivityTest {

    private NanoHTTPD server;
    private String oldBase;
    /**
     * Set on the server's thread and read on the test thread, hence volatile; it stays null until
     * a request reaches the fallback branch of serve.
     */
    private volatile String reservedSchool;
    /**
     * Raw query string of the last /rooms request, also written on the server thread.
     */
    private volatile String roomsAsked;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; getListeningPort reports it once the server
        // has started.
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                String uri = session.getUri();
                String body;
                // Routing goes by path suffix in this order, and any path not matched earlier
                // falls through to the reservation answer.
                if (uri.endsWith("/myLearnInfo")) {
                    body = "{\"result\":1,\"msg\":{\"learnCount\":3,\"breakCount\":1}}";
                } else if (uri.endsWith("/schools")) {
                    body = "{\"result\":1,\"msg\":[{\"id\":9,\"name\":\"North\"}]}";
                } else if (uri.endsWith("/myReserveList")) {
                    body = "{\"result\":1,\"msg\":{\"allCount\":1,\"list\":[{\"id\":11,\"cname\":\"East\",\"lname\":\"Lib\","
                            + "\"rname\":\"R1\",\"snumber\":7,\"startTime\":0,\"endTime\":3600000}]}}";
                } else if (uri.endsWith("/rooms")) {
                    roomsAsked = session.getQueryParameterString();
                    body = "{\"result\":1,\"msg\":[{\"rid\":4,\"position\":\"F2\",\"rname\":\"Quiet\",\"canApmCount\":5}]}";
                } else {
                    // Only the fallback branch records schoolId, so reservedSchool shows which
                    // school the reservation call named.
                    reservedSchool = session.getParms().get("schoolId");
                    body = "{\"result\":1,\"msg\":{\"cname\":\"East\",\"lname\":\"Lib\",\"rname\":\"R1\",\"snumber\":7,"
                            + "\"startTime\":0,\"endTime\":3600000}}";
                }
                return newFixedLengthResponse(Response.Status.OK, "application/json", body);
            }
        };
        // 5000 is the socket read timeout in milliseconds, and true runs the server as a daemon so
        // it cannot keep the test JVM alive.
        server.start(5000, true);
        // The static base URL is shared by every test in the JVM, so its previous value is saved
        // here for stopServer.
        oldBase = app.config.ApiUrls.MOBILE_LEARN_URL;
        app.config.ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getListeningPort() + "/";
    }

    @After
    public void stopServer() {
        // The URL is restored before the server stops, so a later test never sees this server's
        // port.
        app.config.ApiUrls.MOBILE_LEARN_URL = oldBase;
        server.stop();
    }

    @Test
    public void aQuickReservationShowsTheSeatGiven() throws Exception {
        ChooseSeatMainActivity activity = Robolectric.buildActivity(ChooseSeatMainActivity.class).setup().get();
        TextView info = (TextView) activity.findViewById(R.id.tv_learn_info);
        // Up to 300 rounds of 50 ms, about 15 s, until both the school list and the learn-info
        // text have arrived; the two come from separate requests and either can land first.
        for (int i = 0; i < 300 && (activity.schools.isEmpty() || info.getText().length() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The expected text is formatted from the same string resource with learnCount 3 and
        // breakCount 1 from the server, so a wording change in the resource does not break the
        // test.
        assertEquals(activity.getString(R.string.seat_learn_info, 3, 1), info.getText().toString());

        activity.findViewById(R.id.btn_quick_reserve).performClick();
        // The quick reservation asks for confirmation in a dialog; tvOk is tapped on the latest
        // dialog shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        TextView reserve = (TextView) activity.findViewById(R.id.tv_reserve_info);
        for (int i = 0; i < 300 && reserve.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // School 9 is the only school /schools returned, so the reservation request must carry it.
        assertEquals("9", reservedSchool);
        // The message argument prints the actual text on failure; the expected prefix is cname,
        // lname and rname joined, then a space and snumber.
        assertTrue(reserve.getText().toString(), reserve.getText().toString().startsWith("EastLibR1 7"));
    }

    @Test
    public void aScannedSeatCodeOpensTheCheckInWithItAndTheReservations() throws Exception {
        // This test has no shared controller list, so it destroys its own controllers in the
        // finally block, the verify screen first.
        ActivityController<ChooseSeatMainActivity> main = Robolectric.buildActivity(ChooseSeatMainActivity.class).setup();
        ActivityController<QRcodeVerifyActivity> verify = null;
        try {
            main.get().findViewById(R.id.btn_verify).performClick();
            Intent scan = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
            // Returns a result to the main screen as if ScanActivity had finished with RESULT_OK
            // and a SCAN_RESULT extra.
            shadowOf(main.get()).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "seatQR:42"));
            Intent next = null;
            // The next screen starts only after asynchronous work, so getNextStartedActivity is
            // rechecked every round and stays null until then.
            for (int i = 0; i < 300 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(main.get()).getNextStartedActivity();
            }
            assertEquals(QRcodeVerifyActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("seatQR:42", next.getStringExtra("code"));
            verify = Robolectric.buildActivity(QRcodeVerifyActivity.class, next).setup();
            // The verify screen must list the one reservation from /myReserveList, so its empty
            // view has to be hidden.
            assertEquals(1, ((ListView) verify.get().findViewById(R.id.lv_reserve)).getAdapter().getCount());
            assertEquals(View.GONE, verify.get().findViewById(R.id.tv_empty).getVisibility());
        } finally {
            if (verify != null) {
                verify.pause().stop().destroy();
            }
            main.pause().stop().destroy();
        }
    }

    @Test
    public void choosingARoomListsTheRoomsOfThePickedSchool() throws Exception {
        ActivityController<ChooseSeatMainActivity> main = Robolectric.buildActivity(ChooseSeatMainActivity.class).setup();
        main.get().findViewById(R.id.btn_choose_room).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        // The room picker is built from the intent the main screen's button started.
        ActivityController<AutoSeatActivity> auto = Robolectric.buildActivity(AutoSeatActivity.class, next).setup();
        try {
            AutoSeatActivity screen = auto.get();
            // Up to 100 rounds, about 5 s, for the school list before the school view is tapped.
            for (int i = 0; i < 100 && screen.schools.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            screen.schoolView.performClick();
            // Confirming the dialog is expected to pick North, the only school, and to trigger the
            // /rooms request for it.
            ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
            for (int i = 0; i < 100 && screen.roomAdapter.getItemCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("North", screen.schoolView.getText().toString());
            // The query must begin with schoolId=9 followed by further parameters; the message
            // prints the actual query on failure.
            assertTrue(roomsAsked, roomsAsked.startsWith("schoolId=9&"));
            assertEquals(1, screen.roomAdapter.getItemCount());
            assertEquals("Quiet", screen.rooms.get(0).getRname());
        } finally {
            auto.pause().stop().destroy();
            main.pause().stop().destroy();
        }
    }
}
