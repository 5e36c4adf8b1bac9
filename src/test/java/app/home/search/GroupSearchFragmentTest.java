package app.home.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.home.GroupOnLineSearchActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.config.ApiUrls;

@RunWith(RobolectricTestRunner.class)
public class GroupSearchFragmentTest {

    @Test
    public void theKeywordIsSearchedOnlineAndTheGroupsFoundAreListed() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/circleList", exchange -> {
            byte[] body = "{\"result\":1,\"data\":{\"list\":[{\"id\":\"g1\",\"name\":\"Chess Club\"}],\"allCount\":1}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String host = ApiUrls.MOBILE_LEARN_URL;
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), GroupOnLineSearchActivity.class).putExtra("keyword", "chess");
            GroupOnLineSearchActivity activity = Robolectric.buildActivity(GroupOnLineSearchActivity.class, start).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            GroupSearchFragment fragment = (GroupSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_group_result);
            for (int i = 0; i < 750 && fragment.groups.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Chess Club", fragment.groups.get(0).getName());
            assertEquals(1, fragment.adapter.getCount());
        } finally {
            ApiUrls.MOBILE_LEARN_URL = host;
            server.stop(0);
        }
    }
}
