/*
 * Drives a group's new-topic screen under Robolectric to check two paths of its editor toolbar.
 * The voice input must show a toast and create no recorder while LiveTypeManager reports a live
 * class, and must start a VoiceRecorder2 otherwise. The video tool must turn a picked file into a
 * POST to the cloud disk address. openToolbar builds the activity with a signed-in account and
 * group arguments, then finds the EditorFragment's toolbar in the fragment manager. The upload
 * test first points ApiUrls.CLOUD_URL at a local HttpServer. tearDown undoes every piece of static
 * state the tests touch, so later tests start clean.
 */
package app.editor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import app.config.ApiUrls;
import app.live.ui.LiveTypeManager;
import app.voice.VoiceRecorder2;
import chat.info.Point2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.elnoren.mobile.note.ui.VideoSelectActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** A new topic's editor: its voice input records (not during a live class), a picked video goes up. */
@RunWith(RobolectricTestRunner.class)
public class TopicVoiceVideoTest {
    /**
     * Set by openToolbar. tearDown uses it without a null check, so it must be set by the time any
     * test ends.
     */
    private ActivityController<CreateTopicActivity> controller;
    private HttpServer server;
    /**
     * The CLOUD_URL in force before the upload test swapped it. tearDown puts it back only when a
     * server was started.
     */
    private String cloud;

    @After
    public void tearDown() {
        // Stops a recorder left running by the voice test before the activity is torn down. The
        // null check covers tests that never created one.
        if (VoiceRecorder2.getInstance() != null) {
            VoiceRecorder2.getInstance().stopRecording();
        }
        controller.pause().stop().destroy();
        // The live flag, the recorder singleton and the account are static, so they would
        // otherwise carry over into later tests in the same JVM.
        LiveTypeManager.setLiving(false);
        VoiceRecorder2.resetInstance();
        AccountManager.getInstance().currentAccount = null;
        if (server != null) {
            ApiUrls.CLOUD_URL = cloud;
            server.stop(0);
        }
    }

    /** The topic screen of a group, as the group's "new topic" opens it; its editor's toolbar. */
    private OperationFragment openToolbar() {
        // A signed-in account is placed on the AccountManager singleton before the activity is
        // built. tearDown clears it again.
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance().currentAccount = account;
        Group group = new Group();
        group.setId("7");
        group.setBbsid("b7");
        // The group is parcelled under "groupInfo" inside a Bundle, and that Bundle rides in the
        // intent under "args".
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", group);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTopicActivity.class).putExtra("args", args);
        controller = Robolectric.buildActivity(CreateTopicActivity.class, intent).setup();
        // Idling the main looper lets posted fragment transactions run, so the EditorFragment is
        // attached before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof EditorFragment) {
                return ((EditorFragment) f).toolbarFragment;
            }
        }
        // Reached when no attached fragment is an EditorFragment, which fails the test outright.
        throw new AssertionError("no editor");
    }

    @Test
    public void theVoiceInputSaysALiveClassIsOnAndElseRecords() throws Exception {
        // Both permissions are granted up front so that the recording path is not held back by a
        // permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OperationFragment toolbar = openToolbar();

        // With a live class flagged, the click must stop at the toast. assertNull shows that no
        // recorder singleton was created.
        LiveTypeManager.setLiving(true);
        toolbar.operaPanel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在直播请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(VoiceRecorder2.getInstance());

        LiveTypeManager.setLiving(false);
        // Once the flag is cleared, the same click creates the recorder. getInstance is read right
        // away, without idling.
        toolbar.operaPanel.performClick();
        VoiceRecorder2 recorder = VoiceRecorder2.getInstance();
        assertTrue(toolbar.isRecordingSelf());
        // The recorder reads in the background (state 1) until it is stopped; the main looper is not idled
        // meanwhile, as the shadow's microphone never blocks.
        for (int i = 0; i < 750 && recorder.getRecordState() != 1; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, recorder.getRecordState());
    }

    @Test
    public void aPickedVideoGoesToTheCloudDisk() throws Exception {
        List<String> uploads = new CopyOnWriteArrayList<>();
        // Port 0 lets the OS pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each request is logged as method plus path. The copy-on-write list lets the server
            // thread add entries while the test thread reads them.
            uploads.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            // Every request gets the same 200 reply with a false result, so the test checks only
            // which request was sent.
            byte[] body = "{\"result\":false}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The old URL is saved before the swap so that tearDown can restore it.
        cloud = ApiUrls.CLOUD_URL;
        ApiUrls.CLOUD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connectivity shadow reports an active, connected Wi-Fi network to the app.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "class.mp4");
        // A 2048-byte file of zero bytes in the cache dir is the video that the picker result
        // hands back.
        Files.write(video.toPath(), new byte[2048]);
        OperationFragment toolbar = openToolbar();

        // The first click opens the tool panel. Idling lets it build its pages before tapTool
        // searches them.
        toolbar.operationView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapTool(toolbar, R.string.attach_video);
        ShadowActivity screen = shadowOf(controller.get());
        // The picker must have been started for a result. Its result goes straight back to the
        // screen, with the file path under "video_uri".
        Intent picker = screen.getNextStartedActivityForResult().intent;
        assertEquals(VideoSelectActivity.class.getName(), picker.getComponent().getClassName());
        screen.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("video_uri", video.getPath()));
        // Runs up to 750 rounds of a 20 ms sleep plus 20 ms of main-looper time, so both the
        // upload thread and the callbacks it posts advance. The loop stops at the first logged
        // request.
        for (int i = 0; i < 750 && uploads.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Exactly one request, a POST to /upload, must have reached the server.
        assertEquals("[POST /upload]", uploads.toString());
    }

    /**
     * Walks every page of the tool pager's adapter and clicks the first grid cell whose Point2
     * item has getX equal to the given string resource id. It fails if no page holds that tool.
     */
    private static void tapTool(OperationFragment toolbar, int toolId) {
        ToolPagerFragment.ToolPageAdapter pages = (ToolPagerFragment.ToolPageAdapter) toolbar.panelFragment.pager.getAdapter();
        for (View page : pages.pages) {
            GridView grid = (GridView) page.findViewById(R.id.gv_operation);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (((Point2) grid.getAdapter().getItem(i)).getX() == toolId) {
                    // performItemClick needs a view, so the adapter builds a fresh one for that
                    // position. The id argument simply repeats the position.
                    grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                    return;
                }
            }
        }
        fail("no tool " + toolId);
    }
}
