/*
 * Checks that tapping a row in a person's actives list starts the container activity with the
 * right fragment. Each test starts a local HTTP server on a free port and points
 * ApiUrls.MOBILE_LEARN_URL at it, answering only /apis/isFollower. It then opens
 * HisActivesFragment inside SwipeBackFragmentContainerActivity for the profile with uid 9 and puid
 * 99. The test lays the RecyclerView out by hand, finds the row whose name text matches a string
 * resource, clicks it, and reads the next started intent. Whether the signed-in account owns the
 * profile decides which row label appears and which fragment the tap opens.
 */
package app.group.callbacks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.account.AccountStorage;
import app.attention.feed.SelfActionFragment;
import app.config.ApiUrls;
import app.note.detail.DynamicFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.elnoren.mobile.group.UserProfile;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;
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

/** A tap on a row of a person's actives (her notes) opens that person's notes. */
@RunWith(RobolectricTestRunner.class)
public class HisActivesFragmentTest {
    /**
     * Holds the base URL as it was when the class loaded, so close() can put it back after each
     * test overrides it.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;
    private ActivityController<SwipeBackFragmentContainerActivity> controller;

    /**
     * Runs after every test, even a failing one, so the static URL, the server and the account
     * singleton never carry over into the next test.
     */
    @After
    public void close() {
        // Null when setup failed before the activity was built; the guard keeps teardown from
        // hiding the original failure.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        if (server != null) {
            server.stop(0);
        }
        // Clears the stored account and the in-memory currentAccount, which the second test set
        // through switchAccount.
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void theNotesRowOpensThePersonsNotes() throws Exception {
        // With no current account the viewer cannot be the owner of uid 9, so the list shows the
        // "her actions" row rather than "my action".
        AccountManager.getInstance().currentAccount = null;
        // Port 0 lets the OS pick a free port, which is read back two lines below to build the
        // base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Any path without a context gets the server's default 404, so this is the only request
        // the fragment can complete here.
        server.createContext("/apis/isFollower", exchange -> {
            byte[] body = "{\"result\":1,\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Must be assigned before the activity is built, because the fragment reads the base URL
        // when it issues its requests.
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        // The profile's puid "99" is the value later expected in the started intent's "puid"
        // extra.
        UserProfile profile = new Gson().fromJson("{\"uid\":\"9\",\"puid\":\"99\",\"sex\":0,\"name\":\"Han Meimei\"}", UserProfile.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwipeBackFragmentContainerActivity.class);
        // The container activity reads the fragment class name from the "fragment" extra and hosts
        // that fragment.
        intent.putExtra("fragment", HisActivesFragment.class.getName());
        intent.putExtra(HisActivesFragment.ARG_USER, profile);
        controller = Robolectric.buildActivity(SwipeBackFragmentContainerActivity.class, intent).setup();
        // Drains the main looper so posted work from setup, such as the adapter being filled, runs
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = controller.get().findViewById(R.id.lvItem);
        // Under Robolectric the list has no real size, so it is measured and laid out at 480 by
        // 1600 pixels to make it create and bind its rows; the looper is then drained again.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        shadowOf(Looper.getMainLooper()).idle();

        String herNotes = RuntimeEnvironment.getApplication().getString(R.string.something_xuexitong_herActions);
        View notesRow = null;
        // The loop does not break, so if two rows carried the label the last one would be chosen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // the list's footer placeholder is laid out among the rows
            RecyclerView.ViewHolder holder = list.getChildViewHolder(row);
            // The instanceof check skips the footer holder, whose type has no nameView to compare.
            if (holder instanceof HisActivesFragment.ActivesAdapter.ActiveViewHolder
                    && herNotes.equals(((HisActivesFragment.ActivesAdapter.ActiveViewHolder) holder).nameView.getText().toString())) {
                notesRow = row;
            }
        }
        // Throws a NullPointerException if no row matched, which fails the test.
        notesRow.performClick();

        // Returns the intent the click started, which Robolectric records instead of launching it.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SwipeBackFragmentContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DynamicFragment.class.getName(), next.getStringExtra("fragment"));
        // Traced from the profile: puid "99" from the JSON reaches the next screen unchanged.
        assertEquals("99", next.getStringExtra("puid"));
        assertEquals(herNotes, next.getStringExtra("title"));
    }

    /** On one's own profile, the actions row opens one's actions while its count is not yet known. */
    @Test
    public void myActionsRowOpensBeforeItsCountLoads() throws Exception {
        // Uid 9 equals the profile's uid, so the fragment treats the profile as the signed-in
        // user's own.
        Account account = new Account();
        account.setUid("9");
        account.setPuid("99");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/isFollower", exchange -> {
            byte[] body = "{\"result\":1,\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        UserProfile profile = new Gson().fromJson("{\"uid\":\"9\",\"puid\":\"99\",\"sex\":0,\"name\":\"Han Meimei\"}", UserProfile.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwipeBackFragmentContainerActivity.class);
        intent.putExtra("fragment", HisActivesFragment.class.getName());
        intent.putExtra(HisActivesFragment.ARG_USER, profile);
        controller = Robolectric.buildActivity(SwipeBackFragmentContainerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = controller.get().findViewById(R.id.lvItem);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        shadowOf(Looper.getMainLooper()).idle();

        // On one's own profile the row carries this label, and its tap opens SelfActionFragment.
        String myActions = RuntimeEnvironment.getApplication().getString(R.string.something_xuexitong_myAction);
        View actionsRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof HisActivesFragment.ActivesAdapter.ActiveViewHolder
                    && myActions.equals(((HisActivesFragment.ActivesAdapter.ActiveViewHolder) holder).nameView.getText().toString())) {
                actionsRow = list.getChildAt(i);
            }
        }
        actionsRow.performClick();

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SwipeBackFragmentContainerActivity.class.getName(), next.getComponent().getClassName());
        // Only the fragment is checked, because the row opens before any count request has an
        // answer.
        assertEquals(SelfActionFragment.class.getName(), next.getStringExtra("fragment"));
    }
}
