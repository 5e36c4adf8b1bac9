/*
 * Tests the topic page, TopicBodyActivity hosting TopicBodyFragment, against a local HttpServer.
 * open registers handlers for the topic, group info, body, reply list, praise and end-task paths
 * plus a catch-all, and points the API bases at the server. It also sends every OkHttp request
 * there through a custom NetworkConfig interceptor, signs in, starts the activity and polls until
 * the fragment has its body view. The handlers record request queries and forms into thread-safe
 * lists that the tests inspect. bodyExtra, replyExtra and groupInfoFailures must be set before
 * open to shape the answers, and tearDown restores every static that was changed and stops the
 * server.
 */
package app.group.listener2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.account.AccountStorage;
import app.common.BaseUrls;
import app.common.dialog.CustomDialog;
import app.config.ApiUrls;
import app.net.client.interceptor.HeaderSet;
import app.net.resource.HeaderProvider;
import app.net.resource.NetworkConfig;
import app.net.resource.NetworkEnv;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.GroupReportActivity;
import com.elnoren.mobile.group.ui.TopicBodyActivity;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.ui.TopicBodySearchActivity;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.group.ui.TopicReplyEditorActivity;
import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Test;
import app.dalnetia.api.TokenManager;
import com.elnoren.mobile.dalnetia.ui.CloudChooseFolderActivity;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import app.dalnetia.CloudFolderChooser;
import android.widget.LinearLayout;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A topic opened from the group's topic list shows its title and content, its more menu reaches the report page, and
 * its search bar opens the search screen on the same topic, which finds its replies by a word; a running class task's end button ends it once confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicBodyFragmentTest {
    private HttpServer server;
    /**
     * This field and the next three are captured at construction, before any test changes them;
     * tearDown writes all four back because they are static and shared across tests.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private final String cloudHost = ApiUrls.CLOUD_URL;
    private final String studyHost = BaseUrls.STUDY_API_URL;
    private final NetworkConfig network = NetworkEnv.config;
    /**
     * CopyOnWriteArrayList because the server's handler threads add entries while the test thread
     * reads them.
     */
    private final List<String> endedQueries = new CopyOnWriteArrayList<>();
    private final List<String> replyQueries = new CopyOnWriteArrayList<>();
    private final List<String> praiseQueries = new CopyOnWriteArrayList<>();
    private final List<String> topicForms = new CopyOnWriteArrayList<>();
    private ActivityController<TopicBodyActivity> controller;
    /**
     * Spliced into the topic JSON just before its closing brace, so any value must start with a
     * comma.
     */
    private String bodyExtra = "";
    /**
     * Spliced the same way into the single reply served by /apis/replyList; a key the reply
     * already has, such as content, is written a second time after the first.
     */
    private String replyExtra = "";
    /**
     * Sets how many of the next group-info requests answer result 0; each request counts it down
     * with getAndDecrement, and it keeps going below zero.
     */
    private final java.util.concurrent.atomic.AtomicInteger groupInfoFailures = new java.util.concurrent.atomic.AtomicInteger();

    @After
    public void tearDown() {
        // Null when a test failed before it started the activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        ApiUrls.CLOUD_URL = cloudHost;
        TokenManager.setToken("");
        BaseUrls.STUDY_API_URL = studyHost;
        // open replaces the config with a redirecting one; restoring it stops later tests from
        // sending requests to a port that is now closed.
        NetworkEnv.config = network;
        // Dereferenced without a check, so every test must create server, either through open or
        // directly.
        server.stop(0);
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    /**
     * Registers a fixed 200 JSON answer for path. HttpServer hands a request to the context with
     * the longest matching path prefix, so "/" catches every path that has no more specific
     * handler.
     */
    private void answer(String path, String json) {
        final byte[] body = json.getBytes(StandardCharsets.UTF_8);
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** Serves the topic's body from this machine and opens it as the group's topic list does. */
    private TopicBodyFragment openTopic() throws Exception {
        // The list's factory intent: group g1, bbs b1, name Group One and topic id 42, the same id
        // the served body carries.
        return open(TopicBodyFragment.createIntent(RuntimeEnvironment.getApplication(), "g1", "b1", "Group One", 42L));
    }

    private TopicBodyFragment open(Intent intent) throws Exception {
        // Each call makes a new server on a free port; tearDown stops only the last one, so open
        // runs once per test.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // bodyExtra is read here, so a test must set it before calling open.
        String body = "{\"id\":42,\"uuid\":\"t42\",\"title\":\"Exam dates\",\"text_content\":\"The exam is on Monday\","
                + "\"createrId\":\"7\",\"createrName\":\"Ann\"" + bodyExtra + "}";
        // The getTopic answer wraps the body in result 1 and data; /apis/topicBody answers with
        // the same object.
        final byte[] topicAnswer = ("{\"result\":1,\"data\":" + body + "}").getBytes(StandardCharsets.UTF_8);
        server.createContext("/apis/topic/getTopic", exchange -> {
            // Records the whole form body of each request (the \A delimiter reads to the end) so
            // that tests can check which topic id and uuid were asked for.
            topicForms.add(new java.util.Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            exchange.sendResponseHeaders(200, topicAnswer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(topicAnswer);
            }
        });
        // With groupInfoFailures at 1, the first request gets result 0 and the counter drops to 0,
        // so the second request gets the full group with status_join 1.
        server.createContext("/apis/groupInfo", exchange -> {
            // The first groupInfoFailures answers say the group info could not be had.
            byte[] answer = (groupInfoFailures.getAndDecrement() > 0 ? "{\"result\":0}"
                    : "{\"result\":1,\"data\":{\"id\":\"g1\",\"bbsid\":\"b1\",\"name\":\"Group One\",\"status_join\":1}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        answer("/apis/topicBody", "{\"result\":1,\"data\":" + body + "}");
        // Catch-all for any unregistered path: an empty successful list, so the page's other
        // requests get a valid answer.
        answer("/", "{\"result\":1,\"data\":{\"list\":[]}}");
        server.createContext("/apis/active/common/endActive", exchange -> {
            // Only the query string is kept, and the end-task test compares it exactly.
            endedQueries.add(exchange.getRequestURI().getQuery());
            byte[] answer = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.createContext("/apis/praiseReply", exchange -> {
            // The praise test checks that this query names reply id 5.
            praiseQueries.add(exchange.getRequestURI().getQuery());
            byte[] answer = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.createContext("/apis/replyList", exchange -> {
            replyQueries.add(exchange.getRequestURI().getQuery());
            // Always one page holding one reply: id 5 by Bo, with creater_id 8 and createrPuid 88;
            // replyExtra is added at the end of that reply object.
            byte[] answer = ("{\"result\":1,\"data\":{\"pageCount\":1,\"list\":[{\"id\":5,\"content\":\"See you Monday\","
                    + "\"creater_name\":\"Bo\",\"creater_id\":\"8\",\"createrPuid\":88" + replyExtra + "}]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // Final so that the interceptor below can capture it.
        final int port = server.getAddress().getPort();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + port + "/";
        // STUDY_API_URL points at the same server, so requests from both bases reach the handlers
        // above.
        BaseUrls.STUDY_API_URL = "http://127.0.0.1:" + port + "/";
        // The group api's host is written in the code: the client's headers step sends it to this machine.
        NetworkEnv.config = NetworkEnv.defaultConfig().toBuilder().setHeaders(new HeaderProvider() {
            @Override
            public HeaderSet getHeaders() {
                // A HeaderSet with no headers whose intercept swaps the scheme, host and port of
                // each request URL for the local server's while keeping path and query, so every
                // path still reaches its own handler.
                return new HeaderSet(new HashMap<String, String>()) {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
                        return chain.proceed(chain.request().newBuilder().url(url).build());
                    }
                };
            }
        }).build();
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);

        // setup() runs create, start and resume; the topic itself then loads asynchronously.
        controller = Robolectric.buildActivity(TopicBodyActivity.class, intent).setup();
        TopicBodyFragment fragment = null;
        // Polls up to 750 times at 20 ms, about 15 s, idling the main looper so that network
        // callbacks run, until the fragment sits in R.id.container and has its body view. On
        // timeout it returns a fragment without a body view, or null.
        for (int i = 0; i < 750 && (fragment == null || TopicBodyFragment.getTopicBodyView(fragment) == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            fragment = (TopicBodyFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        }
        return fragment;
    }

    /** A topic whose body can't be had (its server is out of reach) closes with a message instead of staying blank. */
    @Test
    public void aTopicWhoseBodyCannotBeHadClosesWithAMessage() throws Exception {
        // Started only so that tearDown has a server to stop; the API bases are not pointed at it.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);

        controller = Robolectric.buildActivity(TopicBodyActivity.class,
                TopicBodyFragment.createIntent(RuntimeEnvironment.getApplication(), "g1", "b1", "Group One", 42L)).setup();
        // Waits until the activity has finished itself.
        for (int i = 0; i < 750 && !controller.get().isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(controller.get().isFinishing());
        // The closing message must be the exception_data_get_error string, shown as a toast.
        assertEquals(controller.get().getString(R.string.exception_data_get_error), ShadowToast.getTextOfLatestToast());
    }

    /** TopicListFragment2 hands the whole topic ("topic") with its group: the page asks for that topic's id and uuid. */
    @Test
    public void aTopicHandedWholeIsLoadedByItsIdAndUuid() throws Exception {
        com.elnoren.mobile.group.Topic topic = new com.elnoren.mobile.group.Topic();
        topic.setId(42);
        topic.setUuid("t42");
        com.elnoren.mobile.group.Group group = new com.elnoren.mobile.group.Group();
        group.setId("g1");
        group.setBbsid("b1");
        group.setName("Group One");
        // The "args" bundle carries "topic" and "groupInfo", the shape in which the list hands a
        // topic over.
        Bundle args = new Bundle();
        args.putParcelable("topic", topic);
        args.putParcelable("groupInfo", group);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicBodyActivity.class);
        intent.putExtra("args", args);
        assertNotNull(TopicBodyFragment.getTopicBodyView(open(intent)));
        // topicForms.get(0) is the form of the first getTopic request, and the assertion message
        // shows it on failure.
        assertTrue(topicForms.get(0), topicForms.get(0).contains("topicId=42") && topicForms.get(0).contains("uuid=t42"));
    }

    /** A reply to me opens its topic through TopicManager (ReplyMeFragment2): the page asks for that topic. */
    @Test
    public void aTopicOpenedThroughTopicManagerIsLoadedByItsId() throws Exception {
        com.elnoren.mobile.group.Topic topic = new com.elnoren.mobile.group.Topic();
        topic.setId(43);
        com.elnoren.mobile.group.Group group = new com.elnoren.mobile.group.Group();
        group.setId("g1");
        // A TopicArgsBean with group, topic and 3, plus replyId 7; the test only checks that
        // topicId=43 was asked for.
        com.elnoren.mobile.group.bean.TopicArgsBean bean = new com.elnoren.mobile.group.bean.TopicArgsBean(group, topic, 3);
        bean.setReplyId(7);
        // The intent comes from TopicManager rather than from TopicBodyFragment's factory, so this
        // covers a second way into the same page.
        Intent intent = app.group.listener.TopicManager.getInstance().createBodyIntent(RuntimeEnvironment.getApplication(), bean);
        assertNotNull(TopicBodyFragment.getTopicBodyView(open(intent)));
        assertTrue(topicForms.get(0), topicForms.get(0).contains("topicId=43"));
    }

    @Test
    public void aTopicFromTheListShowsItsBodyAndItsMoreMenuReportsIt() throws Exception {
        ViewTopicBody view = TopicBodyFragment.getTopicBodyView(openTopic());
        assertNotNull(view);
        ListView list = (ListView) controller.get().findViewById(R.id.lvTopic);
        // The body view must sit directly inside lvTopic.
        assertEquals(list, view.getParent());
        assertEquals("Exam dates", view.titleView.getText().toString());
        assertEquals("The exam is on Monday", view.contentView.getText().toString());

        view.moreButton.performClick();
        // The latest popup the app showed is the more menu that the click just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView().findViewById(R.id.lvMenu);
        // Searches every menu row for the report text; if several rows matched, the last one would
        // win.
        int report = -1;
        for (int i = 0; i < menu.getCount(); i++) {
            if (controller.get().getString(R.string.topic_body_more_report).equals(menu.getItemAtPosition(i))) {
                report = i;
            }
        }
        menu.performItemClick(null, report, report);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(GroupReportActivity.class.getName(), next.getComponent().getClassName());
        // The report screen must get the topic id 42 as sourceId inside the "args" bundle.
        assertEquals(42L, next.getBundleExtra("args").getLong("sourceId"));
    }

    /** Opens the topic and loads its replies from the footer, as a user does: the first reply's row. */
    private View firstReplyRow() throws Exception {
        TopicBodyFragment fragment = openTopic();
        // The footer click starts the reply load; the poll below waits until the adapter has at
        // least one row.
        fragment.footerView.performClick();
        for (int i = 0; i < 750 && (fragment.replyAdapter == null || fragment.replyAdapter.getCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = (ListView) controller.get().findViewById(R.id.lvTopic);
        // Builds a fresh row for position 0 from the adapter, which need not be the view the list
        // shows.
        return fragment.replyAdapter.getView(0, null, list);
    }

    /** A reply loaded from the footer: its avatar (TopicCreatorClickListener, through TopicBodyReplyCallback) opens its creator's profile. */
    @Test
    public void aReplysAvatarOpensItsCreatorsProfile() throws Exception {
        firstReplyRow().findViewById(R.id.ivAvatar).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginInfoActivity.class.getName(), next.getComponent().getClassName());
        // Uid 8 and puid 88 come from creater_id and createrPuid in the served reply; the number
        // 88 arrives as the string "88".
        assertEquals("8", next.getStringExtra("uid"));
        assertEquals("88", next.getStringExtra("puid"));
    }

    /** A reply's row (ReplyClickListener7) and its text (ReplyPraiseClickListener) open the reply editor answering it. */
    @Test
    public void aReplysRowAndTextOpenTheReplyEditorAnsweringIt() throws Exception {
        View row = firstReplyRow();
        row.performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(TopicReplyEditorActivity.class.getName(), next.getComponent().getClassName());
        // The editor's "args" bundle carries the tapped reply as parentReply, and id 5 is the
        // served reply's.
        assertEquals(5L, ((TopicReply) next.getBundleExtra("args").getParcelable("parentReply")).getId());
        row.findViewById(R.id.tvReplyContent).performClick();
        // getNextStartedActivity takes started intents off the queue in order, so this reads the
        // one the text tap started.
        assertEquals(TopicReplyEditorActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A reply's pictures show in its row; a tap on the second (FolderClickListener2) opens the image viewer at it. */
    @Test
    public void aReplysPictureOpensTheImageViewerAtIt() throws Exception {
        // Two images whose addresses point at a closed local port; only the row's views and the
        // viewer intent are checked, not any loaded pixels.
        replyExtra = ",\"img_data\":[{\"imgUrl\":\"http://127.0.0.1:1/a.jpg\"},{\"imgUrl\":\"http://127.0.0.1:1/b.jpg\"}]";
        LinearLayout images = (LinearLayout) firstReplyRow().findViewById(R.id.llReplyImage);
        assertEquals(2, images.getChildCount());
        images.getChildAt(1).findViewById(R.id.ivImage).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(TopicImageViewerActivity.class.getName(), next.getComponent().getClassName());
        // Position 1 is the second image, and the images extra carries the whole list, so index 1
        // is b.jpg.
        assertEquals(1, next.getIntExtra("position", -1));
        List<TopicImage> shown = next.getParcelableArrayListExtra("images");
        assertEquals("http://127.0.0.1:1/b.jpg", shown.get(1).getImgUrl());
    }

    /** A reply's @name (AtMentionSpan), tapped in its shown text, opens that user's profile. */
    @Test
    public void aReplysAtNameOpensThatUsersProfile() throws Exception {
        // Gives the reply a second content starting with @Ann and an atTo entry that maps that
        // display name to uid 7 and puid 77.
        replyExtra = ",\"content\":\"@Ann see you\",\"atTo\":[{\"uid\":\"7\",\"puid\":\"77\",\"displayNames\":[\"@Ann\"]}]";
        firstReplyRow();
        ListView list = (ListView) controller.get().findViewById(R.id.lvTopic);
        // Takes the last child the list laid out, not a fresh adapter view, because the touch must
        // land on a laid-out TextView that carries the spans.
        TextView text = (TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tvReplyContent);
        // A down at (1,1) followed by an up 10 ms later at the same point makes a tap on the first
        // characters of the text, where @Ann begins.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("uid"));
        assertEquals("77", next.getStringExtra("puid"));
    }

    /** A found reply's praise button (ReplyLikeClickListener) praises that reply on the server. */
    @Test
    public void aReplysPraiseButtonPraisesIt() throws Exception {
        // The praise button is reached through the search screen's results, so the test runs a
        // search first.
        openTopic().searchBar.performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        // The search activity is built by hand from the captured intent, because a started intent
        // is only recorded, not launched.
        ActivityController<TopicBodySearchActivity> search = Robolectric.buildActivity(TopicBodySearchActivity.class, next).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            // The search field is found by position, as the first child of the container's parent.
            EditText field = (EditText) ((ViewGroup) search.get().findViewById(R.id.fragment_container).getParent()).getChildAt(0);
            field.setText("Monday");
            // IME_ACTION_SEARCH on the field starts the keyword search.
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            ListView list = (ListView) search.get().findViewById(R.id.lvTopic);
            View praise = null;
            // Polls until some result row has a btnPraise view.
            for (int i = 0; i < 750 && praise == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                for (int row = 0; row < list.getAdapter().getCount() && praise == null; row++) {
                    praise = list.getAdapter().getView(row, null, list).findViewById(R.id.btnPraise);
                }
            }
            praise.performClick();
            for (int i = 0; i < 750 && praiseQueries.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The praise request's query must name id 5; the recorded list serves as the failure
            // message.
            assertTrue(String.valueOf(praiseQueries), !praiseQueries.isEmpty() && praiseQueries.get(0).contains("id=5"));
            // The button must also end up selected.
            assertTrue(praise.isSelected());
        } finally {
            // Destroyed in finally so that a failure still tears this second activity down;
            // tearDown only handles controller.
            search.pause().stop().destroy();
        }
    }

    @Test
    public void anAttachmentsSaveToCloudPicksAFolderAndSavesIntoIt() throws Exception {
        // An attachment of type 41 holding a micro course; its url is what the save request must
        // carry.
        bodyExtra = ",\"attachment\":[{\"attachmentType\":41,\"att_micro_course\":{\"title\":\"Fractions\","
                + "\"url\":\"http://course.example/fractions\"}}]";
        ViewTopicBody view = TopicBodyFragment.getTopicBodyView(openTopic());
        List<String> saved = new CopyOnWriteArrayList<>();
        // Registered after open, on the server that is already running, which still accepts new
        // contexts.
        server.createContext("/upload/saveUrlResource", exchange -> {
            // Keeps the form body together with the query string, so the url is found wherever it
            // was sent.
            saved.add(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8) + exchange.getRequestURI().getQuery());
            byte[] answer = "{\"result\":true,\"msg\":\"saved\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        // CLOUD_URL is set only now, once the server's port is known; tearDown puts it back.
        ApiUrls.CLOUD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        TokenManager.setToken("t1");
        // A long click on the first attachment opens the options popup, whose second item holds
        // the save-to-cloud button.
        view.attachmentView.getChildAt(0).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout items = (LinearLayout) popup.getContentView().findViewById(R.id.llItems);
        Button save = (Button) items.getChildAt(1).findViewById(R.id.btn1);
        assertEquals(controller.get().getString(R.string.save_to_cloud), save.getText().toString());

        save.performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CloudChooseFolderActivity.class.getName(), next.getComponent().getClassName());
        // Delivers the folder pair that the chooser screen would return, as two empty
        // DalneTiaFile1 objects, and this starts the save request.
        CloudFolderChooser.deliverPair(new DalneTiaFile1(), new DalneTiaFile1());
        for (int i = 0; i < 750 && saved.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Decoded because the url arrives encoded; exactly one save request must have been made.
        assertTrue(saved.toString(), saved.size() == 1 && java.net.URLDecoder.decode(saved.get(0), "UTF-8").contains("http://course.example/fractions"));
    }

    /**
     * Reads the stream to its end in 4 KB chunks; the loop stops when read returns -1 at end of
     * stream, and also on a 0.
     */
    private static byte[] readAll(java.io.InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void theTopicsSearchBarOpensTheSearchScreenWhichFindsReplies() throws Exception {
        TopicBodyFragment fragment = openTopic();
        fragment.searchBar.performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        ActivityController<TopicBodySearchActivity> search = Robolectric.buildActivity(TopicBodySearchActivity.class, next).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            TopicBodyFragment shown = (TopicBodyFragment) search.get().getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
            ViewTopicBody view = TopicBodyFragment.getTopicBodyView(shown);
            assertEquals("Exam dates", view.titleView.getText().toString());
            // The search screen must hide its toolbar.
            assertEquals(View.GONE, search.get().findViewById(R.id.viewToolbar).getVisibility());

            EditText field = (EditText) ((ViewGroup) search.get().findViewById(R.id.fragment_container).getParent()).getChildAt(0);
            field.setText("Monday");
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            ListView list = (ListView) search.get().findViewById(R.id.lvTopic);
            String found = null;
            for (int i = 0; i < 750 && found == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                for (int row = 0; row < list.getAdapter().getCount() && found == null; row++) {
                    TextView content = (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tvReplyContent);
                    found = content == null ? null : content.getText().toString();
                }
            }
            assertEquals("See you Monday", found);
            // The last reply-list request is the keyword search, so its query must carry
            // keyword=Monday.
            assertTrue(replyQueries.get(replyQueries.size() - 1).contains("keyword=Monday"));
        } finally {
            search.pause().stop().destroy();
        }
    }

    @Test
    public void aRunningClassTaskEndsFromItsEndButtonOnceConfirmed() throws Exception {
        // A mission intent: after the group and topic arguments come class c1, course k1, active
        // id 9 and 1.
        open(TopicBodyFragment.createMissionIntent(RuntimeEnvironment.getApplication(), "g1", "b1", "Group One", 42L,
                "c1", "k1", 9L, 1));
        Button end = (Button) controller.get().findViewById(R.id.btnRight);
        // The right button must start with its end label.
        assertEquals("结束", end.getText().toString());

        end.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No end request goes out before confirmation; the click only opens the confirmation
        // dialog.
        assertTrue(endedQueries.isEmpty());
        ((CustomDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        // Polls until the button shows its second label after the end answer, giving up after
        // about 15 s.
        for (int i = 0; i < 750 && !"再次发放".equals(end.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("再次发放", end.getText().toString());
        // The query must hold activeId, classId and courseId in exactly this order, taken from 9,
        // c1 and k1.
        assertEquals("activeId=9&classId=c1&courseId=k1", endedQueries.get(0));
    }

    /** The user's rights in the group fail to load: the reload view (DrawerClickListener) asks for them again. */
    @Test
    public void theReloadViewAsksAgainForTheUsersRightsThatFailedToLoad() throws Exception {
        TopicBodyFragment fragment = openTopic();
        List<String> authQueries = new CopyOnWriteArrayList<>();
        // Registered after open, so any rights request made while opening got the catch-all
        // answer; every request from now on gets result 0.
        server.createContext("/apis/userAuth", exchange -> {
            authQueries.add(exchange.getRequestURI().getQuery());
            byte[] answer = "{\"result\":0,\"errorMsg\":\"no rights\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        // Starts the rights load explicitly, and its failed answer must make reloadView visible.
        TopicBodyFragment.loadUserAuthFor(fragment);
        for (int i = 0; i < 750 && fragment.reloadView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, fragment.reloadView.getVisibility());

        fragment.reloadView.performClick();
        for (int i = 0; i < 750 && authQueries.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, authQueries.size());
        // The second request must carry the signed-in uid 1001 and the topic id 42 as id3.
        assertTrue(authQueries.get(1), authQueries.get(1).contains("uid=1001") && authQueries.get(1).contains("id3=42"));
    }

    /** The group info fails to load: the reload view (RetryClickListener) loads it again, and then the topic. */
    @Test
    public void theReloadViewLoadsTheGroupInfoAgainAndThenTheTopic() throws Exception {
        // One failure: the group-info request made while opening gets result 0, and the next one
        // succeeds.
        groupInfoFailures.set(1);
        TopicBodyFragment fragment = openTopic();
        assertEquals(View.VISIBLE, fragment.reloadView.getVisibility());

        fragment.reloadView.performClick();
        for (int i = 0; i < 750 && TopicBodyFragment.getTopicBodyView(fragment) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the retry, the reload view is hidden and the title comes from the served topic.
        assertEquals(View.GONE, fragment.reloadView.getVisibility());
        assertEquals("Exam dates", TopicBodyFragment.getTopicBodyView(fragment).titleView.getText().toString());
    }
}
