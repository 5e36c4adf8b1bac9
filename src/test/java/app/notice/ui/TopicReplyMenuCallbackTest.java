/*
 * Tests that TopicReplyMenuCallback starts LoginInfoActivity with a user's ids. openNotice hosts
 * NoticeDetailFragment for notice 5 in a plain FragmentActivity and points MOBILE_LEARN_URL at a
 * local server, so any request the fragment makes while loading gets an answer from there. Each
 * test calls the callback and reads the next started intent from the host activity's shadow.
 * tearDown destroys the host, restores the URL and stops the server.
 */
package app.notice.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import app.config.ApiUrls;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.notify.NoticeInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The people of a notice's replies open their own pages. */
@RunWith(RobolectricTestRunner.class)
public class TopicReplyMenuCallbackTest {
    private final String host = ApiUrls.MOBILE_LEARN_URL;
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

    private NoticeDetailFragment openNotice() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The "/" context matches every request path, so all requests get this same body.
        server.createContext("/", exchange -> {
            byte[] body = "{\"result\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            // Closing the response stream through try-with-resources ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // A plain FragmentActivity supplies the support fragment manager that the fragment needs.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        NoticeDetailFragment fragment = new NoticeDetailFragment();
        NoticeInfo notice = new NoticeInfo();
        notice.setId(5);
        Bundle args = new Bundle();
        // The notice is handed over as the parcelable "notice" argument.
        args.putParcelable("notice", notice);
        fragment.setArguments(args);
        // commitNow adds the fragment at once, so its view exists when the call returns.
        // android.R.id.content is the activity's root content container.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void theCreatorOpensHisOwnPage() throws Exception {
        NoticeDetailFragment fragment = openNotice();
        TopicReply reply = new TopicReply();
        reply.setCreater_id(8);

        // The started intent is read from the host activity's shadow, where a fragment's
        // startActivity ends up.
        new TopicReplyMenuCallback(fragment).onCreatorClick(reply);

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginInfoActivity.class.getName(), next.getComponent().getClassName());
        // The creator id, set as the number 8, arrives as the string "8" in the "uid" extra.
        assertEquals("8", next.getStringExtra("uid"));
    }

    /** A user named in a reply (his uid and puid, as TopicReplySpan hands them) opens his page. */
    @Test
    public void aNamedUserOpensHisPage() throws Exception {
        NoticeDetailFragment fragment = openNotice();

        // The uid comes first and the puid second, both as strings.
        new TopicReplyMenuCallback(fragment).openUserInfo("8", "88");

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8", next.getStringExtra("uid"));
        assertEquals("88", next.getStringExtra("puid"));
    }
}
