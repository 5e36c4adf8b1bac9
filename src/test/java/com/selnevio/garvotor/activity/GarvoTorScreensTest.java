/*
 * Exercises the comment, template, phrase, search and note screens against a local HttpServer.
 * setUp starts the server on a free loopback port and points the static ApiUrls.NOTE_URL at it.
 * The handler logs each request URI and the first line of its body in asked, then answers with
 * canned JSON chosen by the path suffix. open builds and tracks activities for tearDown, and
 * waitFor polls while draining the main looper, because replies arrive on other threads. The tests
 * chain screens the way the app does: they take the intent one screen started, open the target
 * activity with it, and feed its result back through receiveResult.
 */
package com.selnevio.garvotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.config.ApiUrls;

import com.selnevio.core.views.components.TagView;

import com.selnevio.core.views.components.TagContainerLayout;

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
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The recorder's comment screens that the first commit's comment pages open. */
@RunWith(RobolectricTestRunner.class)
public class GarvoTorScreensTest {

    /**
     * NOTE_URL is static and shared by every test, so its value is saved here and restored in
     * tearDown.
     */
    private final String noteUrl = ApiUrls.NOTE_URL;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * A copy-on-write list, because the server thread appends to it while the test thread streams
     * over it.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Only the first line of the body is kept, which is enough for the form parameters the
            // tests look for, such as the phrase id.
            asked.add(exchange.getRequestURI() + " " + new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").findInLine(".*"));
            // Routed by suffix: a path ending in getnote gets the note detail, getlevelcomment
            // gets the template list, and every other path gets the phrase list, delquickphrase
            // included.
            String answer = path.endsWith("getnote")
                    ? "{\"statu\":true,\"data\":{\"title\":\"Week 3 notes\",\"content\":\"<p>Photosynthesis</p>\"}}"
                    : path.endsWith("getlevelcomment")
                    ? "{\"statu\":true,\"data\":[{\"key_info\":\"Excellent\",\"content_value\":{\"praise\":[\"Clear voice\"]}}]}"
                    : "{\"statu\":true,\"data\":[{\"phraseid\":\"p7\",\"content\":\"Well read\"}]}";
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, not the character count, so it matches
            // what is written.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Ends in a slash so that the screens' endpoint names are appended as paths on this
        // server.
        ApiUrls.NOTE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            // Each tracked activity was resumed by setup, so it is taken down in the reverse
            // order.
            controller.pause().stop().destroy();
        }
        ApiUrls.NOTE_URL = noteUrl;
        // A delay of zero stops the server at once.
        server.stop(0);
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // The controller is tracked before setup, so it is still in the list if setup throws.
        controllers.add(controller);
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 tries of 20 ms, about ten seconds. On timeout it returns quietly and leaves
        // the following assertion to report the failure.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View withText(View view, String text) {
        // contentEquals compares characters, so styled text such as a Spanned also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the tags of the first TagContainerLayout found depth first, or null if there is
     * none.
     */
    private static List<String> tagsOf(View view) {
        if (view instanceof TagContainerLayout) {
            return ((TagContainerLayout) view).getTags();
        }
        // The instanceof test in the loop condition also ends the search at leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            List<String> tags = tagsOf(((ViewGroup) view).getChildAt(i));
            if (tags != null) {
                return tags;
            }
        }
        return null;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void thePickedTemplatesCommentsBecomeTags() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivityBa.class);
        ActivityController<CommentActivityBa> comment = open(CommentActivityBa.class, intent);
        withText(comment.get().getWindow().getDecorView(), "模板").performClick();
        // The intent the comment screen started is later passed back to receiveResult, so the
        // result matches its request.
        Intent forResult = shadowOf(comment.get()).getNextStartedActivity();

        CommentTemplateActivity picker = open(CommentTemplateActivity.class, forResult).get();
        ListView list = null;
        // Climbs from the confirm button through its ancestors until one has a direct ListView
        // child; if several do, the last one wins. If no ancestor has one, the climb ends in a
        // null-pointer failure.
        for (View v = withText(picker.getWindow().getDecorView(), "确定"); list == null; v = (View) v.getParent()) {
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                if (((ViewGroup) v).getChildAt(i) instanceof ListView) {
                    list = (ListView) ((ViewGroup) v).getChildAt(i);
                }
            }
        }
        ListView templates = list;
        // The adapter fills only after the getlevelcomment reply arrives, so the test waits for at
        // least one row.
        waitFor(() -> templates.getAdapter().getCount() > 0);
        // The first template row starts with the key_info value of the canned reply.
        assertTrue(((TextView) templates.getAdapter().getView(0, null, templates)).getText().toString().startsWith("Excellent"));
        templates.performItemClick(templates.getAdapter().getView(0, null, templates), 0, 0);
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        assertTrue(picker.isFinishing());

        // The picker's own result code and intent are passed to the comment screen, as the
        // framework would do once the picker finishes.
        shadowOf(comment.get()).receiveResult(forResult, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The praise entry from the chosen template's content_value must show up as a tag.
        assertTrue(tagsOf(comment.get().getWindow().getDecorView()).contains("Clear voice"));
    }

    @Test
    public void theWordManagerDeletesThePickedPhrase() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivityBa.class);
        ActivityController<CommentActivityBa> comment = open(CommentActivityBa.class, intent);
        withText(comment.get().getWindow().getDecorView(), "短语管理").performClick();

        WordManageActivity manager = open(WordManageActivity.class, shadowOf(comment.get()).getNextStartedActivity()).get();
        View root = manager.getWindow().getDecorView();
        // The layout runs on each poll, because the phrase rows only become views after a layout
        // pass.
        waitFor(() -> {
            layout(root);
            return withText(root, "Well read") != null;
        });
        View phrase = withText(root, "Well read");
        // Climbs to the first ancestor that has a click listener, which is the tappable row around
        // the phrase text.
        while (!phrase.hasOnClickListeners()) {
            phrase = (View) phrase.getParent();
        }
        phrase.performClick();
        withText(root, "删除").performClick();
        // The delete call is asynchronous, so the test waits until the server has logged it.
        waitFor(() -> asked.stream().anyMatch(u -> u.contains("delquickphrase")));

        // The phrase id p7 from the canned list must travel with the delete request; the log is
        // the failure message.
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("delquickphrase") && u.contains("p7")));
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
    }

    @Test
    public void theCustomRangeTagPicksTheSearchsDates() {
        ActivityController<SearchActivity> search = open(SearchActivity.class, new Intent());
        SearchActivity.setStartTime(search.get(), "2026-03-02");
        SearchActivity.setEndTime(search.get(), "2026-03-09");
        // The custom-range tag sits at index 5 of the date tag group.
        TagView custom = SearchActivity.getDateTagGroup(search.get()).getTagView(5);
        // a tap on the "custom" tag, as its touch handling reports it
        TagView.getOnTagClickListener(custom).onTagClick(5, "自定义");
        Intent forResult = shadowOf(search.get()).getNextStartedActivity();

        CalendarRangeActivity calendar = open(CalendarRangeActivity.class, forResult).get();
        // The calendar opens with the search's range preselected, so its first and last selected
        // dates must be the ones set above.
        List<java.util.Date> shown = CalendarRangeActivity.getCalendarView(calendar).getSelectedDates();
        assertEquals("2026-03-02", CalendarRangeActivity.formatDate(calendar, shown.get(0)));
        assertEquals("2026-03-09", CalendarRangeActivity.formatDate(calendar, shown.get(1)));
        withText(calendar.getWindow().getDecorView(), "确定").performClick();

        // After confirmation, the calendar's result carries the range back into the search
        // screen's fields.
        shadowOf(search.get()).receiveResult(forResult, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        assertEquals("2026-03-02", SearchActivity.getStartTime(search.get()));
        assertEquals("2026-03-09", SearchActivity.getEndTime(search.get()));
    }

    @Test
    public void aTappedTextNoteOpensItsDetailFromTheServer() throws Exception {
        NoteListActivity list = open(NoteListActivity.class, new Intent()).get();
        com.selnevio.garvotor.entity.NoteInfo note = new com.selnevio.garvotor.entity.NoteInfo();
        note.setNoteId("n5");
        note.setNoteType("1");
        note.setStatu(2);
        note.setTitle("Week 3");
        // The note is added straight to the list behind the adapter, so notifyDataSetChanged has
        // to follow.
        NoteListActivity.getNotes(list).add(note);
        android.support.v7.widget.RecyclerView rows = find(list.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class);
        rows.getAdapter().notifyDataSetChanged();
        layout(list.getWindow().getDecorView());
        rows.scrollToPosition(NoteListActivity.getNotes(list).indexOf(note));
        // Laid out again after the scroll, so the row at that position has a bound view holder;
        // otherwise findViewHolderForAdapterPosition returns null.
        layout(list.getWindow().getDecorView());
        rows.findViewHolderForAdapterPosition(NoteListActivity.getNotes(list).indexOf(note)).itemView.performClick();

        NoteDetailActivity detail = open(NoteDetailActivity.class, shadowOf(list).getNextStartedActivity()).get();
        // The title changes only when the getnote reply has been applied.
        waitFor(() -> "Week 3 notes".contentEquals(detail.getTitle()));
        assertEquals("Week 3 notes", detail.getTitle().toString());
        // The request must carry the tapped note's id as noteid=n5.
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("getnote") && u.contains("noteid=n5")));
        // The content HTML from the reply is loaded into the web view through loadDataWithBaseURL.
        assertTrue(shadowOf(NoteDetailActivity.getWebView(detail)).getLastLoadDataWithBaseURL().data.contains("Photosynthesis"));
    }

    @Test
    public void theCopiedLinkOfANoteIsOneLine() throws Exception {
        // Here the detail screen is opened directly with a noteId extra instead of through the
        // list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteDetailActivity.class).putExtra("noteId", "n5");
        NoteDetailActivity detail = open(NoteDetailActivity.class, intent).get();
        waitFor(() -> "Week 3 notes".contentEquals(detail.getTitle()));
        withText(detail.getWindow().getDecorView(), "更多").performClick();

        withText(NoteDetailActivity.getMenuDialog(detail).getWindow().getDecorView(), "复制链接").performClick();

        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                detail.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The expected text is a fixed prefix plus the Base64 of the content HTML. The basic
        // encoder adds no line breaks, which is why the whole link stays on one line.
        assertEquals("http://notes.example/viewnote/" + java.util.Base64.getEncoder().encodeToString(
                "<p>Photosynthesis</p>".getBytes(StandardCharsets.UTF_8)),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aStoredClassRecordingComesBackInTheListWithItsClassAndSyncedFlag() throws Exception {
        // The stored note is marked synced and given an audio task before the list opens, so the
        // list has to build that row from this stored data.
        app.courses.net.callbacks.NoteDataManager manager = new app.courses.net.callbacks.NoteDataManager(RuntimeEnvironment.getApplication());
        com.selnevio.garvotor.entity.NoteInfo stored = new com.selnevio.garvotor.entity.NoteInfo();
        stored.setNoteId("voice_c1");
        stored.setUserId("u7");
        stored.setClassid("c1");
        stored.setStatu(2);
        app.courses.net.callbacks.NoteDataManager.markSynced(manager, stored, "voice_c1");
        manager.addAudioTask("voice_c1", "a1", "/tmp/a1.m4a", "/tmp/a1.pcm");

        // The userId extra matches the stored note's user.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteListActivity.class).putExtra("userId", "u7");
        NoteListActivity list = open(NoteListActivity.class, intent).get();
        // The list loads its rows asynchronously, so the test waits until the stored id shows up.
        waitFor(() -> NoteListActivity.getNotes(list).stream().anyMatch(n -> "voice_c1".equals(n.getNoteId())));

        com.selnevio.garvotor.entity.NoteInfo shown = NoteListActivity.getNotes(list).stream()
                .filter(n -> "voice_c1".equals(n.getNoteId())).findFirst().get();
        assertEquals("c1", shown.getClassid());
        assertTrue(shown.isSynced());
    }

    /**
     * Depth first, and the root itself counts; returns the first view of the type, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
