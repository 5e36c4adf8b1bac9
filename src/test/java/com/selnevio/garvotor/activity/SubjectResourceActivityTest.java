/*
 * Starts SubjectResourceActivity with a keyword, against a local server whose search path returns
 * two documents. The test taps the first row and confirms, then checks that the result holds only
 * that document. NOTE_URL is swapped in @Before and restored in @After, as in the other
 * server-backed tests.
 */
package com.selnevio.garvotor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.config.ApiUrls;

@RunWith(RobolectricTestRunner.class)
public class SubjectResourceActivityTest {

    private HttpServer server;
    private String host;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The documents sit under data, then a named source object, then documentcontent. The
        // first title contains em tags, so the row must still be found by position, not by text.
        server.createContext("/newnote/searchsubject", exchange -> {
            String json = "{\"statu\":true,\"data\":{\"gsd_baidutiku\":{\"documentcontent\":["
                    + "{\"documentId\":\"d1\",\"basic_title\":\"<em>勾股</em>定理\",\"basic_keyword\":\"几何\","
                    + "\"basic_contributor\":\"习题\",\"basic_category_no\":\"3\"},"
                    + "{\"documentId\":\"d2\",\"basic_title\":\"一元二次方程\",\"basic_keyword\":\"代数\","
                    + "\"basic_contributor\":\"例题\",\"basic_category_no\":\"2\"}]}}}";
            // The length is the UTF-8 byte count, since the body has multi-byte characters.
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        host = ApiUrls.NOTE_URL;
        ApiUrls.NOTE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        ApiUrls.NOTE_URL = host;
        server.stop(0);
    }

    @Test
    public void theResourceTappedIsReturnedOnConfirm() throws Exception {
        // keyword is the extra the activity searches with; the server answers the same documents
        // for any value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectResourceActivity.class).putExtra("keyword", "数学");
        SubjectResourceActivity activity = Robolectric.buildActivity(SubjectResourceActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        // Polls up to about 15 seconds for both rows, idling the main looper so the adapter update
        // is applied.
        for (int i = 0; i < 750 && list.getCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getCount());
        // A row view is built from the adapter and passed to performItemClick, so the test can
        // check the radio button on the same view the click handler received.
        View row = list.getAdapter().getView(0, null, list);

        list.performItemClick(row, 0, 0);
        // The tapped row is expected to reveal its radioButton1.
        assertEquals(View.VISIBLE, row.findViewById(com.selnevio.garvotor.R.id.radioButton1).getVisibility());
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();

        // The result is a JSON array under "1101". Its single item's resId comes from documentId
        // d1.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONArray items = JSON.parseArray(shadowOf(activity).getResultIntent().getStringExtra("1101"));
        assertEquals(1, items.size());
        assertEquals("d1", items.getJSONObject(0).getString("resId"));
    }
}
