/*
 * Runs CreateRedPacketFragment against a local HttpServer whose address temporarily replaces the
 * static ApiUrls.MOBILE_LEARN_URL. Each test launches the fragment through FragmentLauncher from a
 * chat activity and rebuilds the container activity from the intent it started. It waits until
 * both the packet config and the blessing requests have arrived, then fills in the form. The first
 * test expects a personal packet, once sent, to open the pay screen with the order from the
 * packetSend reply. The second expects the type switch on a group packet to keep the amount.
 * tearDown restores the URL and stops the server and the activity.
 */
package app.chat.group2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import app.activity.FragmentLauncher;
import app.config.ApiUrls;
import app.datalist.IntentExtras;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A red packet to one person: the server's order for it goes to the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class CreateRedPacketFragmentTest {
    /**
     * The URL in place before the test, put back in tearDown because the field is static and
     * shared by every test in the process.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    /**
     * Set only once a test gets as far as building the container screen and null before that,
     * which tearDown checks.
     */
    private ActivityController<SwipeBackFragmentContainerActivity> controller;
    private HttpServer server;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop(0);
        ApiUrls.MOBILE_LEARN_URL = host;
    }

    @Test
    public void aSentPacketOpensThePayScreenWithTheServersOrder() throws Exception {
        final List<String> asked = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler runs on the server's own thread, so requested paths go into a
        // CopyOnWriteArrayList that the test thread reads while polling.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            // Replies are chosen by path suffix, and any other path gets result 0. The id and
            // params of the packetSend reply are what the pay intent is checked for below.
            String reply = path.endsWith("vipRedPacketConfig") ? "{\"result\":1,\"data\":{\"fee\":20000,\"size\":100}}"
                    : path.endsWith("redPacketBless") ? "{\"result\":1,\"data\":{\"bless\":\"Good luck\"}}"
                    : path.endsWith("packetSend") ? "{\"result\":1,\"msg\":{\"id\":\"rp9\",\"params\":\"p1\",\"params_sign\":\"s1\"}}"
                    : "{\"result\":0}";
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Port 0 in create lets the system pick a free port, which is read back here to build the
        // base URL.
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("personId", "501");
        // Launching only leaves an intent on the chat activity, with request code 1. The test
        // builds SwipeBackFragmentContainerActivity from that intent so the fragment gets the same
        // arguments, here personId "501".
        FragmentLauncher.startFragmentForResult(chat, CreateRedPacketFragment.class, args, 1);
        controller = Robolectric.buildActivity(SwipeBackFragmentContainerActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup();
        SwipeBackFragmentContainerActivity screen = controller.get();
        // Polls up to 750 times every 20 ms, about 15 s, until both startup requests have reached
        // the server under /apis/. The extra 100 ms sleep and idle give their replies time to be
        // posted back and applied to the views before the form is filled.
        for (int i = 0; i < 750 && !(asked.contains("/apis/vipRedPacketConfig") && asked.contains("/apis/redPacketBless")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) screen.findViewById(R.id.etRedPacketMoney)).setText("1.00");
        assertTrue(screen.findViewById(R.id.btnOk).isClickable());
        // Sending also runs off the main thread, so the pay screen's intent is polled for the same
        // way. If it never comes, pay stays null and the next line fails.
        screen.findViewById(R.id.btnOk).performClick();
        Intent pay = null;
        for (int i = 0; i < 750 && pay == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            pay = shadowOf(screen).getNextStartedActivity();
        }

        assertEquals("rp9", pay.getStringExtra("id"));
        // orderInfo is a JSON string, and its params must match the "p1" the server sent.
        assertEquals("p1", new JSONObject(pay.getStringExtra("orderInfo")).getString("params"));
    }

    @Test
    public void aGroupPacketOfAThousandYuanOrMoreKeepsItsAmountWhenMadeNormal() throws Exception {
        final List<String> asked = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            String reply = path.endsWith("vipRedPacketConfig") ? "{\"result\":1,\"data\":{\"fee\":1000000,\"size\":100}}"
                    : path.endsWith("redPacketBless") ? "{\"result\":1,\"data\":{\"bless\":\"Good luck\"}}"
                    : "{\"result\":0}";
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        // The launch is marked as coming from a group with 5 members, which brings the
        // packet-count field used below. No packetSend reply is set up because nothing is sent in
        // this test.
        args.putInt(IntentExtras.extraFrom, IntentExtras.fromGroup);
        args.putInt("memberCount", 5);
        FragmentLauncher.startFragmentForResult(chat, CreateRedPacketFragment.class, args, 1);
        controller = Robolectric.buildActivity(SwipeBackFragmentContainerActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup();
        SwipeBackFragmentContainerActivity screen = controller.get();
        for (int i = 0; i < 750 && !(asked.contains("/apis/vipRedPacketConfig") && asked.contains("/apis/redPacketBless")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) screen.findViewById(R.id.etRedPacketCount)).setText("2");
        ((EditText) screen.findViewById(R.id.etRedPacketMoney)).setText("2000.00");
        // tvTypeTipChange switches the packet type. With a count of 2, the money field turns from
        // the 2000.00 total into a per-packet 1000.00, while the shown total stays 2 × 1000.00.
        screen.findViewById(R.id.tvTypeTipChange).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Two normal packets of 1000 yuan each.
        assertEquals("￥2,000.00", ((TextView) screen.findViewById(R.id.tvShowMoney)).getText().toString());
        assertTrue(screen.findViewById(R.id.btnOk).isClickable());
        assertEquals("1000.00", ((EditText) screen.findViewById(R.id.etRedPacketMoney)).getText().toString());
    }
}
