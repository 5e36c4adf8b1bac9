/*
 * Runs a local HTTP server that reports two lives and points the app's base URL at it. It then
 * opens a group chat and waits for the live bar to appear. Clicking the bar starts a picker
 * activity, which the test builds from the recorded intent. Choosing the second row there and
 * handing the picker's result back to the chat must start a view intent for that live's stream
 * URL. Teardown restores the base URL, stops the server and clears the LiveStatusManager singleton
 * and its timer.
 */
package app.chat.group2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.chat.group.LiveStatusManager;
import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** With two lives going on, the group chat's bar opens a picker; the live picked there is played. */
@RunWith(RobolectricTestRunner.class)
public class ChatLivePickTest {

    /**
     * The HLS address of the second live; it is both the row picked and the URL the chat must
     * open.
     */
    private static final String SECOND = "http://127.0.0.1/live/s2.m3u8";
    private HttpServer server;
    private String oldUrl;
    private ActivityController<?> controller;
    private ActivityController<?> picker;

    @Before
    public void serveLives() throws Exception {
        // Port 0 lets the system choose a free port, read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/liveAllLiving", exchange -> {
            // Two lives in list order; row 1 of the picker is the second entry, whose download URL
            // is SECOND.
            byte[] body = ("{\"liveList\":[{\"userName\":\"Li\",\"streamName\":\"s1\",\"downloadUrl\":{\"hls\":\"http://127.0.0.1/live/s1.m3u8\"}},"
                    + "{\"userName\":\"Wang\",\"streamName\":\"s2\",\"downloadUrl\":{\"hls\":\"" + SECOND + "\"}}]}")
                    .getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent so the client reads a complete, fixed-length body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // MOBILE_LEARN_URL is static, so the old value is saved here and put back in stop().
        oldUrl = ApiUrls.MOBILE_LEARN_URL;
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        // The picker is destroyed before the chat that started it; either may be null if the test
        // failed early.
        if (picker != null) {
            picker.pause().stop().destroy();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = oldUrl;
        server.stop(0);
        // The manager is a static singleton with a running timer; cancelling it and clearing the
        // instance keeps it from polling into later tests.
        if (LiveStatusManager.instance != null) {
            LiveStatusManager.instance.timer.cancel();
            LiveStatusManager.instance = null;
        }
    }

    @Test
    public void theLivePickedInThePickerIsPlayed() throws Exception {
        controller = Robolectric.buildActivity(ChattingActivity.class, new Intent().putExtra("imGroupName", "g31")).setup();
        ChattingActivity activity = (ChattingActivity) controller.get();
        View bar = activity.findViewById(R.id.chat_live_tip);
        // The live list is fetched off the main thread, so this waits up to 300 × 50 ms = 15 s,
        // draining the main looper each round, for the bar to show.
        for (int i = 0; i < 300 && bar.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        bar.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker's class is only known from the recorded intent, so it is built from that
        // intent's component.
        picker = Robolectric.buildActivity(pickerClass(pick), pick).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) picker.get().findViewById(R.id.listView);
        // Position 1 is the second row, the live with stream "s2".
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Registers a handler for viewing SECOND, so the view intent the chat starts has an
        // activity to resolve to.
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = "player";
        player.activityInfo.name = "Player";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(SECOND)), player);
        // The picker's own result intent is fed back to the chat as the answer to its request.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The next started activity must view exactly the picked live's URL.
        assertEquals(SECOND, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> pickerClass(Intent intent) throws ClassNotFoundException {
        // The unchecked cast relies on the component naming an Activity subclass.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
