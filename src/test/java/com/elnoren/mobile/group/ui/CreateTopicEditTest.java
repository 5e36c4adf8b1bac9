/*
 * Opens the topic editor through an args bundle and checks two paths that send requests to a local
 * HTTP server. Editing an existing topic must call apis/updateTopic with the topic's uuid and
 * never apis/addTopic; a file picked through a content URI must be uploaded with the bytes read
 * from the content resolver. Both tests swap static base URLs in ApiUrls: tearDown restores
 * MOBILE_LEARN_URL from host, and the second test restores CLOUD_URL itself in a finally block.
 */
package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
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

/** A topic opened for editing, as the topic page's edit does, is saved over itself, not posted anew. */
@RunWith(RobolectricTestRunner.class)
public class CreateTopicEditTest {
    /**
     * The server thread adds and the test thread reads, so a thread-safe list keeps every
     * requested URI.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private HttpServer server;
    /**
     * The prior MOBILE_LEARN_URL, captured inside each test before anything is changed and
     * restored by tearDown.
     */
    private String host;
    private ActivityController<CreateTopicActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        server.stop(0);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void anEditedTopicIsUpdatedByItsUuid() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same success answer, so whichever call the editor makes succeeds and
        // the screen can finish.
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] body = "{\"result\":1,\"msg\":\"ok\",\"data\":{\"topicId\":5}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        host = ApiUrls.MOBILE_LEARN_URL;
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        account.setIsCertify(1);
        AccountManager.getInstance().currentAccount = account;

        Group group = new Group();
        group.setId("7");
        group.setBbsid("b7");
        Topic topic = new Topic();
        topic.setId(5);
        topic.setUuid("u5");
        topic.setTitle("Exam");
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", group);
        // Passing a topic in args opens the editor on existing topic 5 with uuid u5, which the
        // save must reuse.
        args.putParcelable("topic", topic);
        args.putInt("maxW", 640);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTopicActivity.class).putExtra("args", args);
        controller = Robolectric.buildActivity(CreateTopicActivity.class, intent).setup();
        CreateTopicActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_topic_title)).setText("Exam, room 2");

        activity.findViewById(R.id.btn_topic_submit).performClick();
        // Saving ends with the editor finishing, so this waits on isFinishing, up to 500 rounds of
        // 20 ms.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        boolean updated = false;
        for (String path : asked) {
            // Any updateTopic call naming u5 counts as the update; every request is also checked
            // not to be an add.
            updated |= path.startsWith("/apis/updateTopic") && path.contains("u5");
            assertFalse(path, path.startsWith("/apis/addTopic"));
        }
        assertTrue(asked.toString(), updated);
    }

    /** A file picked through the system's content picker is uploaded with its content. */
    @Test
    public void aFilePickedByContentAddressIsUploaded() throws Exception {
        // StringBuffer is synchronized, so the server thread can append while the test thread
        // searches it.
        final StringBuffer uploaded = new StringBuffer();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            uploaded.append(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            byte[] body = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        host = ApiUrls.MOBILE_LEARN_URL;
        // The upload goes to CLOUD_URL, so that static is redirected as well and put back in the
        // finally block, since tearDown does not restore it.
        String cloud = ApiUrls.CLOUD_URL;
        ApiUrls.CLOUD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            Account account = new Account();
            account.setUid("1089");
            account.setPuid("2089");
            AccountManager.getInstance().currentAccount = account;
            // A content URI rather than a file path: the bytes can only come through the content
            // resolver, which Robolectric is told to serve from the given stream.
            Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/89a5");
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked,
                    new ByteArrayInputStream("syllabus 89a5".getBytes(StandardCharsets.UTF_8)));
            Group group = new Group();
            group.setId("g89a5");
            Bundle args = new Bundle();
            args.putParcelable("groupInfo", group);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTopicActivity.class).putExtra("args", args);
            controller = Robolectric.buildActivity(CreateTopicActivity.class, intent).setup();
            CreateTopicActivity activity = controller.get();

            // openLocalFile starts the system picker for a result; the recorded request is then
            // answered with the picked URI.
            CreateTopicActivity.openLocalFile(activity);
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, new Intent().setData(picked));
            // The upload counts as done once the server has seen the file's text anywhere in a
            // request body, up to 750 rounds of 20 ms.
            for (int i = 0; i < 750 && uploaded.indexOf("syllabus 89a5") < 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(uploaded.indexOf("syllabus 89a5") >= 0);
        } finally {
            ApiUrls.CLOUD_URL = cloud;
        }
    }

    /**
     * Reads the stream to its end in 4 KB chunks; read returns -1 at end, otherwise n bytes are
     * copied each round.
     */
    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
