/*
 * Tests FlowerDialogService against petal records in PetalDatabase and a relation lookup answered
 * by a local HttpServer. The first test shows that with petals already stored, the callback hears
 * a load result without any network step. The second opens the flower detail dialog for another
 * user and checks that tapping a row shows a toast when the two do not follow each other. The
 * shared NetworkEnv.config is saved when the test instance is made and restored after each test,
 * and the server is stopped.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import app.base.mobile.resource.flower.db.PetalDatabase;
import app.flower.detail.FlowerDetailDialog;
import app.net.client.interceptor.HeaderSet;
import app.net.resource.HeaderProvider;
import app.net.resource.NetworkConfig;
import app.net.resource.NetworkEnv;
import app.platform.mobile.service.api.FlowerDialogApi;

import com.elnoren.mobile.resource.flower.PetalStandardValueItem;
import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlowerDialogServiceTest {

    /**
     * Captured when the test instance is built, before any test replaces the static config.
     */
    private final NetworkConfig network = NetworkEnv.config;
    private HttpServer server;

    @After
    public void tearDown() {
        NetworkEnv.config = network;
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void storedPetalsAreReportedAsLoadedAtOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the kept database may belong to an earlier test's application
        Field instance = PetalDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Records for flower types 1 and 2 are stored before the service runs, so
        // checkFlowerAndShow can find them locally.
        for (int type : new int[]{1, 2}) {
            PetalStandardValueItem item = new PetalStandardValueItem();
            item.setFlowerType(type);
            PetalDatabase.getInstance(context).insert(item);
        }
        final List<String> heard = new ArrayList<>();

        new FlowerDialogService().checkFlowerAndShow(context, new FlowerDialogApi.Callback() {
            @Override
            public void onLoaded(int result) {
                heard.add("loaded " + result);
            }

            @Override
            public void onError() {
                heard.add("error");
            }
        });

        // Exactly one callback, onLoaded with result 1, must have run before checkFlowerAndShow
        // returned, since nothing is idled in between; an error or extra callback would change the
        // string.
        assertEquals("[loaded 1]", heard.toString());
    }

    @Test
    public void anotherUsersSubjectsWaitForAMutualFollow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Field instance = PetalDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        PetalStandardValueItem item = new PetalStandardValueItem();
        item.setFlowerType(1);
        PetalDatabase.getInstance(context).insert(item);
        // The relation host is written in the code: the client's headers step sends it to this machine,
        // which answers that user 42 and the current user follow each other in neither way.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"result\":1,\"data\":{\"list\":[{\"uid\":\"42\",\"count\":{\"folowCount\":0,\"mySpecialCount\":0}}]}}"
                    .getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        final int port = server.getAddress().getPort();
        // The HeaderProvider returns an interceptor that rewrites every request's scheme, host and
        // port to the local server while keeping path and query, so the fixed relation host is
        // never contacted.
        NetworkEnv.config = NetworkEnv.defaultConfig().toBuilder().setHeaders(new HeaderProvider() {
            @Override
            public HeaderSet getHeaders() {
                return new HeaderSet(new HashMap<String, String>()) {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // The scheme is forced to http because the local server does not use TLS.
                        HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
                        return chain.proceed(chain.request().newBuilder().url(url).build());
                    }
                };
            }
        }).build();
        Account user = new Account();
        user.setUid("42");
        user.setPuid("420");
        user.setName("Li");
        UserFlowerData data = new UserFlowerData();
        data.setSubCount(3);

        FlowerDialogService service = new FlowerDialogService();
        service.resetFlowerData();
        FlowerDetailDialog dialog = (FlowerDetailDialog) service.createFlowerDialog(
                Robolectric.buildActivity(Activity.class).setup().get());
        // Binding starts the relation lookup whose answer moves myFollowState away from
        // STATE_UNKNOWN.
        service.bindFlowerDialog(dialog, "", data, user, -1);
        // Waits up to 15 s, idling the main looper every 50 ms so the reply can be delivered,
        // until the follow state is known.
        long end = System.currentTimeMillis() + 15000;
        while (dialog.myFollowState == FlowerDetailDialog.STATE_UNKNOWN && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ListView rows = (ListView) dialog.findViewById(com.fanzhou.R.id.lvDetail);
        // Row 3 is clicked with a view taken from the adapter; position and id are both 3.
        rows.performItemClick(rows.getAdapter().getView(3, null, rows), 3, 3);
        shadowOf(Looper.getMainLooper()).idle();

        // The expected toast is the dialog's message for a row that needs a mutual follow.
        assertEquals("相互关注才可以看哦", ShadowToast.getTextOfLatestToast());
    }
}
