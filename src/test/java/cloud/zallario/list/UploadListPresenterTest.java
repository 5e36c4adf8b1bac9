/*
 * Runs UploadListPresenter.startUpload against an in-process NanoHTTPD server that copies the
 * uploaded file part into received. A stored book record with completed set to 2 points at that
 * server. After the presenter's task for up1 ends, the test expects two things: the server got the
 * file text, and the stored record's completed flag is now 1.
 */
package cloud.zallario.list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.elnoren.upload.entity.UploadFileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.cloud.manager.UploadManager;
import fi.iki.elonen.NanoHTTPD;

@RunWith(RobolectricTestRunner.class)
public class UploadListPresenterTest {

    /**
     * Written on the server's request thread and read by the test thread, hence volatile.
     */
    public volatile String received;

    @Test
    public void uploadsTheStoredFileAndMarksItDone() throws Exception {
        NanoHTTPD server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                try {
                    Map<String, String> files = new HashMap<>();
                    // parseBody saves uploaded parts to temporary files and maps each form field
                    // name, here file, to that file's path.
                    session.parseBody(files);
                    RandomAccessFile f = new RandomAccessFile(files.get("file"), "r");
                    byte[] bytes = new byte[(int) f.length()];
                    f.readFully(bytes);
                    f.close();
                    received = new String(bytes, "UTF-8");
                } catch (Exception e) {
                    // Any failure while reading the part answers 500 and leaves received null,
                    // which fails the first assertion.
                    return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "");
                }
                return newFixedLengthResponse("ok");
            }
        };
        // Port 0 picks a free port, read back through getListeningPort. 5000 is the socket read
        // timeout in milliseconds, and true runs the server as a daemon.
        server.start(5000, true);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).get();
            File file = File.createTempFile("upload", ".txt");
            FileOutputStream out = new FileOutputStream(file);
            out.write("cloud book".getBytes("UTF-8"));
            out.close();

            UploadManager manager = UploadManager.getInstance(activity);
            UploadFileInfo book = new UploadFileInfo();
            book.setUpid("up1");
            book.setTitle("Book");
            book.setCompleted(2);
            book.setUploadUrl("http://127.0.0.1:" + server.getListeningPort() + "/upload");
            manager.saveUpload(book, UploadFileInfo.bookType, file.getAbsolutePath());

            UploadListPresenter presenter = new UploadListPresenter();
            presenter.attach(activity);
            presenter.startUpload(manager, book, null);
            UploadListPresenter.UploadTask task = presenter.tasks.get("up1");
            // The wait is capped at 10 seconds; if no task is stored under up1, there is nothing
            // to join.
            if (task != null) {
                task.join(10000);
            }

            assertEquals("cloud book", received);
            List<UploadFileInfo> stored = manager.queryUploadFiles(UploadFileInfo.bookType);
            assertEquals(1, stored.size());
            assertEquals(1, stored.get(0).getCompleted());
        } finally {
            server.stop();
        }
    }
}
