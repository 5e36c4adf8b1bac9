/*
 * Checks that tapping reply on a note's detail screen opens the reply editor, and that sending
 * from the editor calls the server's addReply API for that note. A local HTTP server stands in for
 * the mobile learning API: setup points ApiUrls.MOBILE_LEARN_URL at it, and teardown restores the
 * saved URL. The server answers every path with a result of 1 and records each decoded request URI
 * in calls. The test builds the detail activity, clicks reply, then builds the editor from the
 * intent the detail started. It sends the reply and polls until a request has been recorded.
 */
package com.elnoren.mobile.note.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.config.ApiUrls;
import app.note.detail.NoteDetailPresenter;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Note screens that the note detail opens, built from the intents it sends. */
@RunWith(RobolectricTestRunner.class)
public class NoteUiScreensTest {
    private HttpServer server;
    private String host;
    /**
     * The server's handler thread appends to this list while the test thread reads it, so a
     * copy-on-write list is used to share it safely between them.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private ActivityController<FragmentContainerActivity> detail;
    private ActivityController<NoteReplyEditorActivity> editor;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so runs never collide over a fixed port; the
        // real port is read back from getAddress() below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final byte[] body = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
        server.createContext("/", exchange -> {
            // The URI is decoded so that the assertion can compare the Chinese reply text and the
            // commas as plain characters instead of percent escapes.
            calls.add(URLDecoder.decode(exchange.getRequestURI().toString(), "UTF-8"));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The static URL is saved here so teardown can put it back, because later tests in the
        // same JVM would otherwise still point at a stopped server.
        host = ApiUrls.MOBILE_LEARN_URL;
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void destroy() {
        if (editor != null) {
            editor.pause().stop().destroy();
        }
        if (detail != null) {
            detail.pause().stop().destroy();
        }
        // The signed-in account is a static singleton field, so it is cleared here so it cannot
        // leak into other tests.
        AccountManager.getInstance().currentAccount = null;
        ApiUrls.MOBILE_LEARN_URL = host;
        server.stop(0);
    }

    @Test
    public void theNotesReplyButtonOpensTheEditorThatSendsTheReplyToThatNote() throws Exception {
        Account account = new Account();
        account.setUid("u1");
        account.setPuid("p1");
        account.setIsCertify(1);
        AccountManager.getInstance().currentAccount = account;
        NoteInfo note = new NoteInfo();
        note.setCid("n-7");
        detail = Robolectric.buildActivity(FragmentContainerActivity.class, new Intent()
                .putExtra("fragment", NoteDetailPresenter.class.getName()).putExtra("noteInfo", (android.os.Parcelable) note)).setup();
        // Idling the main looper runs the posted work of fragment setup so that the reply button
        // exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        detail.get().findViewById(R.id.btn_reply).performClick();

        // getNextStartedActivity returns the intent that the reply click started, so the editor
        // gets exactly the extras the detail screen passed, including the note id.
        editor = Robolectric.buildActivity(NoteReplyEditorActivity.class,
                shadowOf(detail.get()).getNextStartedActivity()).setup();
        ((EditText) editor.get().findViewById(R.id.et_reply_content)).setText("写得好");
        editor.get().findViewById(R.id.btnRight).performClick();
        assertTrue(editor.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor.get()).getResultCode());
        // The request runs off the main thread, so the test waits up to 250 × 20 ms = 5 s, idling
        // the looper each time so that main-thread callbacks also run.
        for (int i = 0; i < 250 && calls.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The note's cid n-7 from the detail intent must reach the request, which shows the id
        // went from detail to editor to server.
        assertEquals("/apis/addReply?params=commonReply,n-7,0,写得好", calls.get(0));
    }
}
