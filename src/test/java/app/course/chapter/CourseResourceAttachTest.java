/*
 * Tests the attach flow of a teacher's course materials page against one local HTTP server that
 * takes the requests meant for the course, cloud and default hosts. startServer points all three
 * base URLs at it and keeps the old values; stop destroys any built activities and restores them.
 * The server answers the upload check with "not existing" and the file upload with a fixed cloud
 * file named pic.jpg. It also records each decoded uploadSelectInfo body in selectInfos, so the
 * test can see what was posted as a material. One test takes a photo while the page is rebuilt;
 * the other follows an album picture through the upload list to the posting.
 */
package app.course.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.elnoren.misavio.aphone.ui.course.TeacherCourseDataActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.ui.UploadListActivity;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.fanzhou.common.ImageItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.api.urls.ServerUrls;

/** A teacher's course materials page adds album pictures: they go to the cloud disk and are posted as materials. */
@RunWith(RobolectricTestRunner.class)
public class CourseResourceAttachTest {
    /**
     * Serves every path for both tests; created in startServer and stopped in stop.
     */
    private HttpServer server;
    /**
     * moocUrl, cloudUrl and defaultUrl keep the base URLs from before the redirect so that stop
     * can restore them.
     */
    private String moocUrl;
    private String cloudUrl;
    private String defaultUrl;
    /**
     * The server thread adds bodies while the test thread polls the list, so a copy-on-write list
     * is used for sharing.
     */
    private final List<String> selectInfos = new CopyOnWriteArrayList<>();
    /**
     * host and upload are set only once a test builds that activity; stop skips whichever is still
     * null.
     */
    private ActivityController<TeacherCourseDataActivity> host;
    private ActivityController<UploadListActivity> upload;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context at the root takes every request. The reply is picked by the path's ending,
        // and any other path gets an empty JSON object.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String request = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String answer = "{}";
            // The check reports that the file does not exist yet.
            if (path.endsWith("api/crcstatus")) {
                answer = "{\"result\":true,\"exist\":false}";
            } else if (path.endsWith("upload/uploadfile")) {
                // Every upload is answered with the same cloud file: name pic.jpg, resid r9, size
                // 3.
                answer = "{\"result\":true,\"data\":{\"name\":\"pic.jpg\",\"resid\":\"r9\",\"isfile\":true,\"size\":\"3\",\"suffix\":\"jpg\"}}";
            } else if (path.endsWith("uploadSelectInfo")) {
                answer = "{\"status\":true}";
                // The body is URL-encoded, so it is decoded before storing. This lets the test
                // search for courseid=c1 as plain text.
                selectInfos.add(URLDecoder.decode(request, "UTF-8"));
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // All three base URLs point at the same server, since it routes by the end of the path
        // rather than by host.
        String local = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        moocUrl = app.common.BaseUrls.MOOC_API_URL;
        cloudUrl = app.config.ApiUrls.CLOUD_URL;
        defaultUrl = ServerUrls.defaultUrl;
        app.common.BaseUrls.MOOC_API_URL = local;
        app.config.ApiUrls.CLOUD_URL = local;
        ServerUrls.defaultUrl = local;
    }

    /**
     * Copies the stream in 4096-byte chunks until read reports no more bytes, then closes it and
     * returns everything read.
     */
    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @After
    public void stop() {
        // The upload list is torn down first, then the page, and only then are the URLs restored
        // and the server stopped.
        if (upload != null) {
            upload.pause().stop().destroy();
        }
        if (host != null) {
            host.pause().stop().destroy();
        }
        app.common.BaseUrls.MOOC_API_URL = moocUrl;
        app.config.ApiUrls.CLOUD_URL = cloudUrl;
        ServerUrls.defaultUrl = defaultUrl;
        server.stop(0);
    }

