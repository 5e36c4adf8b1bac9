/*
 * Starts a local HTTP server that records and answers every path, points ApiUrls.MOBILE_LEARN_URL
 * at it, and opens the notice page. Taps on its sort bar, reply menu and approval row are then
 * judged by the request paths they cause. Requests run off the main thread while the test idles
 * the main looper, so each check polls the recorded paths. Teardown restores the base URL, since
 * it is a static field that other tests read.
 */
package app.notice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.ApprovalBodyActivity;
import com.elnoren.mobile.notify.widget.ApprovalBaseItem;
import com.elnoren.mobile.notify.widget.NoticeBodySecondItem;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The notice page's sort bar and reply menu hand their taps to the page. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDetailListenersTest {
    /**
     * The base URL before any test changed it, put back in tearDown.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    /**
     * Paths the server was asked for; a copy-on-write list because the server's handler thread
     * adds to it while the test thread reads it.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private ActivityController<FragmentActivity> controller;
    private HttpServer server;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        if (server != null) {
            server.stop(0);
        }
    }

    private void startServer(String noticeDetail, String replies) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            // Only the notice detail and reply list paths get the answers passed in; every other
            // path is still recorded and gets result 0.
            String answer = path.equals("/apis/noticeDetail") ? noticeDetail
                    : path.equals("/apis/notice") ? replies : "{\"result\":0}";
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Must be set before any screen makes a request, or requests would still go to the host
        // saved in host.
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Attaches a NoticeDetailFragment for notice id 5 to a bare FragmentActivity, passing the
     * notice under the "notice" argument. It then idles once so work posted during attach runs.
     */
    private NoticeDetailFragment openNotice(String noticeDetail, String replies) throws Exception {
        startServer(noticeDetail, replies);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        NoticeDetailFragment fragment = new NoticeDetailFragment();
        NoticeInfo notice = new NoticeInfo();
        notice.setId(5);
        Bundle args = new Bundle();
        args.putParcelable("notice", notice);
        fragment.setArguments(args);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Polls up to 100 times, 100 ms apart (about ten seconds), idling the main looper each round
     * so answers posted back from request threads get handled. If the path never arrives, it fails
     * and shows every path asked.
     */
    private void waitFor(String path) throws Exception {
        for (int i = 0; i < 100 && !asked.contains(path); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(asked.toString(), asked.contains(path));
    }

    @Test
    public void theReplyOrderButtonAsksThePageItsAction() throws Exception {
        NoticeDetailFragment fragment = openNotice("{\"result\":0}", "{\"result\":0}");
        NoticeBodySecondItem sortBar = find(fragment.getView(), NoticeBodySecondItem.class);
        assertTrue(sortBar != null);

        sortBar.findViewById(R.id.btn_reply_order).performClick();

        waitFor("/apis/addPraise");
    }

    @Test
    public void theReplyMenusPinItemPinsTheReply() throws Exception {
        // The notice answer has send_sign 1, and the reply list holds one reply, id 7, with top 0.
        NoticeDetailFragment fragment = openNotice("{\"result\":1,\"data\":{\"id\":5,\"send_sign\":1}}",
                "{\"result\":1,\"data\":{\"list\":[{\"id\":7,\"floor\":\"1\",\"content\":\"hi\",\"top\":0}]}}");
        waitFor("/apis/notice");
        TextView content = null;
        // The reply row exists only after the reply answer is handled on the main looper, so this
        // polls for a visible reply text view.
        for (int i = 0; i < 100 && content == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            content = find(fragment.getView(), R.id.tvReplyContent);
        }
        assertTrue(content != null);

        content.performLongClick();
        // The long click is expected to open a PopupWindow, which the application shadow returns
        // as the latest one shown.
        PopupWindow menu = shadowOf(controller.get().getApplication()).getLatestPopupWindow();
        Button pin = null;
        // Picks the menu button by its label, the topic_Top string, since the search collects
        // buttons without regard to id.
        for (Button button : buttons(menu.getContentView())) {
            if (button.getText().toString().equals(controller.get().getString(R.string.topic_Top))) {
                pin = button;
            }
        }
        pin.performClick();

        waitFor("/apis/replySetTop");
    }

    /** An approval (NoticeOpener's page for source 4001) awaiting the user's answer: its agree button sends it. */
    @Test
    public void anApprovalRowsAgreeButtonSendsTheApproval() throws Exception {
        // Opens ApprovalBodyActivity by notice id directly, against a detail answer with one reply
        // whose approveStatus is 2.
        startServer("{\"result\":1,\"data\":{\"id\":5,\"sourceType\":4001,"
                + "\"reply\":[{\"id\":9,\"sourceType\":4001,\"approveStatus\":2}]}}", "{\"result\":0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalBodyActivity.class).putExtra("noticeId", 5);
        ActivityController<ApprovalBodyActivity> approval = Robolectric.buildActivity(ApprovalBodyActivity.class, intent).setup();
        try {
            ApprovalBaseItem row = null;
            for (int i = 0; i < 100 && row == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                row = find(approval.get().getWindow().getDecorView(), ApprovalBaseItem.class);
            }
            assertTrue(row != null);

            // Clicks the opinion view's smsRemindView, which this test expects to send the
            // approval.
            row.opinionView.smsRemindView.performClick();

            waitFor("/apis/updateNoticeApprove");
        } finally {
            approval.pause().stop().destroy();
        }
    }

    /**
     * Depth-first search for the first view that is an instance of the class, the view itself
     * included; returns null if there is none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Like the class search but by id, returning only a VISIBLE match. Only the matching view's
     * own visibility is checked, so a visible child inside a hidden parent still counts. The match
     * is cast to TextView, so the id must belong to one.
     */
    private static TextView find(View view, int id) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects every Button under the view, depth first; the list is empty if there are none.
     */
    private static List<Button> buttons(View view) {
        List<Button> found = new java.util.ArrayList<>();
        if (view instanceof Button) {
            found.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(buttons(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    @Test
    public void pinningAReplyKeepsTheFirstPageOfReplies() throws Exception {
        // Builds its own server because the reply answer here depends on the query string, which
        // startServer's fixed answers cannot express.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            // replySetTop answers result 1; every other path gets the one reply when its query
            // holds p5=1, and an empty list otherwise.
            String answer = path.equals("/apis/noticeDetail") ? "{\"result\":1,\"data\":{\"id\":5,\"send_sign\":1}}"
                    : path.equals("/apis/replySetTop") ? "{\"result\":1}"
                    // Only the first page holds the reply.
                    : exchange.getRequestURI().getQuery().contains("p5=1")
                    ? "{\"result\":1,\"data\":{\"list\":[{\"id\":7,\"floor\":\"1\",\"content\":\"hi\",\"top\":0}]}}"
                    : "{\"result\":1,\"data\":{\"list\":[]}}";
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        NoticeDetailFragment fragment = new NoticeDetailFragment();
        NoticeInfo notice = new NoticeInfo();
        notice.setId(5);
        Bundle args = new Bundle();
        args.putParcelable("notice", notice);
        fragment.setArguments(args);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView content = null;
        for (int i = 0; i < 100 && content == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            content = find(fragment.getView(), R.id.tvReplyContent);
        }
        content.performLongClick();
        for (Button button : buttons(shadowOf(controller.get().getApplication()).getLatestPopupWindow().getContentView())) {
            if (button.getText().toString().equals(controller.get().getString(R.string.topic_Top))) {
                button.performClick();
            }
        }

        // The pin reloads the notice, then its replies.
        for (int i = 0; i < 100 && asked.stream().filter("/apis/notice"::equals).count() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Then waits for the fragment to mark its reply loading finished before checking the list.
        for (int i = 0; i < 100 && !fragment.loadingFinished; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly two reply list requests, one on open and one after the pin; a further page
        // request, answered with an empty list, would make this 3.
        assertEquals(2, asked.stream().filter("/apis/notice"::equals).count());
        // The pinned reply is still listed, so the reload began again at the page whose query
        // holds p5=1 rather than at a later, empty page.
        assertEquals(1, fragment.replyList.size());
        assertEquals("hi", find(fragment.getView(), R.id.tvReplyContent).getText().toString());
    }
}
