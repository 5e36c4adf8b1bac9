/*
 * Tests OpdsSiteActivity, opened with an OpdsLibraryInfo under "library". One test points it at a
 * port where nothing listens, waits for the error dialog and confirms it, after which the activity
 * must be finishing. The other serves a site feed with two subsection entries and one catalogue
 * feed. It checks the listed rows, taps the first one and finds the new level as the last child of
 * the content container. It then checks the title and the path stack's depth, and checks that back
 * returns to the first page. serve, feed and waitForRows are shared by both tests.
 */
package app.opds.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.fanzhou.R;
import com.fanzhou.bookstore.document.OpdsLibraryInfo;
import com.fanzhou.bookstore.ui.OpdsSiteActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.common.dialog.CustomDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * The OPDS site screen opened as the library list opens it: the site's first page is listed, and
 * a tap on a catalogue row shows that catalogue as a new path level.
 */
@RunWith(RobolectricTestRunner.class)
public class OpdsSiteActivityTest {
    private HttpServer server;

    private void serve(String path, final String feed) {
        server.createContext(path, exchange -> {
            byte[] body = feed.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
    }

    /**
     * Wraps the given entry elements in an Atom feed titled "Site".
     */
    private static String feed(String entries) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Site</title>"
                + entries + "</feed>";
    }

    /**
     * Polls for about 15 s at most and returns quietly on timeout, so callers assert the count
     * afterwards.
     */
    private static void waitForRows(ListView list, int rows) throws InterruptedException {
        for (int i = 0; i < 750 && list.getAdapter().getCount() != rows; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void aSiteThatCannotBeReadCanOnlyBeLeft() throws Exception {
        // Binding to port 0 and closing the socket leaves a local port with nothing listening, so
        // the connection is refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        closed.close();
        OpdsLibraryInfo info = new OpdsLibraryInfo();
        info.setTitle("Gone");
        info.setMainUrl("http://127.0.0.1:" + closed.getLocalPort() + "/opds");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpdsSiteActivity.class).putExtra("library", info);
        OpdsSiteActivity activity = Robolectric.buildActivity(OpdsSiteActivity.class, intent).setup().get();
        // Waits until the activity shows a dialog after the failed read.
        for (int i = 0; i < 750 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((CustomDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listsTheSiteAndOpensACatalogue() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Two catalogue entries, linked as subsections. Only the first is tapped, so only
        // /opds/novels gets a feed of its own.
        serve("/opds", feed("<entry><title>Novels</title><id>n</id><link rel=\"subsection\" href=\"/opds/novels\" type=\"application/atom+xml\"/></entry>"
                + "<entry><title>Poems</title><id>p</id><link rel=\"subsection\" href=\"/opds/poems\" type=\"application/atom+xml\"/></entry>"));
        // One book entry with an author and an acquisition link to an EPUB file.
        serve("/opds/novels", feed("<entry><title>A Tale</title><id>t</id><author><name>Ann</name></author>"
                + "<link rel=\"http://opds-spec.org/acquisition\" href=\"/b/t.epub\" type=\"application/epub+zip\"/></entry>"));
        server.start();
        OpdsLibraryInfo info = new OpdsLibraryInfo();
        info.setTitle("Site");
        info.setMainUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/opds");
        info.setUuid("u");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpdsSiteActivity.class).putExtra("library", info);
        OpdsSiteActivity activity = Robolectric.buildActivity(OpdsSiteActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.opdsList);
        waitForRows(list, 2);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Novels", ((android.widget.TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvTitle)).getText().toString());

        // Moves the main looper's clock ahead by one second, running delayed tasks due within it
        // before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        android.view.ViewGroup content = OpdsSiteActivity.getContentContainer(activity);
        // Each path level is added as a new child of the content container, so the newest level is
        // the last child.
        ListView catalogue = (ListView) content.getChildAt(content.getChildCount() - 1).findViewById(R.id.opdsList);
        waitForRows(catalogue, 1);
        assertEquals(1, catalogue.getAdapter().getCount());
        // The screen's title view now shows the name of the opened catalogue.
        assertEquals("Novels", ((android.widget.TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // The path stack now holds two entries, the site and the catalogue.
        assertEquals(2, OpdsSiteActivity.getPathStack(activity).size());

        // back: the catalogue's page slides away and the site's page shows its rows again
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // After the back step finishes, the last child is the site's page again, with the same
        // ListView instance and its two rows.
        assertEquals(list, content.getChildAt(content.getChildCount() - 1).findViewById(R.id.opdsList));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(1, OpdsSiteActivity.getPathStack(activity).size());
    }
}
