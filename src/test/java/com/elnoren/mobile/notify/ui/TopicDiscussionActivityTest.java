/*
 * Drives the topic discussion screen against a local server that answers a single API path per
 * test. In the first test the image upload succeeds, and the screen finishes with RESULT_OK and an
 * EditorDiscussionResult holding the typed title, the detail and the uploaded URLs. In the second
 * test sending the notice is refused, and the screen stays open with the server's error message
 * toasted and the form kept. Both tests redirect the shared API host, which stopServer restores.
 */
package com.elnoren.mobile.notify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.config.ApiUrls;
import app.datalist.IntentExtras;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.bean.EditorDiscussionResult;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The editor's topic discussion uploads its picture and comes back to the editor as "EDResult".
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDiscussionActivityTest {
    /**
     * The host from before the test, put back after each test because the API base is a static
     * shared by all screens.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;

    @After
    public void stopServer() {
        ApiUrls.MOBILE_LEARN_URL = host;
        // Each test creates its own server, so it is null if a test failed before starting one.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void editorsDiscussionUploadsItsPictureAndComesBackAsTheEditorResult() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only the upload path is served, and its reply lists the single URL that the result must
        // carry back.
        server.createContext("/apis/uploadImage", exchange -> {
            byte[] body = "{\"result\":1,\"data\":[\"http://img.local/1.png\"]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The picture only has to exist as a file, because the server answers without reading what
        // is uploaded.
        File picture = File.createTempFile("pic", ".png");
        FileWriter writer = new FileWriter(picture);
        writer.write("png");
        writer.close();

        // The intent HtmlEditorFragment.openTopicDiscussion sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDiscussionActivity.class);
        intent.putExtra("selPersonInfo", new SelPersonInfo());
        // extraFrom4 set to code36 is what makes the screen return its content to the editor
        // rather than send it as a notice.
        intent.putExtra(IntentExtras.extraFrom4, IntentExtras.code36);
        ActivityController<TopicDiscussionActivity> controller = Robolectric.buildActivity(TopicDiscussionActivity.class, intent).setup();
        TopicDiscussionActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.titleEdit.setText("周末安排");
        activity.detailEdit.setText("大家说说想法");
        // The picture is added through CreateNoticeActivity2.addImage with this activity, so it is
        // queued for the upload.
        CreateNoticeActivity2.addImage(activity, picture.getPath());

        activity.findViewById(R.id.btn_submit).performClick();
        // Polls at most 750 times with 20 ms sleeps, about 15 s, idling the looper so the upload
        // reply is delivered, until the screen finishes.
        for (int i = 0; i < 750 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        EditorDiscussionResult result = shadow.getResultIntent().getParcelableExtra("EDResult");
        assertEquals("周末安排", result.title);
        assertEquals("大家说说想法", result.detail);
        // The images are the URL returned by the server, not the local path of the picture.
        assertEquals(Arrays.asList("http://img.local/1.png"), result.images);
        // Teardown and file removal run only when every assertion passes.
        controller.pause().stop().destroy();
        picture.delete();
    }

    @Test
    public void aRefusedTopicKeepsTheForm() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only the send path is served; it answers result 0 with an error message that the screen
        // must show.
        server.createContext("/apis/sendNotice", exchange -> {
            byte[] body = "{\"result\":0,\"errorMsg\":\"发布失败\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Built without the editor extras, so submitting sends a notice instead of returning a
        // result.
        ActivityController<TopicDiscussionActivity> controller = Robolectric.buildActivity(TopicDiscussionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicDiscussionActivity.class)).setup();
        TopicDiscussionActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        ContactPersonInfo person = new ContactPersonInfo();
        person.setPuid("1001");
        // recipientInput is reached through the class, and a recipient with puid 1001 is added so
        // the send goes ahead to the server.
        CreateNoticeActivity2.recipientInput.addItem(person);
        activity.detailEdit.setText("大家说说想法");

        activity.findViewById(R.id.btn_submit).performClick();
        // Stops when the screen finishes or the loading view hides, whichever comes first; a
        // refused send hides the loading view and leaves the screen open.
        for (int i = 0; i < 750 && !activity.isFinishing() && activity.loadingView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(activity.isFinishing());
        assertEquals("发布失败", ShadowToast.getTextOfLatestToast());
        // The typed detail is still in the field, so the refusal keeps what was entered.
        assertEquals("大家说说想法", activity.detailEdit.getText().toString());
        controller.pause().stop().destroy();
    }
}
