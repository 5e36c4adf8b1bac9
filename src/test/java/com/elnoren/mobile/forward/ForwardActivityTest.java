/*
 * Drives ForwardActivity through its forwarding paths under Robolectric. The app's static ApiUrls
 * base addresses are pointed at an in-process HttpServer on a free loopback port, so each network
 * step can be answered and recorded. Each test builds a SourceData, turns it into a launch intent
 * with ForwardHelper.buildIntent, sets up the activity, then either taps a header option by its
 * child position or injects one ForwardHistory row and clicks it. Replies come back on other
 * threads, so results are awaited by sleeping 20 ms and idling the main looper up to 750 times,
 * about 15 seconds at most. tearDown restores the URLs, destroys the activity and stops the
 * server.
 */
package com.elnoren.mobile.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.group.ForwardHistory;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ResourceFolderChooserActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import app.chat.forward.ForwardHelper;
import app.config.ApiUrls;

@RunWith(RobolectricTestRunner.class)
public class ForwardActivityTest {

    /**
     * These are read when JUnit creates the test instance, before any test overwrites the statics.
     * tearDown writes them back so later tests see the original addresses.
     */
    private final String mobileLearnUrl = ApiUrls.MOBILE_LEARN_URL;
    private final String losUrl = ApiUrls.LOS_URL;
    private final String cloudUrl = ApiUrls.CLOUD_URL;
    private final String moocApiUrl = ApiUrls.MOOC_API_URL;
    private HttpServer server;
    /**
     * Kept in a field so tearDown can still take the activity through pause, stop and destroy when
     * an assertion fails partway.
     */
    private ActivityController<ForwardActivity> controller;

