/*
 * Opens ForwardActivity with a resource as its source, replaces the activity's history with one
 * folder entry, clicks that entry, and checks the resource database then holds exactly one row for
 * the resource's cataid under the current user. A local server answers every path with a success
 * reply that echoes the resource's cataid and key. The test polls for a second row until a
 * deadline, then asserts there is still only one. tearDown restores the base URL and stops the
 * activity and the server.
 */
package app.resource.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.ForwardHistory;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.chat.forward.ForwardHelper;
import app.config.ApiUrls;
import app.resource.cache.db.ResourceDatabase;

/**
 * Collecting a resource into a folder: the local row is written at once, the server's answer
 * follows.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceCollectTest {

    private final String mobileLearnUrl = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;
    private ActivityController<ForwardActivity> controller;

    @After
    public void tearDown() {
        ApiUrls.MOBILE_LEARN_URL = mobileLearnUrl;
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void aCollectedResourceIsStoredOnce() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The reply's cataid and key match the collected resource. If the answer were stored
            // as a separate row, the query below would find two.
            byte[] bytes = "{\"result\":1,\"msg\":{\"cataid\":\"100000015\",\"key\":\"once\"}}"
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
        resource.setKey("once");
        resource.setContent("{}");
        SourceData sourceData = new SourceData();
        sourceData.setResource(resource);
        Intent intent = ForwardHelper.buildIntent(RuntimeEnvironment.getApplication(), 1, sourceData, new ArrayList<>());
        controller = Robolectric.buildActivity(ForwardActivity.class, intent).setup();
        ForwardActivity activity = controller.get();
        // Lets the activity finish its startup work before its history list is replaced.
        shadowOf(Looper.getMainLooper()).idle();
        Resource folder = new Resource();
        folder.setCataid("100000017");
        folder.setKey("f3");
        FolderInfo info = new FolderInfo();
        info.setCfid(3);
        folder.setContents(info);
        ForwardHistory history = new ForwardHistory();
        history.setTargetType(4);
        history.setFolder(folder);
        // Clearing and refilling historyList, then notifying the adapter, makes the folder entry
        // the only data row, so the click below lands on it.
        activity.historyList.clear();
        activity.historyList.add(history);
        activity.historyAdapter.notifyDataSetChanged();

        // Position equals the header count, which is the first data row; the view argument is null
        // and the id 0.
        activity.listView.performItemClick(null, activity.listView.getHeaderViewsCount(), 0);
        ResourceDatabase db = ResourceDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Uses whatever account is current; this test never switches one in, so an account must
        // already be present.
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        // the server's answer comes on the loader's thread; a second row would follow it
        for (int i = 0; i < 150 && db.queryResources(uid, "100000015").size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, db.queryResources(uid, "100000015").size());
    }
}
