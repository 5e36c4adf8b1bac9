/*
 * Opens ShowNoteActivity with different intents and checks the NoteDetailFragment it hosts. Some
 * tests call serve, which starts a local HTTP server and points ApiUrls.MOBILE_LEARN_URL at it, so
 * the screen's requests land there; each request is recorded, and waitForRequest polls those
 * records while idling the main looper. Other tests pass a NoteInfo directly, wait for the web
 * body's bridge, and call the page callbacks by hand to check the attachment toolbar, the detail
 * list and its footer, and picture taps. tearDown always takes the activity down and, when a
 * server ran, stops it and puts back the URL and the RequestSender mode.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import app.course.attach.RequestSender;
import com.elnoren.mobile.misavio.view.ScreenCastDragView;
import app.datalist.IntentExtras;
import app.editor2.HtmlEditorBridge;

import com.elnoren.mobile.R;
import com.elnoren.mobile.editor.bean.EditorData;

import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.ui.ShowNoteActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class NoteDetailFragmentTest {

    /**
     * Set by open; tearDown pauses, stops and destroys this activity, so every test must call
     * open.
     */
    private ActivityController<ShowNoteActivity> controller;

    private HttpServer server;
    /**
     * The base URL in place before serve replaced it; tearDown writes it back.
     */
    private String savedUrl;
    /** Path, query and body of each request the local server heard. */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /** What the local server answers for the note detail. */
    private String noteDetail = "{\"result\":0}";

    @After
    public void tearDown() {
        // Pause, stop and destroy run in lifecycle order so the fragment goes through its normal
        // teardown before the next test.
        controller.pause().stop().destroy();
        // server is null when a test never called serve, and only such tests changed the URL and
        // the sender mode.
        if (server != null) {
            server.stop(0);
            app.config.ApiUrls.MOBILE_LEARN_URL = savedUrl;
            RequestSender.assignMode(RequestSender.getInstance(), RequestSender.MODE_NONE);
        }
    }

    private void serve() throws Exception {
        // Port 0 lets the system choose a free port and backlog 0 takes the default; the real port
        // is read back once the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler serves every path: it reads the whole body, records the request, answers 200
        // with JSON and closes the exchange.
        server.createContext("/", exchange -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buf = new byte[4096];
            // Collects the body in 4096-byte chunks until read returns no more bytes.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Each record begins with the request URI, path and query, so waitForRequest can match
            // it by path prefix and tests can look for parameters in the query or the body.
            heard.add(exchange.getRequestURI() + " " + new String(out.toByteArray(), StandardCharsets.UTF_8));
            // Only paths under /apis/noteDetail get the noteDetail field as their answer; every
            // other path gets {"result":0}.
            byte[] answer = (exchange.getRequestURI().getPath().startsWith("/apis/noteDetail") ? noteDetail
                    : "{\"result\":0}").getBytes(StandardCharsets.UTF_8);
            // The declared length is the UTF-8 byte count, which is what the client reads as the
            // body.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        savedUrl = app.config.ApiUrls.MOBILE_LEARN_URL;
        // The slash at the end lets API paths be appended; each test calls serve before open, so
        // the screen's first request already uses this address.
        app.config.ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Checks the records up to 300 times, 20 ms apart, about 6 seconds, idling the main looper
     * each round so the screen's callbacks can send their requests. It returns the first record
     * that starts with the path and otherwise fails, listing everything heard.
     */
    private String waitForRequest(String path) throws Exception {
        for (int i = 0; i < 300; i++) {
            // The list allows this loop to iterate while the server thread appends to it.
            for (String request : heard) {
                if (request.startsWith(path)) {
                    return request;
                }
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no request to " + path + " in " + heard);
    }

    /** The extras OpenTeachPlanAction.openShowNote puts on its intent. */
    private static Intent teachPlanIntent() {
        // uuid becomes the cid the note is fetched with, as the first test checks, and courseId
        // must appear in the cast scroll request.
        return new Intent().putExtra("courseId", "c7").putExtra("classId", "k3").putExtra("editorName", "Plan")
                .putExtra("uuid", "u42").putExtra(IntentExtras.extraFrom, IntentExtras.code55)
                .putExtra("list_tools", new int[]{0, 3});
    }

    @Test
    public void aCourseTeachingPlanAsksTheServerForItsNote() throws Exception {
        serve();
        // The host array is not read afterwards here; only the request matters.
        open(teachPlanIntent(), new ShowNoteActivity[1]);
        // The uuid from the intent must reach the note detail request as cid=u42.
        assertTrue(waitForRequest("/apis/noteDetail").contains("cid=u42"));
    }

    @Test
    public void theCastControlsOfACourseTeachingPlanScrollTheClassroomScreen() throws Exception {
        serve();
        // The sender is switched on before the screen opens, and with it on the cast controller
        // must be visible; tearDown sets it back to MODE_NONE.
        RequestSender.assignMode(RequestSender.getInstance(), RequestSender.MODE_ON);
        NoteDetailFragment fragment = open(teachPlanIntent(), new ShowNoteActivity[1]);
        assertEquals(View.VISIBLE, fragment.screenCastController.getVisibility());
        // Scrolling up by 1 through the drag view's listener must send a scroll request that holds
        // the plan's uuid and a courseId parameter.
        ScreenCastDragView.getTouchListener(fragment.screenCastController.dragView).onScrolledUp(1);
        String request = waitForRequest("/apis/screen/scroll");
        assertTrue(request.contains("u42"));
        assertTrue(request.contains("courseId"));
    }

    /**
     * Builds and sets up the activity, keeps the controller for tearDown, returns the activity
     * through the one-element array and the first hosted fragment as the result.
     */
    private NoteDetailFragment open(Intent intent, ShowNoteActivity[] host) throws Exception {
        controller = Robolectric.buildActivity(ShowNoteActivity.class, intent).setup();
        host[0] = controller.get();
        return (NoteDetailFragment) host[0].getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Polls for up to about 15 seconds, idling the looper; it returns quietly on timeout, so
     * callers assert the visibility afterwards.
     */
    private static void waitFor(View view, int visibility) throws Exception {
        for (int i = 0; i < 750 && view.getVisibility() != visibility; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aNoteThatCannotBeFetchedOffersAReload() throws Exception {
        // No server runs here, so the fetch for n1 must end in the reload view, with the loading
        // view hidden and the activity still open.
        ShowNoteActivity[] host = new ShowNoteActivity[1];
        NoteDetailFragment fragment = open(new Intent().putExtra("noteId", "n1"), host);
        waitFor(fragment.reloadView, View.VISIBLE);
        assertEquals(View.VISIBLE, fragment.reloadView.getVisibility());
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
        assertFalse(host[0].isFinishing());
    }

    @Test
    public void anAttachmentTappedInTheWebBodyShowsItsToolbar() throws Exception {
        NoteInfo note = new NoteInfo();
        note.setTitle("Plan");
        EditorData body = new EditorData();
        body.setContent("<p>plan</p>");
        note.setEditorData(body);
        ShowNoteActivity[] host = new ShowNoteActivity[1];
        NoteDetailFragment fragment = open(new Intent().putExtra("noteInfo", (android.os.Parcelable) note), host);
        // jsBridge is null until the web body is ready, so the test waits for it before reaching
        // into the page.
        for (int i = 0; i < 750 && fragment.jsBridge == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The object registered on the WebView under JS_INTERFACE_NAME is fetched from the shadow
        // and called as the page script would call it.
        HtmlEditorBridge.JsBridge page = (HtmlEditorBridge.JsBridge) shadowOf(fragment.webView)
                .getJavascriptInterface(HtmlEditorBridge.JS_INTERFACE_NAME);
        // An attachment result from the page must open a popup toolbar whose button reads
        // save_to_cloud.
        page.onAttachmentResult("{\"attachmentType\":18}", 120);
        shadowOf(Looper.getMainLooper()).idle();

        // The application shadow keeps the latest popup window that was shown.
        PopupWindow toolbar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(toolbar.isShowing());
        assertEquals(host[0].getString(R.string.save_to_cloud),
                ((Button) toolbar.getContentView().findViewById(R.id.btn)).getText().toString());
    }

    @Test
    public void underTheWebBodyTheRowsGoToTheDetailListWithItsFooterAndATappedItemSelectsTheNextRow() throws Exception {
        NoteInfo note = new NoteInfo();
        // The content splits at its two img tags into five rows: "a", picture 1, "b", picture 2,
        // "c".
        note.setContent("a<img src='1.png'>b<img src='2.png'>c");
        EditorData body = new EditorData();
        body.setContent("<p>plan</p>");
        note.setEditorData(body);
        NoteDetailFragment fragment = open(new Intent().putExtra("noteInfo", (android.os.Parcelable) note), new ShowNoteActivity[1]);
        for (int i = 0; i < 750 && fragment.jsBridge == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Robolectric's WebView loads no page, so onPageFinished is called by hand; only after it
        // must the list under the web body be filled.
        shadowOf(fragment.webView).getWebViewClient().onPageFinished(fragment.webView, "file:///editor.html");
        // Runs the tasks scheduled within the next 200 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(5, fragment.showDetailListView.getAdapter().getCount());
        // Not all five rows show at once, so the reply footer shows.
        assertEquals(View.VISIBLE, fragment.replyFooter.getVisibility());

        // A tap on item 2 of the note body must select row 3 in the detail list, the row after the
        // tapped item.
        fragment.noteBody.onItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, fragment.showDetailListView.getSelectedItemPosition());
    }

    @Test
    public void aTappedPictureOfTheNoteBodySelectsTheRowAfterItAndALongPressShowsIt() throws Exception {
        NoteInfo note = new NoteInfo();
        note.setContent("a<img src='1.png'>b<img src='2.png'>c");
        // The note holds one picture, which the long press hands to the image viewer.
        com.elnoren.mobile.note.NoteImage picture = new com.elnoren.mobile.note.NoteImage();
        picture.setImgUrl("http://127.0.0.1:1/1.png");
        note.setImgs(java.util.Collections.singletonList(picture));
        EditorData body = new EditorData();
        body.setContent("<p>plan</p>");
        note.setEditorData(body);
        NoteDetailFragment fragment = open(new Intent().putExtra("noteInfo", (android.os.Parcelable) note), new ShowNoteActivity[1]);
        for (int i = 0; i < 750 && fragment.jsBridge == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(fragment.webView).getWebViewClient().onPageFinished(fragment.webView, "file:///editor.html");
        // Idles through a full second of delayed tasks before the picture views in imagesLayout
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        View picture0 = fragment.noteBody.imagesLayout.getChildAt(0).findViewById(R.id.iv_content_image);
        // Tapping the first picture must select row 3, the row after it.
        picture0.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, fragment.showDetailListView.getSelectedItemPosition());
        // A long press shows the note's pictures from that one on.
        picture0.performLongClick();
        // The long press must start TopicImageViewerActivity.
        Intent viewer = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(com.elnoren.mobile.group.ui.TopicImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
    }

    @Test
    public void aNoteHandedInIsShownWithItsTitle() throws Exception {
        NoteInfo note = new NoteInfo();
        note.setTitle("Plan");
        ShowNoteActivity[] host = new ShowNoteActivity[1];
        NoteDetailFragment fragment = open(new Intent().putExtra("noteInfo", (android.os.Parcelable) note), host);
        // Waits up to about 15 seconds until the title view has any text.
        for (int i = 0; i < 750 && fragment.titleView.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Plan", fragment.titleView.getText().toString());
        // The topic list below the note must be visible as well.
        assertEquals(View.VISIBLE, fragment.topicListView.getVisibility());
    }

    @Test
    public void aNoteWhoseRichTextIsNullIsShownWithItsTitle() throws Exception {
        // The server's answer for the note has rtf_content set to null, and the title must still
        // be shown.
        noteDetail = "{\"result\":1,\"data\":{\"cid\":\"n1\",\"title\":\"Plan\",\"rtf_content\":null}}";
        serve();
        NoteDetailFragment fragment = open(new Intent().putExtra("noteId", "n1"), new ShowNoteActivity[1]);
        for (int i = 0; i < 750 && fragment.titleView.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Plan", fragment.titleView.getText().toString());
    }
}
