/*
 * Runs the AvatarPanelCloseListener fragment against a local JDK HttpServer by pointing the static
 * ApiUrls2 addresses at it and restoring them in finally blocks. The first test loads a two-row
 * list, deletes the first row through its confirmation dialog, and checks the remaining row and
 * the toast. The second loads page one, clicks the footer to fetch page two, and checks that page
 * two's cover is written to its cache file. A WeldaLioLibImageService binder is registered with
 * Robolectric, so a bind to that service from the fragment gets it. waitFor polls the main looper
 * so replies posted from request threads are delivered.
 */
package app.weldalio.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import app.api.urls.ApiUrls2;
import app.common.cache.FileUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.weldalio.ui.WeldaLioLibImageService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AvatarPanelCloseListenerTest {

    /**
     * Checks the condition up to 750 times, sleeping 20 ms and then idling the main looper each
     * time, about 15 seconds in all. On timeout it returns quietly and leaves the next assertion
     * to report the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void myWorksListLoadsAndAConfirmedDeleteRemovesTheRow() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler serves every path: paths starting with /delete get the plain text reply, and
        // all others get the two-row list.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The delete reply starts with "$", and the toast is expected to show the text after
            // that sign.
            String reply = path.startsWith("/delete")
                    ? "$删除成功"
                    : "{\"pageCount\":1,\"list\":[{\"id\":\"7\",\"content\":\"Spring\",\"isCheck\":1,\"orders\":\"20\"},"
                    + "{\"id\":\"8\",\"content\":\"Summer\",\"isCheck\":1,\"orders\":\"30\"}]}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The URL fields are static and shared across tests, so the old values are saved here and
        // put back in finally.
        String oldList = ApiUrls2.LIBS_LIST_URL;
        String oldDelete = ApiUrls2.DELETE_LIB;
        // The two %d placeholders are filled with page and page size; the handler ignores the
        // query.
        ApiUrls2.LIBS_LIST_URL = base + "/list?page=%d&pageSize=%d";
        ApiUrls2.DELETE_LIB = base + "/delete?libid=%s";
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // setupService creates the service, and its onBind(null) binder is registered for this
            // component name.
            WeldaLioLibImageService service = Robolectric.setupService(WeldaLioLibImageService.class);
            shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(activity, WeldaLioLibImageService.class), service.onBind(null));
            final AvatarPanelCloseListener fragment = new AvatarPanelCloseListener();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            // Waits until the adapter holds both rows of the first page.
            waitFor(() -> AvatarPanelCloseListener.getAdapter(fragment).getCount() == 2);
            assertEquals(2, AvatarPanelCloseListener.getAdapter(fragment).getCount());

            ListView list = AvatarPanelCloseListener.getListView(fragment);
            // Builds the first row straight from the adapter, so its delete button can be clicked
            // without a laid-out list.
            View row = AvatarPanelCloseListener.getAdapter(fragment).getView(0, null, list);
            row.findViewById(R.id.ivDelete).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Confirming sends the delete request, and the row is only expected to go once that
            // reply arrives, hence the second wait.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> AvatarPanelCloseListener.getItems(fragment).size() == 1);

            assertEquals(1, AvatarPanelCloseListener.getItems(fragment).size());
            // Row 0 was id 7, "Spring", so the one row left must be "Summer".
            assertEquals("Summer", AvatarPanelCloseListener.getItems(fragment).get(0).get("bestLibsInfo").getContent());
            assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        } finally {
            ApiUrls2.LIBS_LIST_URL = oldList;
            ApiUrls2.DELETE_LIB = oldDelete;
            server.stop(0);
        }
    }

    @Test
    public void theFootersNextPageSavesItsCovers() throws Exception {
        // Real PNG bytes from the app's resources, so the cover can decode; the path is relative
        // to the folder the tests run in.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/cscan_flashlight_off.png"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            // Paths under /cover get the PNG. For the list, page 2 carries id 8 and an imageUrl
            // with a literal "{type}", while page 1 carries id 7 and an empty imageUrl, so only
            // the page loaded from the footer has a cover to fetch.
            byte[] bytes = exchange.getRequestURI().getPath().startsWith("/cover") ? png
                    : ("{\"pageCount\":2,\"list\":[{\"id\":\"" + (query.contains("page=2") ? "8" : "7")
                    + "\",\"content\":\"Work\",\"isCheck\":1,\"orders\":\"20\",\"imageUrl\":\""
                    + (query.contains("page=2") ? base + "/cover/{type}.png" : "") + "\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String oldList = ApiUrls2.LIBS_LIST_URL;
        ApiUrls2.LIBS_LIST_URL = base + "/list?page=%d&pageSize=%d";
        // The cover is saved under its cache key, a file name in the working folder.
        File cover = new File(FileUtils2.getCacheKey(base + "/cover/small.png", "small"));
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(activity, WeldaLioLibImageService.class),
                    Robolectric.setupService(WeldaLioLibImageService.class).onBind(null));
            final AvatarPanelCloseListener fragment = new AvatarPanelCloseListener();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            // Waits for the single item of page one.
            waitFor(() -> AvatarPanelCloseListener.getItems(fragment).size() == 1);

            // The footer click asks for page two; the wait ends when the cover file exists, the
            // last effect the test checks.
            AvatarPanelCloseListener.getFooterView(fragment).performClick();
            waitFor(cover::exists);

            // One item from page one plus one from page two.
            assertEquals(2, AvatarPanelCloseListener.getItems(fragment).size());
            assertTrue(cover.exists());
        } finally {
            ApiUrls2.LIBS_LIST_URL = oldList;
            server.stop(0);
            // The cover is written to the working folder, so it is deleted to keep a later run
            // from passing on a leftover file.
            cover.delete();
        }
    }
}
