/*
 * Starts a local HTTP server that answers the course endpoint with a single course, points
 * ApiUrls.MOBILE_LEARN_URL at it and switches in a new account with uid 1001. It then launches
 * ResourceListActivity as a fragment inside SwipeBackFragmentContainerActivity with a mode
 * argument. The test pumps the main looper until the list holds a data row, then checks the row
 * count and the first row's title. close undoes every global change (activity, base URL, server,
 * stored and current account), so later tests start from the original state.
 */
package app.resource.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.activity.FragmentLauncher;
import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import app.account.AccountStorage;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The course picker of the note editor (mode 26929) lists the courses the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePickerListTest {
    /**
     * Captured when the test object is built, before the test rewrites the static base URL, so
     * close can put it back.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;
    private ActivityController<SwipeBackFragmentContainerActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        if (server != null) {
            server.stop(0);
        }
        // Both the stored account and the in-memory current account are cleared, so the account
        // switched in below does not carry over into other tests.
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void thePickerListsTheServersCourses() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // Switched in before the activity starts, so the current account is already set when the
        // fragment begins loading.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        // Port 0 lets the system choose a free port; the chosen port is read back to build the
        // base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/myCourseRss", exchange -> {
            byte[] body = ("{\"result\":1,\"channelList\":[{\"cataid\":\"100000002\",\"cfid\":-1,\"key\":\"c1\","
                    + "\"content\":{\"name\":\"Linear Algebra\"}}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // From here on the fragment's requests reach the local server, whose only context is
        // /apis/myCourseRss.
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        // The intent HtmlEditorFragment sends to pick a course for its chapters.
        Bundle args = new Bundle();
        args.putInt("mode", 26929);
        controller = Robolectric.buildActivity(SwipeBackFragmentContainerActivity.class, FragmentLauncher.buildIntent(
                RuntimeEnvironment.getApplication(), ResourceListActivity.class, args, true)).setup();
        // FragmentLauncher hosts ResourceListActivity as a fragment, so it is the container's
        // first and only fragment.
        ResourceListActivity fragment = (ResourceListActivity) controller.get().getSupportFragmentManager().getFragments().get(0);
        ListView list = ResourceListActivity.getRecyclerView(fragment);
        // Each round sleeps 20 ms so the background load can progress, then idles the main looper
        // to run posted callbacks. With 750 rounds the wait is at most about 15 s. It stops as
        // soon as the count exceeds the header and footer rows, which means a data row arrived.
        for (int i = 0; i < 750 && list.getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Two counted rows means the single course plus one header or footer view.
        assertEquals(2, list.getCount());
        // Asking the adapter for position 0 with no convertView builds the row without laying out
        // the list. The title check shows that position 0 is the course, so the extra counted view
        // sits after it.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Linear Algebra", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
    }
}
