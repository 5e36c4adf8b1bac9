/*
 * Opens `GroupCategoryFragment` through `ContainerFragmentActivity`, which takes the fragment
 * class name and its argument bundle as extras. A local server answers the category-list call with
 * result 1 and no "data". The test waits for the progress view to leave the visible state, then
 * checks that it ended up gone and that the list stayed empty.
 */
package app.group.listener2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import app.account.AccountStorage;
import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.ContainerFragmentActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The group categories page that the group list's category entry opens. */
@RunWith(RobolectricTestRunner.class)
public class GroupCategoryFragmentTest {
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;
    private ActivityController<ContainerFragmentActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        server.stop(0);
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    /** An answer that has no categories yet (no "data") ends the wait with an empty list. */
    @Test
    public void anAnswerWithoutCategoriesEndsTheWaitWithAnEmptyList() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final byte[] answer = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
        // Only this path is registered; any other request gets the server's default 404.
        server.createContext("/apis/circleCategoryList", exchange -> {
            exchange.sendResponseHeaders(200, answer.length);
            // Closing the response body stream also finishes the exchange, so no separate `close`
            // is needed.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerFragmentActivity.class);
        // "class" names the fragment to host, and "data" carries its arguments, here asking for
        // the top bar.
        intent.putExtra("class", GroupCategoryFragment.class.getName());
        Bundle args = new Bundle();
        args.putBoolean("isShowTopBar", true);
        intent.putExtra("data", args);
        controller = Robolectric.buildActivity(ContainerFragmentActivity.class, intent).setup();
        GroupCategoryFragment fragment = (GroupCategoryFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // Stops once the progress view is anything but visible, or after about 15 s; the next line
        // then requires `GONE` in particular, not `INVISIBLE`.
        for (int i = 0; i < 750 && fragment.waitProgressView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, fragment.waitProgressView.getVisibility());
        assertEquals(0, fragment.groupListView.getCount());
    }
}
