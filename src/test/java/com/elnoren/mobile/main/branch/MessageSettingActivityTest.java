/*
 * Robolectric tests for MessageSettingActivity. The first checks that the new-message switch
 * starts checked and that each toggle is written under a settings key built from the current
 * account's uid. The second points the static learn base URL at a local HTTP server and clicks the
 * notice-detail checkbox. It then polls until the activity's setting loader reports back, and
 * restores the URL in a finally block because the field is static and shared with later tests.
 */
package com.elnoren.mobile.main.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CompoundButton;

import action.DataLoader2;
import action.SettingPreferences;

import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageSettingActivityTest {

    @Test
    public void newMessageSwitchStartsOnAndStoresItsStateForTheUser() {
        MessageSettingActivity activity = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        CompoundButton newMsg = (CompoundButton) activity.findViewById(R.id.cb_new_msg);
        assertTrue(newMsg.isChecked());
        newMsg.setChecked(false);
        // The key is the prefix followed by the current account's uid, so each user gets a
        // separate stored value.
        String key = SettingPreferences.newMsgKeyPrefix + AccountManager.getInstance().getCurrentAccount().getUid();
        // The default passed here is 1, the opposite of the expected value, so reading 0 proves
        // the toggle wrote the setting rather than falling back to the default.
        assertEquals(0, SettingPreferences.getSettingValue(activity, key, 1));
        newMsg.setChecked(true);
        // The default is flipped to 0 for the same reason: only a stored 1 can make this pass.
        assertEquals(1, SettingPreferences.getSettingValue(activity, key, 0));
    }

    @Test
    public void aNoticeDetailChangeThatTheServerStoresIsReportedAsASuccess() throws Exception {
        // Port 0 makes the system pick a free port, read back below through getAddress(); a
        // backlog of 0 leaves the queue length to the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only a path ending in /apis/notificationStyle gets an entity carrying
            // notification_display_style, and every other path gets an empty entity list. The wait
            // loop can therefore tell the notice-detail request apart from other calls the screen
            // makes.
            byte[] reply = (exchange.getRequestURI().getPath().endsWith("/apis/notificationStyle")
                    ? "{\"result\":1,\"msg\":{\"entities\":[{\"notification_display_style\":1}]}}"
                    : "{\"result\":1,\"msg\":{\"entities\":[]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        String learn = ApiUrls.MOBILE_LEARN_URL;
        // The trailing slash is kept because request paths are appended to this base.
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            MessageSettingActivity activity = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
            // A copy-on-write list is used because the listener may add from a loader thread while
            // this thread reads the list in the polling loop.
            List<String> heard = new CopyOnWriteArrayList<>();
            MessageSettingActivity.getSettingLoader(activity).setListener(new DataLoader2.LoadListener() {
                @Override
                public void onSuccess(Result result) {
                    heard.add("success " + result.getRawData());
                }

                @Override
                public void onFailure(Result error) {
                    heard.add("failure " + error.getRawData());
                }
            });
            activity.findViewById(R.id.cb_notice_detail).performClick();
            // The loop polls for at most 600 × 25 ms, about 15 s, and stops as soon as the
            // expected reply has been heard. Idling the main looper each turn runs any callbacks
            // the loader posted back to the main thread.
            for (int i = 0; i < 600 && !heard.toString().contains("notification_display_style"); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The list contents are the failure message, so a failure reply or an unexpected body
            // shows up in the test output.
            assertTrue(heard.toString(), heard.toString().contains("success {\"result\":1,\"msg\":{\"entities\":[{"));
        } finally {
            ApiUrls.MOBILE_LEARN_URL = learn;
            server.stop(0);
        }
    }
}
