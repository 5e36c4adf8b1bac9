/*
 * Checks the reservation list screen against a local NanoHTTPD server. Every path except
 * /cancelReserve returns one reservation with id 5; /cancelReserve records the id it receives and
 * answers with the message "cancelled". The test waits for the list to load and renders its first
 * row through the adapter. It then taps the row's action button, waits for a toast, and checks
 * both the recorded id and the toast text.
 */
package com.elnoren.reserveseat.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;

import fi.iki.elonen.NanoHTTPD;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyReserveListActivityTest {

    private NanoHTTPD server;
    private String oldBase;
    /**
     * Set on the server thread when the cancel call arrives and read by the test thread, hence
     * volatile.
     */
    private volatile String cancelled;

    @Before
    public void startServer() throws Exception {
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                if (session.getUri().endsWith("/cancelReserve")) {
                    cancelled = session.getParms().get("id");
                    return newFixedLengthResponse(Response.Status.OK, "application/json", "{\"result\":1,\"msg\":\"cancelled\"}");
                }
                return newFixedLengthResponse(Response.Status.OK, "application/json",
                        "{\"result\":1,\"msg\":{\"allCount\":1,\"list\":[{\"id\":5,\"cname\":\"East\",\"lname\":\"Lib\","
                                + "\"rname\":\"R1\",\"snumber\":7,\"startTime\":0,\"endTime\":3600000,\"status\":0}]}}");
            }
        };
        server.start(5000, true);
        // The static base URL is saved so stopServer can restore it for other tests in the same
        // JVM.
        oldBase = app.config.ApiUrls.MOBILE_LEARN_URL;
        app.config.ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getListeningPort() + "/";
    }

    @After
    public void stopServer() {
        app.config.ApiUrls.MOBILE_LEARN_URL = oldBase;
        server.stop();
    }

    @Test
    public void listsTheReservationsAndCancelsOne() throws Exception {
        MyReserveListActivity activity = Robolectric.buildActivity(MyReserveListActivity.class).setup().get();
        // reserves fills asynchronously; the poll runs up to 300 rounds of 50 ms.
        for (int i = 0; i < 300 && activity.reserves.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The row is built straight from the adapter, so its views can be read without laying out
        // the list.
        View row = activity.adapter.getView(0, null, activity.listView);
        assertEquals("EastLibR1 7", ((TextView) row.findViewById(R.id.tv_location)).getText().toString());

        // The tapped button belongs to the reservation with status 0, which the test expects to be
        // cancelled.
        row.findViewById(R.id.btn_action).performClick();
        // The toast appears only once the cancel request has returned, so it marks the end of the
        // round trip.
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("5", cancelled);
        assertEquals("cancelled", ShadowToast.getTextOfLatestToast());
    }
}