    @Test
    public void aPhotoTakenWhileThePageIsRebuiltIsStillUploaded() throws Exception {
        // External storage is reported as mounted, and camera and storage permissions are granted,
        // before the camera entry is clicked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCourseDataActivity.class)
                .putExtra("courseId", "c1").putExtra("courseName", "高等数学");
        host = Robolectric.buildActivity(TeacherCourseDataActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The materials list is the fragment held in fragment_container.
        CourseResourceFragment fragment = (CourseResourceFragment) host.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // With no materials the empty hint shows, and clicking it opens the attach panel as a
        // popup.
        fragment.getView().findViewById(R.id.noDataTv).performClick();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The panel's first page is built straight from the pager adapter to get its grid of
        // entries.
        GridView grid = (GridView) ((ViewPager) panel.getContentView().findViewById(R.id.vp_operation)).getAdapter()
                .instantiateItem((ViewPager) panel.getContentView().findViewById(R.id.vp_operation), 0);
        String camera = host.get().getString(R.string.attach_take_pic);
        // Entries are found by label text, so the click follows the string resource rather than a
        // fixed position.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (camera.equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The camera entry must start an image-capture intent.
        Intent capture = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // while the camera is open the page is rebuilt from its saved state, as after its process was killed
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The capture result goes to the rebuilt activity. It must still start the upload list, so
        // the photo's target has to outlast the rebuild.
        shadowOf(host.get()).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent uploadIntent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(UploadListActivity.class.getName(), uploadIntent.getComponent().getClassName());
    }

    @Test
    public void albumPicturesAreUploadedAsCloudFilesAndPostedAsMaterials() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCourseDataActivity.class)
                .putExtra("courseId", "c1").putExtra("courseName", "高等数学");
        // Same page and course as above, this time without the camera setup.
        host = Robolectric.buildActivity(TeacherCourseDataActivity.class, intent).setup();
        TeacherCourseDataActivity activity = host.get();
        shadowOf(Looper.getMainLooper()).idle();
        CourseResourceFragment fragment = (CourseResourceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // the empty list's hint opens the attach panel; its album entry opens the album
        fragment.getView().findViewById(R.id.noDataTv).performClick();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) ((ViewPager) panel.getContentView().findViewById(R.id.vp_operation)).getAdapter()
                .instantiateItem((ViewPager) panel.getContentView().findViewById(R.id.vp_operation), 0);
        // The album entry is found by its label, as the camera entry was in the other test.
        String album = activity.getString(R.string.attach_picture);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (album.equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent albumIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), albumIntent.getComponent().getClassName());

        // A three-byte picture, the same size that the upload answer reports.
        File image = File.createTempFile("pick", ".jpg");
        FileOutputStream out = new FileOutputStream(image);
        out.write(new byte[]{1, 2, 3});
        out.close();
        ImageItem item = new ImageItem();
        item.setImagePath(image.getPath());
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // The album hands back its choice under mSelectBitmapList as a list of ImageItem.
        shadowOf(activity).receiveResult(albumIntent, Activity.RESULT_OK, new Intent().putExtra("mSelectBitmapList", picked));
        shadowOf(Looper.getMainLooper()).idle();

        // Receiving the pictures must start the upload list rather than post anything directly.
        Intent uploadIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UploadListActivity.class.getName(), uploadIntent.getComponent().getClassName());
        // The upload list is built from the page's own intent, so it handles exactly the files the
        // page passed on.
        upload = Robolectric.buildActivity(UploadListActivity.class, uploadIntent).setup();
        // Polls for up to about 15 seconds until the upload list has set a result intent.
        for (int i = 0; i < 750 && shadowOf(upload.get()).getResultIntent() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Back must finish the upload list with the result it set.
        upload.get().onBackPressed();
        assertTrue(upload.get().isFinishing());

        // The upload list's result is handed to the page by hand, as it would arrive in the page's
        // activity result.
        shadowOf(activity).receiveResult(uploadIntent, Activity.RESULT_OK, shadowOf(upload.get()).getResultIntent());
        // Posting as a material happens off the main thread; poll until the server has recorded an
        // uploadSelectInfo body.
        for (int i = 0; i < 750 && selectInfos.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, selectInfos.size());
        // Exactly one posting is expected, naming course c1 and the uploaded file pic.jpg from the
        // upload answer; the body is the assertion message.
        assertTrue(selectInfos.get(0), selectInfos.get(0).contains("courseid=c1") && selectInfos.get(0).contains("pic.jpg"));
    }
}
