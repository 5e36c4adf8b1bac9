/*
 * Tests paging on BookStoreCategoryActivity. A local server serves three Atom feeds in a chain,
 * each with one entry and a rel="next" link to the next page, except the last page, which has
 * none. The activity is opened with an OpdsLibraryInfo under "lib" whose main URL is the first
 * page. The test polls until the list holds three rows and checks that the last row is the third
 * page's book.
 */
package app.opds.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.fanzhou.R;
import com.fanzhou.bookstore.document.OpdsLibraryInfo;
import com.fanzhou.bookstore.ui.BookStoreCategoryActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * A library's book list on the category screen, opened as the library list opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class BookStoreCategoryActivityTest {
    private HttpServer server;

    /**
     * The entry's text is used as both its title and its id. A null next leaves out the link,
     * which ends the chain.
     */
    private void serve(String path, String entry, String next) {
        final String feed = "<?xml version=\"1.0\" encoding=\"utf-8\"?><feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Lib</title>"
                + (next == null ? "" : "<link rel=\"next\" href=\"" + next + "\" type=\"application/atom+xml\"/>")
                + "<entry><title>" + entry + "</title><id>" + entry + "</id></entry></feed>";
        // The JDK server sends each request to the longest matching context path, so /opds/2
        // reaches its own handler and not the one for /opds.
        server.createContext(path, exchange -> {
            // getBytes with a charset name can throw UnsupportedEncodingException, which is an
            // IOException and so may be thrown from the handler.
            byte[] body = feed.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void reachingTheEndOfTheListLoadsTheFollowingPages() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The next links are paths only, so the client has to resolve them against the server's
        // address.
        serve("/opds", "Book 1", "/opds/2");
        serve("/opds/2", "Book 2", "/opds/3");
        serve("/opds/3", "Book 3", null);
        server.start();
        OpdsLibraryInfo info = new OpdsLibraryInfo();
        info.setTitle("Lib");
        info.setMainUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/opds");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookStoreCategoryActivity.class).putExtra("lib", info);
        BookStoreCategoryActivity activity = Robolectric.buildActivity(BookStoreCategoryActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.opdsList);
        // The count grows as each page is fetched and added. Polling stops at 3 rows or after
        // about 15 s.
        for (int i = 0; i < 750 && list.getAdapter().getCount() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the three pages' books, the last one shown at the list's end
        assertEquals(3, list.getAdapter().getCount());
        // Position 2 is the third row, the book from /opds/3.
        assertEquals("Book 3", ((android.widget.TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tvTitle)).getText().toString());
    }
}
