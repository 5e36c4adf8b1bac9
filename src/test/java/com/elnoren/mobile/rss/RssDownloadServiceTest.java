/*
 * Runs RssDownloadService end to end against a local JDK HttpServer. The server answers the
 * channelContent request with one article and serves that article's page. MOBILE_LEARN_URL points
 * at the server for the whole test and is restored in finally. One channel marked for offline
 * reading is saved through ChannelDao and the service is started. The test then polls until a
 * toast appears. Finally it checks the toast text, the stored article title, the callback sequence
 * and the HTML file written under the service's files directory.
 */
package com.elnoren.mobile.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elnoren.study.account.AccountManager;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rss.task.data.ChannelDao;
import rss.task.data.ChannelProvider;

@RunWith(RobolectricTestRunner.class)
public class RssDownloadServiceTest {

    @Test
    public void anOfflineChannelsArticlesAreKeptAndTheUpdateIsToasted() throws Exception {
        // Port 0 lets the OS pick a free port. The real port is read back from getAddress() both
        // for the article link and for the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Any path ending in /channelContent gets a one-item list whose link points back at
            // this server. /news/n1 gets the article HTML. Any other path gets a null body and so
            // a 404.
            String body = path.endsWith("/channelContent")
                    ? "{\"list\":[{\"id\":\"n1\",\"title\":\"Rain tomorrow\",\"link\":\"http://127.0.0.1:"
                    + server.getAddress().getPort() + "/news/n1\",\"pubDate\":5}],\"count\":1,\"pageCount\":1}"
                    : path.equals("/news/n1") ? "<p>Bring an umbrella.</p>" : null;
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no response body, which matches the empty
            // array written below for a 404.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Saved so the static field can be put back in finally, whatever happens in the test.
        String learnUrl = app.config.ApiUrls.MOBILE_LEARN_URL;
        app.config.ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            AccountManager.getInstance().currentAccount = null;
            ChannelDao dao = ChannelDao.getInstance(RuntimeEnvironment.getApplication());
            // Deleting every channel row first leaves the Weather channel as the only one, which
            // the count of 1 in the expected toast relies on.
            dao.getWritableDatabase().delete(ChannelDao.TABLE, null, null);
            RssCollectionsInfo info = new RssCollectionsInfo();
            info.setSiteId("w1");
            info.setSiteName("Weather");
            // Marks the channel for offline reading; the article page file checked at the end is
            // expected only for such a channel.
            info.setReadOffline(1);
            info.setUnitId(AccountManager.getInstance().getAccount().getFid());
            info.setOwner(AccountManager.getInstance().getAccount().getUid());
            dao.saveCollection(info);

            // A synchronized buffer, since the callbacks may be made from a thread other than the
            // test's.
            final StringBuffer told = new StringBuffer();
            RssDownloadService service = Robolectric.buildService(RssDownloadService.class).create().get();
            service.setCallback(new RssDownloadService.DownloadCallback() {
                @Override
                public void update(int index, String siteName, int progressCount) {
                    told.append(siteName).append(progressCount).append(';');
                }

                @Override
                public void finish() {
                    told.append("unfinished;");
                }

                @Override
                public void complete() {
                    told.append("complete");
                }
            });
            // Called directly with a null intent and start id 1. The download does not finish
            // within this call, so the loop below sleeps and drains the main looper until a toast
            // is posted, giving up after 750 rounds of 20 ms, about 15 s.
            service.onStartCommand(null, 0, 1);
            ChannelProvider provider = new ChannelProvider(service, "w1");
            for (int i = 0; i < 750 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("本次更新了 1 个频道", ShadowToast.getTextOfLatestToast());
            assertEquals("Rain tomorrow", provider.getChannels(20).get(0).getTitle());
            // The expected sequence for the single site is progress 0, then progress 100, then
            // complete. A finish call would add "unfinished;" and fail the match.
            assertEquals("Weather0;Weather100;complete", told.toString());
            // Offline pages are stored as rss/<siteId>/<articleId>.html under the service's files
            // directory.
            assertTrue(new File(service.getFilesDir(), "rss/w1/n1.html").exists());
        } finally {
            app.config.ApiUrls.MOBILE_LEARN_URL = learnUrl;
            server.stop(0);
        }
    }
}
