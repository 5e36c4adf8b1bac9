/*
 * Tests reserving a seat in a room against a local NanoHTTPD server. The server returns room 3
 * with two seats, sid 11 enabled and sid 12 disabled, and records the seatId of any /reserve call.
 * The activity starts with roomId and roomName extras, and waitFor holds until its loading view
 * hides. The seat grid is then laid out so it has child views; the first seat is tapped and the
 * reserve button pressed. The test finally waits for the activity to finish and checks the seat
 * sent, the toast and the finish.
 */
package com.elnoren.reserveseat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elnoren.mobile.R;

import fi.iki.elonen.NanoHTTPD;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReserveSeatInRoomActicityTest {

    private NanoHTTPD server;
    private String oldBase;
    /**
     * Set on the server thread by the /reserve branch and read by the test, hence volatile.
     */
    private volatile String reservedSeat;

    @Before
    public void startServer() throws Exception {
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                if (session.getUri().endsWith("/reserve")) {
                    reservedSeat = session.getParms().get("seatId");
                    return newFixedLengthResponse(Response.Status.OK, "application/json", "{\"result\":1,\"msg\":\"ok\"}");
                }
                return newFixedLengthResponse(Response.Status.OK, "application/json",
                        "{\"result\":1,\"msg\":{\"rid\":3,\"rname\":\"A\",\"seatList\":["
                                + "{\"sid\":11,\"snumber\":1,\"enable\":1},{\"sid\":12,\"snumber\":2,\"enable\":0}]}}");
            }
        };
        server.start(5000, true);
        oldBase = app.config.ApiUrls.MOBILE_LEARN_URL;
        app.config.ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getListeningPort() + "/";
    }

    @After
    public void stopServer() {
        app.config.ApiUrls.MOBILE_LEARN_URL = oldBase;
        server.stop();
    }

    /**
     * Polls up to 300 times, 50 ms apart, and returns as soon as loadingView is GONE; if it never
     * hides, it returns after about 15 s without failing and leaves the asserts to report.
     */
    private static void waitFor(ReserveSeatInRoomActicity activity) throws Exception {
        for (int i = 0; i < 300; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (activity.loadingView.getVisibility() == View.GONE) {
                return;
            }
        }
    }

    @Test
    public void aTappedSeatIsReserved() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReserveSeatInRoomActicity.class);
        // The room id and name match the room the server returns, id 3 named A.
        intent.putExtra("roomId", 3);
        intent.putExtra("roomName", "A");
        ReserveSeatInRoomActicity activity = Robolectric.buildActivity(ReserveSeatInRoomActicity.class, intent).setup().get();
        waitFor(activity);
        // Both seats are listed, the disabled one included.
        assertEquals(2, activity.seats.size());
        RecyclerView seats = (RecyclerView) activity.findViewById(R.id.rv_seats);
        // A RecyclerView creates no child views until it is measured and laid out; a fixed 480 by
        // 800 size gives getChildAt(0) a view for the first seat.
        seats.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        seats.layout(0, 0, 480, 800);
        // The tap lands on tvSeatNo inside the first child and must put seat sid 11 into
        // selectedSeats.
        seats.getChildAt(0).findViewById(R.id.tvSeatNo).performClick();
        assertEquals(11, activity.selectedSeats.get(0).getSid());
        activity.findViewById(R.id.btn_reserve).performClick();
        // The reservation ends with the activity finishing, so isFinishing is the poll condition,
        // up to about 15 s.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("11", reservedSeat);
        assertEquals("ok", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
