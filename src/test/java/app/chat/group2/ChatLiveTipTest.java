/*
 * Serves a one-live answer from a local HTTP server and checks how chats show it in their live tip
 * bar. A chat room fragment shows the live's user name in the bar. A group chat shows a count and
 * can close the bar. Both tests wait for the bar to become visible, since the answer arrives off
 * the main thread. Teardown restores the static base URL, stops the server and clears the
 * LiveStatusManager singleton.
 */
package app.chat.group2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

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

/** The lives going on in a chat are asked for when it opens and told in the bar above its list. */
@RunWith(RobolectricTestRunner.class)
public class ChatLiveTipTest {

    private HttpServer server;
    private String oldUrl;
    private ActivityController<?> controller;

    @Before
    public void serveLives() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/liveAllLiving", exchange -> {
            // One live with only a user name and stream; no download URL is needed to show the
            // tip.
            byte[] body = "{\"liveList\":[{\"userName\":\"Teacher Li\",\"streamName\":\"s1\"}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        oldUrl = ApiUrls.MOBILE_LEARN_URL;
        // The chats ask the server under this base URL; the old value is restored in stop().
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = oldUrl;
        server.stop(0);
        // Cancelling the singleton's timer and clearing it keeps its polling from carrying into
        // the next test.
        if (LiveStatusManager.instance != null) {
            LiveStatusManager.instance.timer.cancel();
            LiveStatusManager.instance = null;
        }
    }

    @Test
    public void aChatRoomTellsTheLiveGoingOnInIt() throws Exception {
        // A plain FragmentActivity hosts the fragment, so only ChatRoomFragment's own code fetches
        // and shows the live.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = (FragmentActivity) controller.get();
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle args = new Bundle();
        args.putString(ChatRoomFragment.EXTRA_CHAT_ROOM_ID, "room31");
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so its views can be found on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView tip = (TextView) activity.findViewById(R.id.chat_live_tip_text);
        waitUntilShown(tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The text is the live's user name followed by a fixed suffix.
        assertEquals("Teacher Li 正在直播", tip.getText().toString());
    }

    @Test
    public void aGroupChatTellsHowManyLivesGoOnInTheGroup() throws Exception {
        controller = Robolectric.buildActivity(ChattingActivity.class, new Intent().putExtra("imGroupName", "g31")).setup();
        ChattingActivity activity = (ChattingActivity) controller.get();
        View bar = activity.findViewById(R.id.chat_live_tip);
        waitUntilShown(bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // For a group chat the bar shows the number of lives, here 1, rather than a name.
        assertEquals("有1个直播正在进行，点击查看", activity.liveTipBar.textView.getText().toString());
        // The close button hides the whole bar, not just its text.
        activity.findViewById(R.id.tvLiveItemClose).performClick();
        assertEquals(View.GONE, bar.getVisibility());
    }

    /**
     * Polls up to 300 × 50 ms = 15 s, draining the main looper each round, and returns quietly on
     * timeout so the caller's assertions report the failure.
     */
    private static void waitUntilShown(View view) throws InterruptedException {
        for (int i = 0; i < 300 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
