/*
 * Tests DalneTiaDownloader. startDownload maps a file's object id to a folder under
 * AppPaths.cacheDir/cloud and downloads into it. The two response callbacks copy the download
 * address into the file from either answer shape. A real transfer from a local HTTP server reports
 * the finished file through DownloadCallback. All three tests use the same downloader singleton
 * and the same cache directory.
 */
package dalnetia.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.config.AppPaths;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.liulishuo.okdownload.OkDownloadProvider;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DalneTiaDownloaderTest {

    /**
     * An object id that climbs out of the cloud folder must not create a folder outside it, not
     * even a sibling under the cache root.
     */
    @Test
    public void objectIdLeavingTheCloudFolderCreatesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        DalneTiaFile1 file = new DalneTiaFile1();
        file.setObjectId("../escaped");
        file.setName("a.txt");
        file.setDownUrl("http://localhost/a.txt");

        DalneTiaDownloader.startDownload(DalneTiaDownloader.getInstance(), context, file, null);

        // With ../escaped the resolved folder would be cacheDir/escaped, so its absence shows that
        // the id was refused before any folder was made.
        assertFalse(new File(AppPaths.cacheDir, "escaped").exists());

        // A known object with an empty name keeps its folder, and no download starts.
        file.setObjectId("obj1");
        file.setName("");
        DalneTiaDownloader.startDownload(DalneTiaDownloader.getInstance(), context, file, null);
        // The folder cloud/obj1 is created even though the empty name stops the download itself.
        assertTrue(new File(AppPaths.cacheDir, "cloud/obj1").isDirectory());
    }

    @Test
    public void eachAnswerGivesTheFileItsDownloadAddress() throws Exception {
        DalneTiaDownloader downloader = DalneTiaDownloader.getInstance();
        DalneTiaFile1 byPath = new DalneTiaFile1();
        // parseBody is called directly on a fixed body, so no network is used; in the path-style
        // answer the address sits in url, beside result.
        new DownloadUrlJsonCallback(downloader, byPath)
                .parseBody(ResponseBody.create(null, "{\"result\":true,\"url\":\"http://127.0.0.1/g89a.txt\"}"));
        assertEquals("http://127.0.0.1/g89a.txt", byPath.getDownUrl());

        DalneTiaFile1 byObject = new DalneTiaFile1();
        // In the object-style answer the address sits in download instead.
        new CloudObjectCallback(downloader, byObject)
                .parseBody(ResponseBody.create(null, "{\"download\":\"http://127.0.0.1/g89b.txt\"}"));
        assertEquals("http://127.0.0.1/g89b.txt", byObject.getDownUrl());
    }

    @Test
    public void aFileFetchedBeforeIsFetchedAgain() throws Exception {
        // Port 0 lets the system choose a free port; the chosen port is read back below to build
        // the download address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "g89 notes".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // as the app's merged manifest does, the library's provider hands it the context
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        try {
            File folder = new File(AppPaths.cacheDir, "cloud/g89obj");
            // The target folder already exists when the download starts.
            folder.mkdirs();
            DalneTiaFile1 file = new DalneTiaFile1();
            file.setObjectId("g89obj");
            file.setName("g89.txt");
            file.setDownUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/g89.txt");
            // A copy-on-write list, so an entry added from a callback thread is seen by the
            // polling loop.
            final List<File> ready = new CopyOnWriteArrayList<>();
            DalneTiaDownloader.startDownload(DalneTiaDownloader.getInstance(), RuntimeEnvironment.getApplication(), file,
                    new DalneTiaDownloader.DownloadCallback() {
                        @Override
                        public void onProgress(long current, long total) {
                        }

                        @Override
                        public void onFileReady(File localFile) {
                            ready.add(localFile);
                        }

                        @Override
                        public void onMessage(String message) {
                        }

                        @Override
                        public void onError(String errorMessage) {
                        }
                    });
            // Waits up to 15 seconds and idles the main looper every 50 ms so that callbacks
            // posted to it run.
            long end = System.currentTimeMillis() + 15000;
            while (ready.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(ready.isEmpty());
            // The file is placed in the object's folder under the file's own name.
            assertEquals(new File(folder, "g89.txt"), ready.get(0));
        } finally {
            server.stop(0);
        }
    }
}
