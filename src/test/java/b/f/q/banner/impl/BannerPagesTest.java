/*
 * Runs two pager-hosting fragments inside a bare support activity. The shared show helper attaches
 * each fragment with its arguments and drains the main looper. One test only counts the banner's
 * pages. The other runs a list page against a local JDK HTTP server whose reply the test swaps:
 * first to a body that cannot be parsed, so a retry prompt appears, then to a two-item list that
 * loads when the prompt is clicked.
 */
package b.f.q.banner.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerPagesTest {

    /**
     * Arguments are set before the add transaction, commitNow attaches the fragment synchronously,
     * and idling the main looper then runs whatever its creation posted.
     */
    private static FragmentActivity show(Fragment fragment, Bundle args) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theBannerPagesThroughItsImages() {
        Bundle args = new Bundle();
        // Two image addresses make two pages; nothing serves them, since only the adapter count is
        // checked.
        args.putStringArray("urls", new String[]{"http://127.0.0.1:9/a.png", "http://127.0.0.1:9/b.png"});
        BannerFragment banner = new BannerFragment();
        show(banner, args);
        assertEquals(2, BannerFragment.getPager(banner).getAdapter().getCount());
        banner.onPause();
    }

    @Test
    public void aListPageShowsTheLoadedTitlesAndAFailureOffersARetry() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A one-element array lets the handler lambda read a reply that the test changes later.
        final String[] reply = {"not json"};
        server.createContext("/", exchange -> {
            byte[] bytes = reply[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        try {
            Bundle args = new Bundle();
            args.putString("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/list");
            PageListFragment page = new PageListFragment();
            show(page, args);
            // Polls at most 750 times at 20 ms, about 15 seconds, idling the main looper on each
            // pass so results posted from the loading thread are delivered.
            for (int i = 0; i < 750 && !page.stateView.isClickable(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(page.getString(com.elnoren.mobile.R.string.retry_load), page.stateView.getText().toString());

            reply[0] = "{\"list\":[{\"title\":\"Spring\"},{\"title\":\"Summer\"}]}";
            page.stateView.performClick();
            for (int i = 0; i < 750 && !page.loaded; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, page.adapter.getCount());
            assertEquals("Summer", page.adapter.getItem(1));
            assertEquals(View.GONE, page.stateView.getVisibility());
        } finally {
            server.stop(0);
        }
    }
}
