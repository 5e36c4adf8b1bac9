/*
 * Runs TorviLinListActivity against a local NanoHTTPD server that answers every request with a
 * one-giver JSON list. The test then checks the title, the single adapter row, and that the left
 * button finishes the screen. startServer points the shared ApiUrls.MOBILE_LEARN_URL at the
 * server. stopServer restores the old base and stops the server, so no later test inherits the
 * redirected URL.
 */
package com.elnoren.mobile.torvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elnoren.mobile.R;

import fi.iki.elonen.NanoHTTPD;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TorviLinListActivityTest {

    private NanoHTTPD server;
    private String oldBase;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port. Every request, whatever its path, gets the same
        // one-element list.
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return newFixedLengthResponse(Response.Status.OK, "application/json",
                        "{\"result\":1,\"data\":{\"allCount\":1,\"list\":[{\"uid\":\"7\",\"name\":\"Lin\",\"dstime\":\"12-01 10:00\"}]}}");
            }
        };
        // The 5000 ms socket timeout and daemon threads mean a server left running cannot keep the
        // JVM alive.
        server.start(5000, true);
        // Saved before overwriting, so stopServer can put it back.
        oldBase = app.config.ApiUrls.MOBILE_LEARN_URL;
        app.config.ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getListeningPort() + "/";
    }

    @After
    public void stopServer() {
        app.config.ApiUrls.MOBILE_LEARN_URL = oldBase;
        server.stop();
    }

    @Test
    public void showsTheGiversOfTheTargetAndGoesBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TorviLinListActivity.class);
        intent.putExtra("category", 12);
        intent.putExtra("sid", "stream1");
        intent.putExtra("torviLinCount", 1);
        TorviLinListActivity activity = Robolectric.buildActivity(TorviLinListActivity.class, intent).setup().get();
        // The list loads off the main thread. This polls up to 300 times at 50 ms (about 15 s),
        // draining the main looper each time so the posted result is delivered, and stops once
        // papers has an entry.
        for (int i = 0; i < 300 && activity.papers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The parenthesised number in the title is the torviLinCount extra, 1 here.
        assertEquals("红包(1)", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(1, activity.adapter.getCount());
        android.view.View row = activity.adapter.getView(0, null, activity.listView);
        assertEquals("Lin", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        activity.findViewById(R.id.btnLeft).performClick();
        assertTrue(activity.isFinishing());
    }
}
