/*
 * Robolectric tests that start CourseChatActivity with a course-chat intent (extras
 * chatCourseInfo, imGroupName, bsId and clazzid) and drive its screen-cast overlay. The first test
 * waits for the top bar to hide, brings it back with a short tap on the cover, then exits through
 * the confirm dialog and expects every HomeworkTabsFragment to be gone. The second test signs an
 * account in and points BaseUrls.MOBILE_LEARN_URL at a local HttpServer that answers getActiveList
 * with one item. It then expects a tap on the slide view to start exactly one activity, carrying
 * that item's id. close() puts the static URL back and signs the account out, because both outlive
 * a single test.
 */
package app.misavio.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.chat.ui.CourseChatActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.account.AccountStorage;
import app.common.BaseUrls;
import app.common.dialog.CustomDialog;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class HomeworkTabsFragmentTest {
    /**
     * Set only by the test that starts a server, so close() treats a non-null value as the sign
     * that the URL and account must be restored.
     */
    private HttpServer server;
    /**
     * The base URL saved before the test overwrites it with the local server's address.
     */
    private String host;

    @After
    public void close() {
        if (server != null) {
            // Restores the static URL so later tests in the same JVM do not call a stopped server.
            BaseUrls.MOBILE_LEARN_URL = host;
            server.stop(0);
            // Clears both the stored account and the singleton's in-memory one, since
            // switchAccount in the test set both.
            AccountStorage.clear(RuntimeEnvironment.getApplication());
            AccountManager.getInstance().currentAccount = null;
        }
    }

    @Test
    public void screenCastOverTheCourseChatShowsItsBarOnATapAndLeavesOnExit() {
        // Gson fills the course from JSON fields chatid and coursename, so no setters are needed.
        ChatCourseInfo course = new Gson().fromJson("{\"chatid\":\"g42\",\"coursename\":\"Algebra\"}", ChatCourseInfo.class);
        Intent intent = new Intent().putExtra("chatCourseInfo", course).putExtra("imGroupName", "g42")
                .putExtra("bsId", 77).putExtra("clazzid", "c7");
        // setup() takes the activity through create, start, resume and visible before the view
        // lookups.
        CourseChatActivity activity = Robolectric.buildActivity(CourseChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View bar = activity.findViewById(R.id.ppt_top);
        Button exit = (Button) activity.findViewById(R.id.exit_ppt);
        assertEquals(activity.getString(R.string.course_screen_exit), exit.getText().toString());
        // Advances the paused main looper's clock by 6 s, so any delayed hide of the bar posted up
        // to then runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, bar.getVisibility());

        // A quick tap on the cover shows the bar again.
        View cover = activity.findViewById(R.id.cover);
        // Both events share the down time now, and the up follows 50 ms later at the same point
        // (10, 10), which the view sees as one short tap rather than a drag or long press.
        long now = SystemClock.uptimeMillis();
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Exit first opens a CustomDialog, and only its OK button performs the exit.
        exit.performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 77 is the bsId passed in the intent, so the exit is recorded under that id in the static
        // set.
        assertTrue(CourseChatActivity.db.contains(77));
        assertFalse(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeworkTabsFragment));
    }

    @Test
    public void aTopicSlideOpensTheGroupsTopicListOnce() throws Exception {
        // One list item with active_type 5 whose otherinfo.xzid is b1; the test later expects b1
        // as the bbsId extra.
        byte[] list = "{\"result\":true,\"data\":[{\"id\":1,\"active_type\":\"5\",\"otherinfo\":{\"xzid\":\"b1\",\"sfbt\":0}}]}"
                .getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, read back through getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Any path other than one ending in getActiveList gets an empty JSON object, so other
            // calls the screen makes still get a 200.
            byte[] body = exchange.getRequestURI().getPath().endsWith("getActiveList") ? list : "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        host = BaseUrls.MOBILE_LEARN_URL;
        // The trailing slash matters because the app appends its own paths to this base.
        BaseUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        ChatCourseInfo course = new Gson().fromJson("{\"chatid\":\"g42\",\"coursename\":\"Algebra\"}", ChatCourseInfo.class);
        Intent intent = new Intent().putExtra("chatCourseInfo", course).putExtra("imGroupName", "g42")
                .putExtra("bsId", 78).putExtra("clazzid", "c7");
        CourseChatActivity activity = Robolectric.buildActivity(CourseChatActivity.class, intent).setup().get();
        View slide = null;
        // Polls for up to 750 × 20 ms = 15 s, sleeping so the network thread can finish and idling
        // so its posted results reach the views.
        for (int i = 0; i < 750 && slide == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            slide = activity.findViewById(R.id.iv_ppt);
        }

        slide.performClick();
        Intent list1 = shadowOf(activity).getNextStartedActivity();
        assertEquals("b1", list1.getStringExtra("bbsId"));
        assertTrue(list1.getBooleanExtra("hideRight", false));
        // A second null start shows the tap opened the list only once.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
