/*
 * Drives CreateNoticeActivity2 through sending, copy-to picking, file upload, cover picking and
 * clearing receivers, with local HttpServer instances standing in for the notice and cloud hosts.
 * Three statics are shared with the app and the other tests: the two ApiUrls base URLs and
 * TokenManager.token. Each test instance captures them, and stopServer restores them and destroys
 * any controller the test kept. The static CreateNoticeActivity2.recipientInput also outlives a
 * single activity, which is why one test fills it directly and another checks it after clearing.
 */
package com.elnoren.mobile.notify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import app.config.ApiUrls;
import app.dalnetia.api.TokenManager;

import com.elnoren.mobile.R;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Sending a notice publishes it and hands its tag back; a picked file is uploaded under a progress
 * popup whose close button stops the upload; a copy-to person picked in the second box goes out in
 * tocc; a picked cover shows; the receivers' clear-all item empties the receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateNoticePublishTest {
    /**
     * Captured when JUnit builds the instance for a single test, before that test changes the
     * statics.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private final String cloud = ApiUrls.CLOUD_URL;
    private final String token = TokenManager.token;
    private HttpServer server;

    private ActivityController<CreateNoticeActivity2> controller;

    @After
    public void stopServer() {
        // Only tests that drive lifecycle steps keep a controller; the rest build their activity
        // inline and leave this null.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        ApiUrls.CLOUD_URL = cloud;
        TokenManager.setToken(token);
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * open passes tag "class-3" so a test can check that the same tag comes back in the result.
     */
    private CreateNoticeActivity2 open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateNoticeActivity2.class);
        intent.putExtra("tag", "class-3");
        CreateNoticeActivity2 activity = Robolectric.buildActivity(CreateNoticeActivity2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A local server in place of the notice server: what the send posts is collected in the buffer. */
    private StringBuffer serveSendNotice() throws Exception {
        // A StringBuffer is used because the handler appends on the server's thread while the test
        // thread reads.
        final StringBuffer posted = new StringBuffer();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/sendNotice", exchange -> {
            // The "\\A" delimiter makes Scanner return the whole form-encoded body as a single
            // token.
            posted.append(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            // The reply reports success with id 7; the tests check only the request and the
            // activity's result.
            byte[] body = "{\"result\":1,\"msg\":{\"id\":7}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return posted;
    }

    /**
     * Taps submit and polls until the activity finishes, since the post completes asynchronously.
     * 750 waits of 20 ms cap this near 15 seconds, after which the caller's assertions report the
     * failure.
     */
    private static void send(CreateNoticeActivity2 activity) throws Exception {
        activity.findViewById(R.id.btn_submit).performClick();
        for (int i = 0; i < 750 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sendPublishesTheNoticeAndClosesWithItsTag() throws Exception {
        StringBuffer posted = serveSendNotice();
        CreateNoticeActivity2 activity = open();
        ContactPersonInfo person = new ContactPersonInfo();
        person.setPuid("1001");
        // The receiver goes straight into the static recipientInput, bypassing the picker.
        CreateNoticeActivity2.recipientInput.addItem(person);
        activity.titleEdit.setText("Sports day");

        send(activity);

        assertTrue(activity.isFinishing());
        // Form encoding writes the space as '+', so the raw body holds "Sports+day".
        assertTrue(posted.toString().contains("Sports+day"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("class-3", shadowOf(activity).getResultIntent().getStringExtra("tag"));
    }

    @Test
    public void aCopyToPersonPickedInTheSecondBoxIsSentAsTocc() throws Exception {
        StringBuffer posted = serveSendNotice();
        // This test keeps its controller so that stopServer can destroy the activity.
        controller = Robolectric.buildActivity(CreateNoticeActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateNoticeActivity2.class)).setup();
        CreateNoticeActivity2 activity = controller.get();
        // emailReceiverView is the second receiver box; a person picked from it must end up in
        // tocc, not among the main receivers.
        activity.emailReceiverView.addButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        ContactPersonInfo person = new ContactPersonInfo();
        person.setPuid("3003");
        person.setName("Han Mei");
        ArrayList<ContactPersonInfo> picked = new ArrayList<ContactPersonInfo>();
        picked.add(person);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selectedPersonItems", picked));
        shadowOf(Looper.getMainLooper()).idle();
        activity.titleEdit.setText("Sports day");

        send(activity);

        // Greedy ".*data=" drops everything through the last "data=", then "&.*" drops any later
        // fields. For "a=1&data=%7B%7D&b=2" this leaves "%7B%7D", which decodes to "{}" before
        // JSON parsing.
        String data = URLDecoder.decode(posted.toString().replaceAll(".*data=", "").replaceAll("&.*", ""), "UTF-8");
        JSONObject copyTo = new JSONObject(data).getJSONArray("tocc").getJSONObject(0);
        assertEquals("3003", copyTo.getString("puid"));
        // The copy-to entry carries type 1 alongside its puid.
        assertEquals(1, copyTo.getInt("type"));
    }

    @Test
    public void anEditorBackFromAnotherEditorSendsToItsOwnReceivers() throws Exception {
        StringBuffer posted = serveSendNotice();
        SelPersonInfo persons = new SelPersonInfo();
        ContactPersonInfo person = new ContactPersonInfo();
        person.setPuid("c89p2");
        person.setName("Wang Fang");
        persons.addItem(person);
        controller = Robolectric.buildActivity(CreateNoticeActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateNoticeActivity2.class).putExtra("selPersonInfo", persons)).setup();
        // The first editor is paused and stopped while a second, empty editor is set up and
        // destroyed over it, then the first is restarted. The send must still carry c89p2, so the
        // second editor's empty receivers must not replace the first's.
        controller.pause().stop();
        // A second editor opens over the first and is left.
        Robolectric.buildActivity(CreateNoticeActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateNoticeActivity2.class)).setup().pause().stop().destroy();
        controller.restart().start().resume();
        CreateNoticeActivity2 activity = controller.get();
        activity.titleEdit.setText("Sports day");

        send(activity);

        String data = URLDecoder.decode(posted.toString().replaceAll(".*data=", "").replaceAll("&.*", ""), "UTF-8");
        assertEquals("c89p2", new JSONObject(data).getJSONArray("receiverArray").getJSONObject(0).getString("puid"));
    }

    @Test
    public void aPickedLocalFileUploadsUntilItsPopupIsClosed() throws Exception {
        // The cloud disk takes the file and holds its answer, so the upload still runs when the popup closes.
        final StringBuffer uploaded = new StringBuffer();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> uploaded.append(
                new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next()));
        server.start();
        ApiUrls.CLOUD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The token is set before the form opens, and stopServer puts the captured one back.
        TokenManager.setToken("t1");
        CreateNoticeActivity2 activity = open();
        activity.findViewById(R.id.btn_attach).performClick();
        View options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView list = options.findViewById(R.id.rv_options);
        // RecyclerView creates item views only during layout, and nothing lays out a popup's
        // content here, so the list is measured and laid out at 480×800 to make child 0 exist and
        // be clickable.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The first option must start the local-file picker under REQUEST_LOCAL_FILE.
        assertEquals(CreateNoticeActivity2.REQUEST_LOCAL_FILE, pick.requestCode);
        File file = File.createTempFile("plan", ".txt");
        FileWriter writer = new FileWriter(file);
        writer.write("plan");
        writer.close();
        // A real temp file holding "plan" is returned as a file Uri, so the upload has content to
        // send.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow progress = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The progress popup must already be showing once the pick result has been handled.
        assertTrue(progress.isShowing());
        // Waits until the server has received the file's text, which shows the upload reached it;
        // the bound is again about 15 seconds.
        for (int i = 0; i < 750 && uploaded.indexOf("plan") < 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(uploaded.toString(), uploaded.indexOf("plan") >= 0);
        progress.getContentView().findViewById(R.id.btn_close).performClick();
        // Closing the popup while the server still holds its reply must leave uploadTask
        // cancelled.
        assertTrue(activity.uploadTask.isCancelled());
    }

    @Test
    public void aPickedCoverShowsOnTheForm() {
        CreateNoticeActivity2 activity = open();
        activity.targetView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The cover picker asks for any image type; the picked Uri is then expected as the
        // targetView tag under base_b_image_url.
        assertEquals("image/*", pick.intent.getType());

        Uri cover = Uri.parse("file:///sdcard/cover.png");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(cover));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(cover.toString(), activity.targetView.getTag(R.id.base_b_image_url));
    }

    @Test
    public void clearAllDropsEveryReceiver() {
        SelPersonInfo persons = new SelPersonInfo();
        // Ten persons with puids "100" to "109" make the count read 10 through
        // notice_receiver_count.
        for (int i = 0; i < 10; i++) {
            ContactPersonInfo person = new ContactPersonInfo();
            person.setPuid("10" + i);
            person.setName("P" + i);
            persons.addItem(person);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateNoticeActivity2.class);
        intent.putExtra("selPersonInfo", persons);
        CreateNoticeActivity2 activity = Robolectric.buildActivity(CreateNoticeActivity2.class, intent).setup().get();
        assertEquals(activity.getString(R.string.notice_receiver_count, 10), activity.countView.getText().toString());

        // clearItem must empty the static recipientInput as well as reset the shown count to 0.
        activity.receiverView.clearItem.performClick();

        assertEquals(0, CreateNoticeActivity2.recipientInput.getSize());
        assertEquals(activity.getString(R.string.notice_receiver_count, 0), activity.countView.getText().toString());
    }
}
