/*
 * Runs cloud screens against an in-process HTTP server so their real request, parsing and result
 * paths execute. Before each test the server starts on a free local port, ApiUrls.CLOUD_URL is
 * pointed at it and a token is set; afterwards the old URL is restored and the server stopped.
 * answer registers a canned JSON reply for a path and logs each request's URI and body into
 * requests, which tests search for the ids they expect, while waitFor pumps the main looper until
 * the screen finishes or shows its outcome. Each test then checks the activity's result code,
 * extras, toast or list state.
 */
package com.elnoren.mobile.dalnetia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.bean.FolderShare;
import com.elnoren.study.account.AccountManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import app.config.ApiUrls;
import app.dalnetia.api.TokenManager;
import app.net.client.interceptor.HeaderSet;
import app.net.resource.HeaderProvider;
import app.net.resource.NetworkConfig;
import app.net.resource.NetworkEnv;
import okhttp3.HttpUrl;

/** Cloud screens whose requests go through their own parsers and observers, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class CloudRequestScreensTest {
    private HttpServer server;
    private String cloudUrl;
    /**
     * Appended from the server's handler threads and read on the test thread, hence a StringBuffer
     * plus a lock on it; each entry is one line of request URI, a space and the body.
     */
    private final StringBuffer requests = new StringBuffer();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port and backlog 0 takes its default; the chosen
        // port is read back from getAddress when the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        // CLOUD_URL is a static field, so the original is kept here and put back in stopServer,
        // keeping the local address from leaking into later tests.
        cloudUrl = ApiUrls.CLOUD_URL;
        ApiUrls.CLOUD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        TokenManager.setToken("t1");
    }

    @After
    public void stopServer() {
        ApiUrls.CLOUD_URL = cloudUrl;
        server.stop(0);
    }

    private void answer(String path, String json) {
        final byte[] body = json.getBytes(StandardCharsets.UTF_8);
        // The handler reads the whole request body before replying, so form fields and uploaded
        // bytes end up in the log.
        server.createContext(path, exchange -> {
            String sent = okio.Okio.buffer(okio.Okio.source(exchange.getRequestBody())).readUtf8();
            synchronized (requests) {
                requests.append(exchange.getRequestURI()).append(' ').append(sent).append('\n');
            }
            // Replies 200 with the exact body length as a fixed content length; closing the stream
            // in the try ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /**
     * Polls up to 750 times with 20 ms sleeps, about 15 s, and each round idles the main looper so
     * callbacks the network code posted there can run. It returns quietly on timeout, leaving the
     * caller's asserts to report the failure.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 750 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aFolderMadeInASharedFolderGoesToTheShareAndTheScreenReturns() throws Exception {
        answer("/api/share/newfld", "{\"result\":true,\"data\":{\"name\":\"Notes\"}}");
        DalneTiaFile1 folder = new DalneTiaFile1();
        folder.setResid("f1");
        FolderShare share = new FolderShare();
        share.setShareid("s1");
        folder.setShareInfo(share);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudEditActivity.class).putExtra("folder", folder);
        final CloudEditActivity activity = Robolectric.buildActivity(CloudEditActivity.class, intent).setup().get();
        // The name field is the second child of the toolbar's parent and is found by position.
        ViewGroup root = (ViewGroup) CloudEditActivity.getToolbar(activity).getParent();
        ((android.widget.EditText) root.getChildAt(1)).setText("Notes");
        CloudEditActivity.getToolbar(activity).getRightAction().performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Passing the log as the message prints every request if it fails; shareid=s1 shows the
        // folder's share info was sent with the new folder request.
        assertTrue(requests.toString(), requests.toString().contains("shareid=s1"));
    }

    /** The token host is written in the code: the client's headers step sends it to this machine, which refuses it. */
    @Test
    public void aRefusedTokenLeavesTheRequestToShowItsOwnAnswer() throws Exception {
        answer("/api/share/newfld", "{\"result\":false,\"msg\":\"请重新登录\"}");
        // The token check answers 401 with no body (length -1) and closes the exchange at once.
        server.createContext("/api/token/uservalid", exchange -> {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
        });
        final int port = server.getAddress().getPort();
        NetworkConfig network = NetworkEnv.config;
        // Swaps in a config whose header step rewrites each request's scheme, host and port to
        // this server, so calls to fixed hosts land here too; finally puts the old config back.
        NetworkEnv.config = NetworkEnv.defaultConfig().toBuilder().setHeaders(new HeaderProvider() {
            @Override
            public HeaderSet getHeaders() {
                return new HeaderSet(new HashMap<String, String>()) {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
                        return chain.proceed(chain.request().newBuilder().url(url).build());
                    }
                };
            }
        }).build();
        TokenManager.setToken("");
        try {
            DalneTiaFile1 folder = new DalneTiaFile1();
            folder.setResid("f1");
            FolderShare share = new FolderShare();
            share.setShareid("s1");
            folder.setShareInfo(share);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudEditActivity.class).putExtra("folder", folder);
            CloudEditActivity activity = Robolectric.buildActivity(CloudEditActivity.class, intent).setup().get();
            ViewGroup root = (ViewGroup) CloudEditActivity.getToolbar(activity).getParent();
            ((android.widget.EditText) root.getChildAt(1)).setText("Notes");
            CloudEditActivity.getToolbar(activity).getRightAction().performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            // The toast carries the msg from the canned reply, so the screen showed the server's
            // own answer after the refused token check.
            assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        } finally {
            NetworkEnv.config = network;
        }
    }

    @Test
    public void deletingOwnFileAsksFirstThenLeaves() throws Exception {
        answer("/api/delete", "{\"result\":true}");
        DalneTiaFile1 file = new DalneTiaFile1();
        file.setName("a.pdf");
        file.setResid("r9");
        file.setIsfile(true);
        // Giving the file the current account's puid makes it the user's own file, for which the
        // delete button is expected to be visible.
        file.setPuid(AccountManager.getInstance().getCurrentAccount().getPuid());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudDetailsActivity.class).putExtra("cloudFile", file);
        final CloudDetailsActivity activity = Robolectric.buildActivity(CloudDetailsActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) CloudDetailsActivity.getLoadingView(activity).getParent();
        // The delete button is the sibling right before the loading view in the same parent, so it
        // is found by that index.
        Button delete = (Button) root.getChildAt(root.indexOfChild(CloudDetailsActivity.getLoadingView(activity)) - 1);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Confirming the dialog sends the delete; afterwards the log must contain resid r9.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(requests.toString(), requests.toString().contains("r9"));
    }

    @Test
    public void aNewFileIsUploadedAndCountedDone() throws Exception {
        // crcstatus reports the file as not existing, and the test relies on that leading on to
        // the uploadfile call answered below.
        answer("/api/crcstatus", "{\"result\":true,\"exist\":false}");
        answer("/upload/uploadfile", "{\"result\":true,\"msg\":\"ok\"}");
        // A real temp file with known text lets the last assert find hello cloud inside the logged
        // upload body.
        File local = File.createTempFile("notes", ".txt");
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write("hello cloud".getBytes(StandardCharsets.UTF_8));
        }
        ArrayList<ImportFileInfo> files = new ArrayList<>();
        files.add(new ImportFileInfo(local.getAbsolutePath()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadListActivity.class)
                .putExtra("selectFile", files).putExtra("folderId", "f1");
        final UploadListActivity activity = Robolectric.buildActivity(UploadListActivity.class, intent).setup().get();
        waitFor(() -> UploadListActivity.getFileList(activity).get(0).getUpload() == UploadListActivity.STATE_DONE);
        assertEquals(UploadListActivity.STATE_DONE, UploadListActivity.getFileList(activity).get(0).getUpload());
        // The title counts finished files over all files, here 1 of 1.
        assertEquals("上传列表(1/1)", UploadListActivity.getToolbar(activity).getTitleView().getText().toString());
        assertTrue(requests.toString(), requests.toString().contains("hello cloud"));
    }

    @Test
    public void anIntroTypedIsSavedAndHandedBack() throws Exception {
        answer("/api/belonger/updateSelf", "{\"result\":true}");
        // objectId o1 must reach the server as objectid=o1, and the typed intro comes back in the
        // result intent under intro.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudCopyRightActivity.class).putExtra("objectId", "o1");
        final CloudCopyRightActivity activity = Robolectric.buildActivity(CloudCopyRightActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) CloudCopyRightActivity.getProgressView(activity).getParent();
        ((android.widget.EditText) root.getChildAt(1)).setText("Author of the notes");
        activity.findViewById(com.elnoren.mobile.R.id.btnRight).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Author of the notes", shadowOf(activity).getResultIntent().getStringExtra("intro"));
        assertTrue(requests.toString(), requests.toString().contains("objectid=o1"));
    }

    @Test
    public void filesOfASharedFolderAreDeletedFromTheShare() throws Exception {
        answer("/api/share/delete", "{\"result\":true}");
        ArrayList<DalneTiaFile1> list = new ArrayList<>();
        for (String name : new String[]{"a.pdf", "b.doc"}) {
            DalneTiaFile1 file = new DalneTiaFile1();
            file.setName(name);
            file.setResid(name);
            file.setIsfile(true);
            list.add(file);
        }
        DalneTiaFile1 folder = new DalneTiaFile1();
        FolderShare share = new FolderShare();
        share.setShareid("s1");
        folder.setShareInfo(share);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudBatchEditActivity.class)
                .putParcelableArrayListExtra("list", list).putExtra("folder", folder);
        final CloudBatchEditActivity activity = Robolectric.buildActivity(CloudBatchEditActivity.class, intent).setup().get();
        // The toolbar's second left action is clicked first, then the last child of the toolbar's
        // parent, which opens the confirm dialog handled below.
        CloudBatchEditActivity.getToolbar(activity).getLeftAction2().performClick();
        ViewGroup root = (ViewGroup) CloudBatchEditActivity.getToolbar(activity).getParent();
        root.getChildAt(root.getChildCount() - 1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        // the cloud list takes what is left ("list") on RESULT_CANCELED
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Both files were deleted, so the list handed back is empty.
        assertTrue(shadowOf(activity).getResultIntent().getParcelableArrayListExtra("list").isEmpty());
        // Both names show up in the log because each resid was set to the file's name above.
        assertTrue(requests.toString(), requests.toString().contains("shareid=s1") && requests.toString().contains("a.pdf")
                && requests.toString().contains("b.doc"));
    }

    @Test
    public void theSharesMembersAreListed() throws Exception {
        answer("/api/share/userslist", "{\"result\":true,\"data\":[{\"puid\":\"7\",\"userInfo\":{\"realname\":\"张三\"}},"
                + "{\"puid\":\"8\",\"userInfo\":{\"realname\":\"李四\"}}]}");
        DalneTiaFile1 folder = new DalneTiaFile1();
        folder.setResid("s1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudSharePersonListActivity.class).putExtra("folder", folder);
        final CloudSharePersonListActivity activity = Robolectric.buildActivity(CloudSharePersonListActivity.class, intent).setup().get();
        // Waits until both users from the canned reply are in the list; their order is kept, so
        // index 1 is puid 8.
        waitFor(() -> CloudSharePersonListActivity.getPersons(activity).size() == 2);
        assertEquals(2, CloudSharePersonListActivity.getPersons(activity).size());
        assertEquals("8", CloudSharePersonListActivity.getPersons(activity).get(1).getPuid());
    }
}
