/*
 * Points the app's API base URL at an in-process HttpServer, signs in a test account, and posts
 * one attachment listed twice to a group through AttachmentUploader. The server stores every
 * request body and answers result 1. The test waits for a body, then checks that exactly one
 * request was made and that the attachment id appears once in it. tearDown restores the URL,
 * clears the account and destroys the activity, because these are shared static state.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import app.account.AccountStorage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A post to groups sends an attachment picked twice only once (AttachmentConverter). */
@RunWith(RobolectricTestRunner.class)
public class AttachmentUploaderTest {
    private ActivityController<FragmentActivity> controller;
    private HttpServer server;
    private String savedUrl;
    /**
     * Copy-on-write because the server's handler thread adds bodies while the test thread reads
     * the list.
     */
    private final List<String> bodies = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        // Undoes every global change so later tests see the original URL and no signed-in account.
        controller.pause().stop().destroy();
        server.stop(0);
        app.config.ApiUrls.MOBILE_LEARN_URL = savedUrl;
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void anAttachmentPickedTwiceIsSentOnce() throws Exception {
        // Port 0 lets the system pick a free port; the real one is read back when the URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buf = new byte[4096];
            // Reads the whole request body until read returns no more bytes.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            bodies.add(new String(out.toByteArray(), StandardCharsets.UTF_8));
            byte[] answer = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // Saved before overwriting so tearDown can put it back.
        savedUrl = app.config.ApiUrls.MOBILE_LEARN_URL;
        app.config.ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        // Makes an account with uid 1001 current before the upload; tearDown clears it again.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();

        AttachmentUploader uploader = new AttachmentUploader(controller.get());
        Group group = new Group();
        group.setId("g1");
        uploader.setGroups(Collections.singletonList(group));
        Attachment picked = new Gson().fromJson("{\"id\":\"att-7\",\"attachmentType\":18}", Attachment.class);
        // The same object is passed twice; per the class comment, AttachmentConverter is what must
        // drop the duplicate.
        uploader.upload(controller.get(), Arrays.asList(picked, picked), 1, "hello", null);
        // Waits up to 750 rounds of 20 ms, about 15 seconds, idling the main looper so posted
        // callbacks run, until the server has a body.
        for (int i = 0; i < 750 && bodies.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, bodies.size());
        // split with limit -1 keeps trailing empty parts, so a body containing att-7 once gives
        // exactly 2 parts, and twice would give 3.
        assertEquals(2, bodies.get(0).split("att-7", -1).length);
    }
}