    @After
    public void tearDown() {
        ApiUrls.MOBILE_LEARN_URL = mobileLearnUrl;
        ApiUrls.LOS_URL = losUrl;
        ApiUrls.CLOUD_URL = cloudUrl;
        ApiUrls.MOOC_API_URL = moocApiUrl;
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void aResourceSentToAGroupWithoutTabResourcesOpensTheTopicEditor() throws Exception {
        // A one-element array lets the handler lambda, which runs on the server's own thread, hand
        // the request URI back to the test.
        final String[] asked = {null};
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked[0] = exchange.getRequestURI().toString();
            // An empty list in the reply is the case under test; with it the app goes straight to
            // the topic editor instead of offering a choice.
            byte[] bytes = "{\"result\":1,\"data\":{\"list\":[]}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Only the base used for the group lookup is redirected. The trailing slash lets the app
        // append its paths directly.
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        SourceData sourceData = new SourceData();
        sourceData.setResource(new Resource());
        Intent intent = ForwardHelper.buildIntent(RuntimeEnvironment.getApplication(), 1, sourceData, new ArrayList<>());
        controller = Robolectric.buildActivity(ForwardActivity.class, intent).setup();
        ForwardActivity activity = controller.get();
        // Idling here runs the work still queued from setup, so it cannot replace the history list
        // injected next.
        shadowOf(Looper.getMainLooper()).idle();

        Group group = new Group();
        group.setId("g42");
        ForwardHistory history = new ForwardHistory();
        history.setGroup(group);
        // Clearing the history list, adding one row and notifying the adapter leaves exactly one
        // group row. It sits after the header views, so its list position equals
        // getHeaderViewsCount.
        activity.historyList.clear();
        activity.historyList.add(history);
        activity.historyAdapter.notifyDataSetChanged();
        int row = activity.listView.getHeaderViewsCount();
        activity.listView.performItemClick(null, row, 0);

        // Polls up to 750 times with 20 ms sleeps, about 15 seconds. Each pass idles the main
        // looper so the reply delivered from the network thread gets handled, and the loop stops
        // once the activity has started something.
        Intent next = null;
        for (int i = 0; i < 750 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        // The id set on the history group must have reached the server as the circleId query
        // parameter.
        assertTrue(asked[0], asked[0].contains("circleId=g42"));
        assertEquals("com.elnoren.mobile.forward.ForwardToGroupEditorActivity", next.getComponent().getClassName());
        // The editor receives the chosen group as a one-item parcelable list under "groups".
        assertEquals(1, next.getParcelableArrayListExtra("groups").size());
    }

    /** A group with resources in its tab offers the choice (ForwardPopupHelper): as a resource or as a topic. */
    @Test
    public void aResourceSentToAGroupWithTabResourcesAsksResourceOrTopic() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // One entry in the tab resource list is what makes the app offer the resource-or-topic
            // choice instead of opening the editor.
            byte[] bytes = "{\"result\":1,\"data\":{\"list\":[{\"dataName\":\"Week 1\"}]}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        SourceData sourceData = new SourceData();
        sourceData.setResource(new Resource());
        Intent intent = ForwardHelper.buildIntent(RuntimeEnvironment.getApplication(), 1, sourceData, new ArrayList<>());
        controller = Robolectric.buildActivity(ForwardActivity.class, intent).setup();
        ForwardActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        Group group = new Group();
        group.setId("g42");
        ForwardHistory history = new ForwardHistory();
        history.setGroup(group);
        activity.historyList.clear();
        activity.historyList.add(history);
        activity.historyAdapter.notifyDataSetChanged();

        // The choice is reopened for each of the three checks, since every tap inside it is
        // expected to dismiss the popup.
        PopupWindow popup = openForwardChoice(activity);
        TextView asResource = (TextView) popup.getContentView().findViewById(com.elnoren.mobile.R.id.tvResource);
        assertEquals("转发为资源", asResource.getText().toString());
        asResource.performClick();
        // Each option must close the popup as well as start its own screen.
        assertFalse(popup.isShowing());
        assertEquals(ResourceFolderChooserActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        popup = openForwardChoice(activity);
        TextView asTopic = (TextView) popup.getContentView().findViewById(com.elnoren.mobile.R.id.tvTopic);
        assertEquals("转发为话题", asTopic.getText().toString());
        asTopic.performClick();
        assertFalse(popup.isShowing());
        assertEquals("com.elnoren.mobile.forward.ForwardToGroupEditorActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        popup = openForwardChoice(activity);
        // A tap on the popup's container, outside both options, must also dismiss it.
        popup.getContentView().findViewById(com.elnoren.mobile.R.id.rlContainer).performClick();
        assertFalse(popup.isShowing());
    }

    /** Taps the history row and waits for the group's tab resources to bring up the choice. */
    private static PopupWindow openForwardChoice(ForwardActivity activity) throws InterruptedException {
        // The newest popup before the click is remembered. On the second and third rounds, the
        // wait must not stop at the popup that was already dismissed.
        PopupWindow shown = shadowOf(activity.getApplication()).getLatestPopupWindow();
        activity.listView.performItemClick(null, activity.listView.getHeaderViewsCount(), 0);
        PopupWindow popup = shown;
        // Polls up to 750 times with 20 ms sleeps until a popup other than the remembered one is
        // reported. The assertion that follows also requires that it is showing.
        for (int i = 0; i < 750 && (popup == shown || popup == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        }
        assertTrue(popup != shown && popup.isShowing());
        return popup;
    }

    @Test
    public void aMagazinePageSentOfflineIsPushedOnceTheDeviceCheckPasses() throws Exception {
        // A magname key in the resource content leads to the magazine push.
        List<String> asked = pushOffline("{\"sourceConfig\":{\"magname\":\"Nature\"}}");
        // Exactly two requests are expected, in order: the device bind check, then the push whose
        // body carries the magazine name from the content.
        assertEquals(2, asked.size());
        assertTrue(asked.get(0), asked.get(0).startsWith("/api/plat/device/bind/check?uid="));
        assertTrue(asked.get(1), asked.get(1).startsWith("/api/plat/magazine/push {") && asked.get(1).contains("Nature"));
        // pushOffline's server sends an empty msg for paths without "course", so this toast text
        // comes from the app itself.
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        app.common.dialog.CustomDialog dialog = (app.common.dialog.CustomDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // On this path the activity finishes with RESULT_OK only after the dialog's ok button is
        // pressed.
        dialog.okButton.performClick();
        assertTrue(controller.get().isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
    }

    @Test
    public void aCourseChapterSentOfflineIsPushedAsACourse() throws Exception {
        // A chapterId in the content sends the push to the course endpoint instead.
        List<String> asked = pushOffline("{\"sourceConfig\":{\"chapterId\":\"c7\"}}");
        assertTrue(asked.get(1), asked.get(1).startsWith("/api/plat/course/push {") && asked.get(1).contains("c7"));
        // This toast equals the msg pushOffline's server puts in course replies. The activity
        // finishes without any dialog being answered.
        assertEquals("推送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
    }

    @Test
    public void aResourceOfferedToASubjectIsRecommended() throws Exception {
        final String[] asked = {null};
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request URI and its UTF-8 body are joined with a space, so one string lets the
            // assertion check both the path and the JSON sent.
            asked[0] = exchange.getRequestURI() + " " + okio.Okio.buffer(okio.Okio.source(exchange.getRequestBody())).readUtf8();
            byte[] bytes = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Resource resource = new Resource();
        resource.setCataid("100000015");
        resource.setKey("k9");
        SourceData sourceData = new SourceData();
        sourceData.setResource(resource);
        Intent intent = ForwardHelper.buildIntent(RuntimeEnvironment.getApplication(), 1, sourceData, new ArrayList<>());
        controller = Robolectric.buildActivity(ForwardActivity.class, intent).setup();
        ForwardActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        ((ForwardItem) activity.header.optionsLayout.getChildAt(10)).iconButton.performClick();
        // Tapping the header option at position 10 is expected to post the resource and then
        // finish. The loop waits up to about 15 seconds for that finish.
        for (int i = 0; i < 750 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        // The body must carry the key "k9" set on the resource above.
        assertTrue(asked[0], asked[0].startsWith("/apis/addRecommend ") && asked[0].contains("\"key\":\"k9\""));
        assertEquals("投稿成功了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPictureForwardedToAGroupChatThatCantBeCheckedFailsAndEnds() throws Exception {
        ForwardPictureInfo picture = new ForwardPictureInfo();
        // A real temporary file gives the picture a local path that exists on disk.
        picture.setLocalPath(java.io.File.createTempFile("qrcode", ".png").getPath());
        SourceData sourceData = new SourceData();
        sourceData.setPictureInfoList(new ArrayList<>(java.util.Collections.singletonList(picture)));
        Intent intent = ForwardHelper.buildIntent(RuntimeEnvironment.getApplication(), 2, sourceData, new ArrayList<>());
        controller = Robolectric.buildActivity(ForwardActivity.class, intent).setup();
        ForwardActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        com.elnoren.mobile.chat.ConversationInfo conversation = new com.elnoren.mobile.chat.ConversationInfo();
        conversation.setId("gone7");
        conversation.setType(2);
        ForwardHistory history = new ForwardHistory();
        history.setConversationInfo(conversation);
        activity.historyList.clear();
        activity.historyList.add(history);
        activity.historyAdapter.notifyDataSetChanged();

        // Clicking the conversation row raises a CustomDialog, and pressing its ok button starts
        // the forward. No loopback server is started in this test, and the flow must still end
        // with the activity finishing and the failure toast.
        activity.listView.performItemClick(null, activity.listView.getHeaderViewsCount(), 0);
        ((app.common.dialog.CustomDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).okButton.performClick();
        for (int i = 0; i < 750 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals("转发失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aResourceNotOnTheShelfAsksForTheFolder() throws Exception {
        // No server is started here. For this resource, the test expects the option at position 4
        // to end by opening ResourceFolderChooserActivity.
        Resource resource = new Resource();
        resource.setCataid("100000015");
        resource.setKey("new-on-shelf");
        SourceData sourceData = new SourceData();
        sourceData.setResource(resource);
        Intent intent = ForwardHelper.buildIntent(RuntimeEnvironment.getApplication(), 1, sourceData, new ArrayList<>());
        controller = Robolectric.buildActivity(ForwardActivity.class, intent).setup();
        ForwardActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        ((ForwardItem) activity.header.optionsLayout.getChildAt(4)).iconButton.performClick();
        Intent next = null;
        for (int i = 0; i < 750 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(ResourceFolderChooserActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSharedNoteCopiesItsShareLink() {
        // Gson fills the attachment straight from JSON, including attachmentType and the nested
        // att_note with its shareUrl.
        com.elnoren.mobile.attachment.Attachment note = new com.google.gson.Gson().fromJson(
                "{\"attachmentType\":2,\"att_note\":{\"shareUrl\":\"http://notes.test/n1\"}}", com.elnoren.mobile.attachment.Attachment.class);
        ArrayList<com.elnoren.mobile.attachment.Attachment> attachments = new ArrayList<>();
        attachments.add(note);
        // The note travels in the attachments list while the SourceData stays empty.
        Intent intent = ForwardHelper.buildIntent(RuntimeEnvironment.getApplication(), 1, new SourceData(), attachments);
        controller = Robolectric.buildActivity(ForwardActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        ((ForwardItem) controller.get().header.optionsLayout.getChildAt(9)).iconButton.performClick();
        // The clipboard is read right after the tap with no looper idling, so the copy has to
        // happen synchronously in the click handler.
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) controller.get()
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("http://notes.test/n1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aResourceSentToAShelfFolderOfTheHistoryIsCollectedThere() throws Exception {
        // A CopyOnWriteArrayList is used because the server thread appends paths while the test
        // thread polls and reads the list.
        final List<String> asked = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            // the collect answer carries the collected resource, which the app reads back
            byte[] bytes = "{\"result\":1,\"msg\":{\"cataid\":\"100000015\",\"key\":\"to-old-folder\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Resource resource = new Resource();
        resource.setCataid("100000015");
        resource.setKey("to-old-folder");
        resource.setContent("{}");
        SourceData sourceData = new SourceData();
        sourceData.setResource(resource);
        Intent intent = ForwardHelper.buildIntent(RuntimeEnvironment.getApplication(), 1, sourceData, new ArrayList<>());
        controller = Robolectric.buildActivity(ForwardActivity.class, intent).setup();
        ForwardActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The history target is a folder resource carrying FolderInfo with cfid 3, on a history
        // row whose targetType is 4.
        Resource folder = new Resource();
        folder.setCataid("100000017");
        folder.setKey("f3");
        FolderInfo info = new FolderInfo();
        info.setCfid(3);
        folder.setContents(info);
        ForwardHistory history = new ForwardHistory();
        history.setTargetType(4);
        history.setFolder(folder);
        activity.historyList.clear();
        activity.historyList.add(history);
        activity.historyAdapter.notifyDataSetChanged();

        // The loop stops as soon as the server has recorded any request. The assertions then
        // expect the activity already finishing with RESULT_OK and the collect toast, and
        // /apis/addSubscribe as the first path.
        activity.listView.performItemClick(null, activity.listView.getHeaderViewsCount(), 0);
        for (int i = 0; i < 750 && asked.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("已收藏到我的-收藏", ShadowToast.getTextOfLatestToast());
        assertEquals("/apis/addSubscribe", asked.get(0));
    }

    @Test
    public void aPictureOnlyOnTheDeviceIsUploadedAndItsAddressReadBeforeTheChatIsChosen() throws Exception {
        final List<String> asked = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            // The reply depends on how many requests have arrived. The first one gets objectId
            // "ob5"; every later one gets the http and download addresses.
            String answer = asked.size() == 1 ? "{\"result\":true,\"objectId\":\"ob5\"}"
                    : "{\"http\":\"http://img.test/qr5.png\",\"download\":\"http://img.test/d5\"}";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Both the cloud base and the API base point at this one server, which is why the request
        // count has to pick the reply.
        ApiUrls.CLOUD_URL = ApiUrls.MOOC_API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ForwardPictureInfo picture = new ForwardPictureInfo();
        picture.setLocalPath(java.io.File.createTempFile("qrcode", ".png").getPath());
        SourceData sourceData = new SourceData();
        sourceData.setPictureInfoList(new ArrayList<>(java.util.Collections.singletonList(picture)));
        Intent intent = ForwardHelper.buildIntent(RuntimeEnvironment.getApplication(), 2, sourceData, new ArrayList<>());
        controller = Robolectric.buildActivity(ForwardActivity.class, intent).setup();
        ForwardActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        ((ForwardItem) activity.header.optionsLayout.getChildAt(0)).iconButton.performClick();
        Intent next = null;
        for (int i = 0; i < 750 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(com.elnoren.mobile.chat.ui.SelectChatSearchActivity.class.getName(), next.getComponent().getClassName());
        // The second request asks for the status of the objectId from the first reply, so the
        // upload answer must be read before the address lookup.
        assertEquals("/ananas/status/ob5", asked.get(1));
        // The http address from the status reply ends up as the image URL of the first picture in
        // the activity's picture source.
        assertEquals("http://img.test/qr5.png", ForwardActivity.getPictureSource(activity).getPictureInfoList().get(0).getImgUrl());
    }

    @Test
    public void picturesSavedToTheCloudWithFailuresAreCountedAndTheDialogEndsWithOk() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Every request gets status 500 with no body, so both picture uploads fail.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        ApiUrls.CLOUD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ArrayList<ForwardPictureInfo> pictures = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ForwardPictureInfo picture = new ForwardPictureInfo();
            picture.setLocalPath(java.io.File.createTempFile("pic", ".png").getPath());
            pictures.add(picture);
        }
        SourceData sourceData = new SourceData();
        sourceData.setSourceType(9);
        sourceData.setPictureInfoList(pictures);
        Intent intent = ForwardHelper.buildIntent(RuntimeEnvironment.getApplication(), 1, sourceData, new ArrayList<>());
        controller = Robolectric.buildActivity(ForwardActivity.class, intent).setup();
        ForwardActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        ((ForwardItem) activity.header.optionsLayout.getChildAt(3)).iconButton.performClick();
        // Delivers a newly built DalneTiaFile1 through CloudFolderChooser as the chosen folder, so
        // no chooser screen has to be driven.
        app.dalnetia.CloudFolderChooser.deliverSingle(new com.elnoren.mobile.dalnetia.bean.DalneTiaFile1());
        for (int i = 0; i < 750 && org.robolectric.shadows.ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        app.common.dialog.CustomDialog dialog = (app.common.dialog.CustomDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Both of the two pictures failed, so the message counts 2.
        assertEquals("2张图片保存失败", ((android.widget.TextView) dialog.findViewById(com.elnoren.mobile.R.id.tvMessage)).getText().toString());
        dialog.okButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** Taps the offline option for a web resource with the given content; returns the requests once the push is answered. */
    private List<String> pushOffline(String content) throws Exception {
        // Each request is recorded as its URI, plus a space and the body when the body is not
        // empty.
        final List<String> asked = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = okio.Okio.buffer(okio.Okio.source(exchange.getRequestBody())).readUtf8();
            asked.add(exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body));
            // Only paths containing "course" get a non-empty msg. Every reply carries data.status
            // true.
            String msg = exchange.getRequestURI().getPath().contains("course") ? "推送成功" : "";
            byte[] bytes = ("{\"msg\":\"" + msg + "\",\"data\":{\"status\":true}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Only the base for these push calls is moved. Callers vary the resource content to choose
        // which endpoint is used.
        ApiUrls.LOS_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        Resource resource = new Resource();
        resource.setCataid("100000015");
        resource.setContent(content);
        SourceData sourceData = new SourceData();
        sourceData.setResource(resource);
        Intent intent = ForwardHelper.buildIntent(RuntimeEnvironment.getApplication(), 1, sourceData, new ArrayList<>());
        controller = Robolectric.buildActivity(ForwardActivity.class, intent).setup();
        ForwardActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        ((ForwardItem) activity.header.optionsLayout.getChildAt(3)).iconButton.performClick();
        // Waits up to about 15 seconds for either outcome the callers check: the activity
        // finishing on its own, or a dialog appearing that must be answered first.
        for (int i = 0; i < 750 && !activity.isFinishing() && org.robolectric.shadows.ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return asked;
    }
}
