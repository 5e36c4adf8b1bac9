package app.notice.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;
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
import org.robolectric.android.controller.ActivityController;

/** The notice page's sort bar hands its taps to the page (NoticeBodyListener). */
@RunWith(RobolectricTestRunner.class)
public class NoticeBodyListenerTest {
    private final String host = ApiUrls.MOBILE_LEARN_URL;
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

    @Test
    public void theReplyOrderButtonAsksThePageItsAction() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            byte[] body = "{\"result\":0}".getBytes(StandardCharsets.UTF_8);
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
        shadowOf(Looper.getMainLooper()).idle();
        NoticeBodySecondItem sortBar = find(fragment.getView());
        assertTrue(sortBar != null);

        sortBar.findViewById(R.id.btn_reply_order).performClick();

        for (int i = 0; i < 100 && !asked.contains("/apis/addPraise"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(asked.toString(), asked.contains("/apis/addPraise"));
    }

    private static NoticeBodySecondItem find(View view) {
        if (view instanceof NoticeBodySecondItem) {
            return (NoticeBodySecondItem) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NoticeBodySecondItem found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
