/*
 * Runs two group screens against a local HTTP server with a signed-in account, following each flow
 * from the screen that launches it to the screen that finishes with a result. serveAndSignIn
 * points ApiUrls.MOBILE_LEARN_URL at the server and switches AccountManager to a fixed account.
 * tearDown undoes both, so later tests see the original URL and no account. The server logs each
 * request in asked and answers from replies by path. Each test therefore seeds replies first,
 * drives the screens, then searches asked for the request it expects.
 */
package com.elnoren.mobile.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.account.AccountStorage;
import app.config.ApiUrls;
import app.group.listener2.GroupProfileFragment;
import app.group.reply.ResourceSelectManager;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The group package's screens, opened from their first-commit callers with the intents those send. */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {
    /**
     * Read at construction, before serveAndSignIn overwrites the static URL, so tearDown can put
     * the original back.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    /**
     * Holds every controller that open builds, so tearDown can destroy each activity a test left
     * running.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Server threads write here and the test thread reads, hence copy-on-write. Each entry is the
     * request URI, a space, then the request body.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * Reply bodies keyed by request path; concurrent because the server thread reads while the
     * test thread writes.
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private HttpServer server;

    @Before
    public void serveAndSignIn() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token. An empty body has no token and is logged as an empty string.
            Scanner sent = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            asked.add(exchange.getRequestURI() + " " + (sent.hasNext() ? sent.next() : ""));
            String reply = replies.get(exchange.getRequestURI().getPath());
            // A path with no seeded reply still gets a fixed default body, so unexpected calls are
            // answered instead of left hanging.
            byte[] body = (reply != null ? reply : "{\"result\":0}").getBytes(StandardCharsets.UTF_8);
            // The exact byte count is sent as the content length, so the body has to be encoded
            // before the headers go out.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Every request the app builds from this base now reaches the local server on the port
        // chosen above.
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // switchAccount makes this account the current one, and its uid and puid are what the
        // screens' requests can carry.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
    }

    @After
    public void tearDown() {
        // Each activity a test opened is taken through pause, stop and destroy before the server
        // stops.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        server.stop(0);
        ApiUrls.MOBILE_LEARN_URL = host;
        // Clears the stored account data and the in-memory current account, so this sign-in does
        // not leak into other test classes.
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    /**
     * setup builds the activity and takes it through create, start and resume. The controller is
     * then registered for teardown, and the main looper is drained so posted startup work has run
     * before the caller reads views.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Polls up to 500 times at 20 ms, about ten seconds, and idles the main looper each round so
     * callbacks from background network threads are delivered. On timeout it returns silently,
     * leaving the next assertion to report the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theProfilesAddMemberRowAddsTheTypedMembersToItsGroup() throws Exception {
        Group group = new Group();
        group.setId("g1");
        group.setBbsid("b1");
        // The circle reply grants addMem 1, which the test expects to make the add-member row
        // visible once the profile has loaded.
        replies.put("/apis/circle", "{\"result\":1,\"data\":{\"id\":\"g1\",\"bbsid\":\"b1\",\"groupAuth\":{\"addMem\":1}}}");
        replies.put("/apis/addGroupMembers", "{\"result\":1}");
        FragmentContainerActivity profile = open(FragmentContainerActivity.class, new Intent()
                .putExtra("fragment", GroupProfileFragment.class.getName()).putExtra("group", group));
        // The profile loads the group over the network, so the row appears only after that reply
        // is handled.
        waitFor(() -> profile.findViewById(R.id.rlAddMember).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.rlAddMember).performClick();
        // The profile starts the add-member screen for a result, and its intent is reused below to
        // build that screen directly.
        Intent sent = shadowOf(profile).getNextStartedActivityForResult().intent;

        GroupAddMemberActivity screen = open(GroupAddMemberActivity.class, sent);
        ((EditText) screen.findViewById(R.id.etMemberPuids)).setText("31, 32");
        screen.findViewById(R.id.btnAddMember).performClick();
        // Adding goes through the server, so the screen finishes only after the reply arrives.
        waitFor(screen::isFinishing);

        // The message argument prints every logged request, so a failure shows what was actually
        // sent.
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("/apis/addGroupMembers")
                && u.contains("gid=g1") && u.contains("puids=31%2C32%2C")));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void sharingAResourceToAGroupAddsItToTheGroupsResources() throws Exception {
        Group group = new Group();
        group.setId("g2");
        group.setName("Chess");
        replies.put("/apis/addGroupResource", "{\"result\":1}");
        // A plain Activity hosts the launch, so the intent it starts can be read from its shadow.
        Activity host = open(Activity.class, new Intent());
        ResourceSelectManager.startSelectWithResource(host, group, new Resource(), 7);
        Intent sent = shadowOf(host).getNextStartedActivityForResult().intent;

        GroupResourceSelectActivity screen = open(GroupResourceSelectActivity.class, sent);
        // The group's name becomes the screen title.
        assertEquals("Chess", screen.getTitle().toString());
        // Waits until a request containing ecs? and id=g2 has arrived, so the tap below does not
        // race the screen's loading.
        waitFor(() -> asked.stream().anyMatch(u -> u.contains("ecs?") && u.contains("id=g2")));
        // The content root's first child is the screen's layout; its last child is the view whose
        // click the test expects to submit the choice.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick();
        waitFor(screen::isFinishing);

        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("/apis/addGroupResource") && u.contains("g2")));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
