/*
 * Runs ClassTopicDiscussionActivity under Robolectric with MOBILE_LEARN_URL pointed at a local
 * HttpServer and a test account switched in. The server records each request URI. It answers
 * topicList paths with the mutable topicList JSON and every other path with result 1. The tests
 * cover listing a topic, deleting one after confirming, the add-picture cell opening
 * AlbumActivity, publishing to the class board, and the action sheet opening the topic editor.
 * open() builds the activity with the course and class extras; tearDown destroys it, restores the
 * URL and clears the account.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.account.AccountStorage;
import app.config.ApiUrls;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.elnoren.mobile.group.widget.TopicGridView;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The class's topic discussion lists the board's topics, deletes one on confirm and opens the picture picker. */
@RunWith(RobolectricTestRunner.class)
public class ClassTopicDiscussionActivityTest {
    private HttpServer server;
    private String host;
    private ActivityController<ClassTopicDiscussionActivity> controller;
    /**
     * The server thread appends here while the test thread reads, hence a copy-on-write list.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * It is volatile because the test thread replaces it mid-test while the server thread reads it
     * for the reload after a delete.
     */
    private volatile String topicList = "[{\"id\":1,\"uuid\":\"u1\",\"title\":\"First\"},{\"id\":2,\"uuid\":\"u2\",\"title\":\"Second\"}]";

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The full URI with its query string is recorded, so assertions can search for
            // parameters such as bbsid=b1 and uuid=u2.
            String path = exchange.getRequestURI().toString();
            asked.add(path);
            String json = path.startsWith("/apis/topicList") ? topicList : "{\"result\":1}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        host = ApiUrls.MOBILE_LEARN_URL;
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // The account is switched in before any activity starts. tearDown clears its storage and
        // nulls currentAccount so it does not leak into other tests.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
    }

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

    /**
     * Polls at most 750 rounds of 20 ms, about 15 s, idling the main looper each round so posted
     * callbacks run. It returns quietly on timeout, so callers assert the condition again
     * afterwards.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private ClassTopicDiscussionActivity open() {
        Course course = new Course();
        course.id = "c1";
        Clazz clazz = new Clazz();
        clazz.id = "k1";
        // b1 is the board id the tests expect in the list, add and editor requests.
        clazz.bbsid = "b1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassTopicDiscussionActivity.class);
        intent.putExtra("course", (android.os.Parcelable) course);
        intent.putExtra("curClazz", (android.os.Parcelable) clazz);
        intent.putExtra("from", 0);
        controller = Robolectric.buildActivity(ClassTopicDiscussionActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void theBoardsTopicsShowAndAConfirmedDeleteAsksTheServerAndReloads() throws Exception {
        ClassTopicDiscussionActivity activity = open();
        TopicGridView grid = activity.findViewById(R.id.gv_topics);
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals(2, grid.getChildCount());
        assertEquals("Second", ((TextView) grid.getChildAt(1)).getText().toString());
        // The first recorded request is the topic list load, and it must name the class's board.
        assertTrue(asked.get(0).contains("bbsid=b1"));

        // The answer is swapped before the delete so the reload after it returns one topic, which
        // is what the wait below looks for.
        topicList = "[{\"id\":1,\"uuid\":\"u1\",\"title\":\"First\"}]";
        // Clicking the second topic, uuid u2, brings up the confirm dialog; its positive button
        // sends the delete.
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> grid.getChildCount() == 1);
        assertEquals(1, grid.getChildCount());
        boolean deleted = false;
        for (String path : asked) {
            // The delete request must name the clicked topic's uuid, u2; any matching request in
            // the log counts.
            deleted |= path.startsWith("/apis/deleteTopic") && path.contains("uuid=u2");
        }
        assertTrue(deleted);
    }

    @Test
    public void theAddCellOpensThePicturePicker() {
        ClassTopicDiscussionActivity activity = open();
        TopicGridView pictures = activity.findViewById(R.id.gv_topic_pic);
        // Cell 0 of the picture grid holds the add image. Clicking it must start AlbumActivity
        // with imgMaxSize 9.
        pictures.getChildAt(0).findViewById(R.id.item_grid_image).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(9, started.getIntExtra("imgMaxSize", 0));
    }
    @Test
    public void aPublishedDiscussionIsPostedToTheClassesBoardAndTheScreenCloses() throws Exception {
        ClassTopicDiscussionActivity activity = open();
        ((android.widget.EditText) activity.findViewById(R.id.et_topic_title)).setText("Week 1");
        // btnRight publishes the typed title. The wait ends once the activity is finishing, and an
        // addTopic request carrying the board id must have been recorded.
        activity.findViewById(R.id.btnRight).performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        boolean posted = false;
        for (String path : asked) {
            posted |= path.startsWith("/apis/addTopic") && path.contains("bbsid=b1");
        }
        assertTrue(posted);
    }

    @Test
    public void theActionSheetsAddOpensTheTopicEditorOnTheClassesBoard() {
        ClassTopicDiscussionActivity activity = open();
        activity.findViewById(R.id.btn_topic_action).performClick();
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the action sheet must start CreateTopicActivity. The args bundle must carry a
        // Group under groupInfo whose bbsid is the class's board.
        shadowOf(sheet).clickOnItem(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.elnoren.mobile.group.ui.CreateTopicActivity.class.getName(), started.getComponent().getClassName());
        com.elnoren.mobile.group.Group board = started.getBundleExtra("args").getParcelable("groupInfo");
        assertEquals("b1", board.getBbsid());
    }
}
