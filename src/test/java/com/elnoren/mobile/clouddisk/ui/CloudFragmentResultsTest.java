/*
 * Drives `CloudFragment` inside `CloudFileListActivity` against a local `HttpServer` that stands
 * in for `ApiUrls.CLOUD_URL`. In each test the fragment starts a page through one of its static
 * `call*` helpers, and the test starts that page itself from the recorded intent and acts on it.
 * `answerList` then hands the page's result code and intent back to the host, and the test checks
 * the fragment's file list or the host's own result. Every started controller is destroyed after
 * each test, and the server and URL are restored.
 */
package com.elnoren.mobile.clouddisk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.ListView;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CategoryDocumentsListActivity;
import com.elnoren.mobile.dalnetia.ui.CloudBatchEditActivity;
import com.elnoren.mobile.dalnetia.ui.CloudFileListActivity;
import com.elnoren.mobile.dalnetia.ui.CloudSearchActivity;
import com.elnoren.mobile.dalnetia.ui.UploadListActivity;
import com.elnoren.mobile.note.ui.CompressActivity;
import com.elnoren.mobile.note.ui.VideoSelectActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import app.config.ApiUrls;
import app.dalnetia.api.TokenManager;

/** What the cloud disk list's pages hand back, and what the list does with it. */
@RunWith(RobolectricTestRunner.class)
public class CloudFragmentResultsTest {
    private HttpServer server;
    private String cloudUrl;
    /**
     * Server threads write here and the test reads it, so appends are made under the buffer's own
     * lock.
     */
    private final StringBuffer requests = new StringBuffer();
    /**
     * Every controller that `start` builds, so `stop` can destroy them all after each test.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private CloudFileListActivity host;
    private CloudFragment fragment;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        cloudUrl = ApiUrls.CLOUD_URL;
        // Points the cloud API at this test's server. The old value is saved just above and
        // restored in `stop`.
        ApiUrls.CLOUD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        TokenManager.setToken("t1");
    }

    @After
    public void stop() {
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        ApiUrls.CLOUD_URL = cloudUrl;
        server.stop(0);
    }

    /**
     * Registers one reply for a path prefix. Each request to it records its path and gets HTTP 200
     * with the fixed JSON. `HttpServer` refuses a second context with the same path, so each test
     * registers a path only once.
     */
    private void answer(String path, String json) {
        final byte[] body = json.getBytes(StandardCharsets.UTF_8);
        server.createContext(path, exchange -> {
            synchronized (requests) {
                requests.append(exchange.getRequestURI().getPath()).append('\n');
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /**
     * Polls up to 750 × 20 ms, about 15 s, idling the main looper each round. It returns quietly
     * on timeout, and the assertion that follows reports the failure.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 750 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Builds and sets up the page, records its controller for teardown, and runs the tasks it
     * posted before handing it back.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * A file entry with only an id and a name set, marked as a file with size "1024".
     */
    private static DalneTiaFile1 file(String resid, String name) {
        DalneTiaFile1 file = new DalneTiaFile1();
        file.setResid(resid);
        file.setName(name);
        file.setIsfile(true);
        file.setSize("1024");
        return file;
    }

    /** The cloud list inside folder f1 of the given cloud. */
    private void openList(int yunPanType) {
        DalneTiaFile1 folder = new DalneTiaFile1();
        folder.setResid("f1");
        host = start(CloudFileListActivity.class, new Intent(RuntimeEnvironment.getApplication(), CloudFileListActivity.class)
                .putExtra("folder", folder).putExtra(CloudFragment.YUN_PAN_TYPE_KEY, yunPanType));
        // The host's first fragment is the select fragment, whose `fragment` field holds the
        // `CloudFragment` under test.
        fragment = ((app.dalnetia.listener.CloudSelectFragment) host.getSupportFragmentManager().getFragments().get(0)).fragment;
    }

    /** The page the list started last answers it as the page left it. */
    private void answerList(Intent request, Activity page) {
        // Delivers the page's result code and intent to the host as the result of `request`, so
        // the host's result handling runs as it would for a real return.
        shadowOf(host).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickedVideoIsUploadedAndJoinsTheList() throws Exception {
        answer("/api/crcstatus", "{\"result\":true,\"exist\":false}");
        answer("/upload/uploadfile", "{\"result\":true,\"data\":{\"name\":\"clip.mp4\",\"resid\":\"r5\",\"size\":\"64\",\"isfile\":true}}");
        File video = File.createTempFile("clip", ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        // Gives the video a bitrate, so the compression page has metadata to read for this file.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, "800000");
        openList(CloudFragment.CLOUD_TYPE.TYPE_PERSONAL_CLOUD.ordinal());
        // Only the picker intent is checked. The test then starts the compression page itself,
        // with the video path.
        CloudFragment.callOpenVideoSelect(fragment);
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoSelectActivity.class.getName(), pick.getComponent().getClassName());
        // the folder grid hands the picked video to the compression page, whose answer the picker passes on
        final CompressActivity compress = start(CompressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompressActivity.class).putExtra("video_path", video.getPath()));
        compress.findViewById(R.id.tv_compress).performClick();
        // The compression page finishes once its work is done, leaving its result to pass on.
        waitFor(compress::isFinishing);
        answerList(pick, compress);

        // Handling the picked video makes the list start the upload page, whose intent is taken
        // here.
        Intent upload = shadowOf(host).getNextStartedActivity();
        final UploadListActivity uploads = start(UploadListActivity.class, upload);
        // Waits until the first entry of the upload list is marked done.
        waitFor(() -> UploadListActivity.getFileList(uploads).get(0).getUpload() == UploadListActivity.STATE_DONE);
        answerList(upload, uploads);
        // The uploaded file is named by the server's reply and lands at the top of the list.
        assertEquals("clip.mp4", CloudFragment.getFileList(fragment).get(0).getName());
    }

    @Test
    public void aBatchDeleteLeavesTheRestInTheList() throws Exception {
        answer("/api/delete", "{\"result\":true}");
        openList(CloudFragment.CLOUD_TYPE.TYPE_PERSONAL_CLOUD.ordinal());
        // The two files are put into the list directly, with no listing request to the server.
        CloudFragment.getFileList(fragment).addAll(Arrays.asList(file("r1", "a.pdf"), file("r2", "b.pdf")));
        CloudFragment.callOpenBatchEdit(fragment);
        Intent edit = shadowOf(host).getNextStartedActivity();
        final CloudBatchEditActivity batch = start(CloudBatchEditActivity.class, edit);
        // The batch page's list is the second child of the same parent as its loading view.
        ListView list = (ListView) ((android.view.ViewGroup) CloudBatchEditActivity.getLoadingView(batch).getParent()).getChildAt(1);
        // `populateItems` lays out the list's rows, so its child 0 exists to be clicked.
        shadowOf(list).populateItems();
        // Selects the first row, a.pdf.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ((android.view.ViewGroup) list.getParent()).getChildAt(3).performClick();
        // Confirms the deletion, which sends the request the /api/delete reply answers.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(batch::isFinishing);
        answerList(edit, batch);
        // After the result, only b.pdf remains: the deleted entry left the list and the other
        // stayed.
        assertEquals(1, CloudFragment.getFileList(fragment).size());
        assertEquals("b.pdf", CloudFragment.getFileList(fragment).get(0).getName());
    }

    @Test
    public void filesPickedByTypeGoToTheListsOwnCloudAndComeBack() throws Exception {
        answer("/api/crcstatus", "{\"result\":true,\"exist\":false}");
        answer("/upload/sarepan", "{\"result\":true,\"data\":{\"name\":\"notes.txt\",\"resid\":\"r7\",\"size\":\"64\",\"isfile\":true}}");
        // An empty temporary file, since only its path goes into the selection.
        File local = File.createTempFile("notes", ".txt");
        // Uses the unit cloud, whose upload goes to /upload/sarepan, not /upload/uploadfile.
        openList(CloudFragment.CLOUD_TYPE.TYPE_UNIT_CLOUD.ordinal());
        CloudFragment.callOpenDocumentList(fragment, "document");
        Intent pick = shadowOf(host).getNextStartedActivity();
        CategoryDocumentsListActivity documents = start(CategoryDocumentsListActivity.class, pick);
        // Adds the file to the page's selection directly instead of tapping it in the list.
        CategoryDocumentsListActivity.getSelectedFiles(documents).add(new ImportFileInfo(local.getAbsolutePath()));
        CategoryDocumentsListActivity.getToolbar(documents).getRightAction().performClick();
        Intent upload = shadowOf(documents).getNextStartedActivity();
        // The upload page is started with `FLAG_ACTIVITY_FORWARD_RESULT`, so its result goes to
        // the cloud list, not to the documents page.
        assertTrue((upload.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        final UploadListActivity uploads = start(UploadListActivity.class, upload);
        waitFor(() -> UploadListActivity.getFileList(uploads).get(0).getUpload() == UploadListActivity.STATE_DONE);
        // Shows every recorded request on failure, and checks that the file went to the unit
        // cloud's upload path.
        assertTrue(requests.toString(), requests.toString().contains("/upload/sarepan"));
        // the upload list answers the list's request, as the forwarded result does
        answerList(pick, uploads);
        assertEquals("notes.txt", CloudFragment.getFileList(fragment).get(0).getName());
    }

    @Test
    public void filesPickedInTheSearchGoBackAsTheListsPick() {
        openList(CloudFragment.CLOUD_TYPE.TYPE_PERSONAL_CLOUD.ordinal());
        CloudFragment.callOpenCloudSearch(fragment);
        Intent search = shadowOf(host).getNextStartedActivity();
        CloudSearchActivity page = start(CloudSearchActivity.class, search);
        // Stands in for picking c.pdf on the search page, leaving that page with its result.
        CloudSearchActivity.applySelection(page, Arrays.asList(file("r3", "c.pdf")));
        answerList(search, page);
        // The list passes the pick on as its host's result: a "data" bundle holding the files
        // under "selectedCloudList".
        Intent picked = shadowOf(host).getResultIntent();
        ArrayList<DalneTiaFile1> files = picked.getBundleExtra("data").getParcelableArrayList("selectedCloudList");
        assertEquals("c.pdf", files.get(0).getName());
    }
}
