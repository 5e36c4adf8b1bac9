/*
 * Robolectric tests that walk the note screens by building each activity from the intent the
 * screen before it started, then clicking and typing as a user would. Controllers are kept in
 * fields or in the screens list that open fills, and destroy ends them all after each test and
 * clears the current account. Cases that need the network start a local HttpServer and point
 * static base URLs at it, restoring them in finally. They then poll the main looper until the
 * asynchronous answer has been shown.
 */
package com.elnoren.mobile.note.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import java.util.ArrayList;
import android.widget.EditText;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.note.detail.NoteListFragment;
import app.note.forward.NoteBookManager;
import app.note.forward.NoteDraftManager;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The note screens that the note list opens, built from the intents it sends. */
@RunWith(RobolectricTestRunner.class)
public class NoteScreensTest {
    private ActivityController<FragmentContainerActivity> list;
    private ActivityController<NoteSearchActivity> search;
    private ActivityController<NoteBookEditActivity> edit;
    /**
     * Filled by open; destroy ends these screens in the reverse order of their opening.
     */
    private final java.util.List<ActivityController<?>> screens = new java.util.ArrayList<>();

    @After
    public void destroy() {
        // Walks backwards so that the last screen opened is destroyed first, as a back stack would
        // be.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        if (edit != null) {
            edit.pause().stop().destroy();
        }
        if (search != null) {
            search.pause().stop().destroy();
        }
        if (list != null) {
            list.pause().stop().destroy();
        }
        // Clears the account set by each test so that the next test does not inherit it.
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void theNoteListsSearchBarFindsAStoredNoteAndOpensIt() throws Exception {
        Account account = new Account();
        account.setUid("u1");
        account.setPuid("p1");
        AccountManager.getInstance().currentAccount = account;
        Note note = new Note();
        note.setCid("n1");
        note.setNotebookCid("b1");
        note.setTitle("周报 第一周");
        // The note is stored locally under folder b1, so the search can find it.
        NoteDraftManager.getInstance(RuntimeEnvironment.getApplication()).saveNote(note, false);

        // FragmentContainerActivity shows the fragment whose class name is passed in the fragment
        // extra; here that is the note list.
        list = Robolectric.buildActivity(FragmentContainerActivity.class,
                new Intent().putExtra("fragment", NoteListFragment.class.getName())).setup();
        shadowOf(Looper.getMainLooper()).idle();
        NoteListFragment fragment = (NoteListFragment) list.get().getSupportFragmentManager().getFragments().get(0);
        fragment.searchBar.performClick();

        // The search screen is built from the intent the search bar started.
        search = Robolectric.buildActivity(NoteSearchActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup();
        ((EditText) search.get().findViewById(R.id.et_search_keyword)).setText("周报");
        search.get().findViewById(R.id.btn_search).performClick();
        ListView results = (ListView) search.get().findViewById(R.id.listView);
        assertEquals(1, results.getAdapter().getCount());
        // The adapter's item is the note's title text itself.
        assertEquals("周报 第一周", results.getAdapter().getItem(0));
        // The click uses a row view freshly created from the adapter, at position 0.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        Intent open = shadowOf(search.get()).getNextStartedActivity();
        assertEquals(ShowNoteActivity.class.getName(), open.getComponent().getClassName());
        // The note is opened by its cid, passed as noteId.
        assertEquals("n1", open.getStringExtra("noteId"));
    }

    @Test
    public void aFoldersShareRangeMenuItemEditsThatFolder() throws Exception {
        Account account = new Account();
        account.setUid("u1");
        account.setPuid("p1");
        AccountManager.getInstance().currentAccount = account;
        NoteBook book = new NoteBook();
        book.setCid("b7");
        book.setName("周报");
        book.setOperable(1);
        // Saved so that both the menu and the editor find the folder, and so its name can be
        // checked after the edit.
        NoteBookManager.getInstance(RuntimeEnvironment.getApplication()).saveNoteBook(book);

        Bundle args = new Bundle();
        // The folder is sent as the noteBook parcelable, so the list opens that folder instead of
        // the full list.
        args.putParcelable("noteBook", book);
        list = Robolectric.buildActivity(FragmentContainerActivity.class, new Intent()
                .putExtra("fragment", NoteListFragment.class.getName()).putExtras(args)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        NoteListFragment fragment = (NoteListFragment) list.get().getSupportFragmentManager().getFragments().get(0);
        fragment.rightButton.performClick();
        // The right button shows a popup menu; the latest popup window of the application holds
        // its list.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView);
        String shareRange = list.get().getString(R.string.pcenter_notes_share_range);
        // Finds the row whose tv_item text is the share-range label and clicks it; there is no
        // break, so every matching row would be clicked.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (shareRange.equals(((TextView) row.findViewById(R.id.tv_item)).getText().toString())) {
                menu.performItemClick(row, i, menu.getAdapter().getItemId(i));
            }
        }

        edit = Robolectric.buildActivity(NoteBookEditActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup();
        // The editor opens with the folder's current name filled in.
        assertEquals("周报", edit.get().nameView.getText().toString());
        edit.get().nameView.setText("月报");
        edit.get().findViewById(R.id.btnRight).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit.get()).getResultCode());
        // The new name must be stored in NoteBookManager under the same cid.
        assertEquals("月报", NoteBookManager.getInstance(RuntimeEnvironment.getApplication()).getNoteBookByCid("b7").getName());
    }

    /**
     * Builds the activity from the intent, records its controller for destroy, and idles the main
     * looper before returning it.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Opens the date dialog of a view and confirms it without moving any wheel, so the date that
     * was shown is the one picked.
     */
    private static void pickShownDate(View dateView) {
        dateView.performClick();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.ViewGroup content = (android.view.ViewGroup) picker.findViewById(android.R.id.content);
        // The picker's confirm button heads its column of wheels.
        ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theLogListsCalendarShowsTheLogsOfThePickedDays() throws Exception {
        Account account = new Account();
        account.setUid("u1");
        account.setPuid("p1");
        AccountManager.getInstance().currentAccount = account;
        // A plain Activity serves as the caller, so the launcher has a context to start the log
        // list from.
        Activity caller = open(Activity.class, new Intent());
        app.note.CommonLogLauncher.openShareLogList(caller);
        ShareCommonLogListActivity logs = open(ShareCommonLogListActivity.class,
                shadowOf(caller).getNextStartedActivity());
        ((app.note.detail.ShareCommonLogListFragment) logs.getSupportFragmentManager().getFragments().get(0)).calendarIcon.performClick();

        CommLogCalanderSelectActivity calendar = open(CommLogCalanderSelectActivity.class, shadowOf(logs).getNextStartedActivity());
        // Confirm stays unclickable until both the start and the end date are picked.
        assertEquals(false, calendar.confirmButton.isClickable());
        pickShownDate(calendar.startDateView);
        pickShownDate(calendar.endDateView);
        // The expected text is today in a year, month and day pattern with month and day padded to
        // two digits.
        String today = new java.text.SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date());
        assertEquals(today, calendar.startDateView.getText().toString());
        assertEquals(true, calendar.confirmButton.isClickable());
        calendar.confirmButton.performClick();

        ShareCommonLogListActivity range = open(ShareCommonLogListActivity.class,
                shadowOf(calendar).getNextStartedActivity());
        TextView title = ((app.note.detail.ShareCommonLogListFragment) range.getSupportFragmentManager().getFragments().get(0)).titleBar.titleView;
        // The range screen's title joins the start and end dates with ——, and both are today.
        assertEquals(today + "——" + today, title.getText().toString());
    }

    @Test
    public void theMicroCourseSearchAddsAFoundCourseToTheCarriedSelection() throws Exception {
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        // The server answers with two micro courses, u1 and u2.
        server.createContext("/apis/openedNoteList2", exchange -> {
            byte[] body = "{\"result\":1,\"data\":{\"list\":[{\"url\":\"u1\",\"title\":\"速课一\"},{\"url\":\"u2\",\"title\":\"速课二\"}]}}"
                    .getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String oldUrl = app.config.ApiUrls.MOBILE_LEARN_URL;
        app.config.ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            Account account = new Account();
            account.setUid("u1");
            account.setPuid("p1");
            AccountManager.getInstance().currentAccount = account;
            ArrayList<com.elnoren.mobile.note.bean.MicroCourse> selected = new ArrayList<>();
            // u1 is carried in as already selected, so the result should hold it plus the course
            // found by the search.
            selected.add(new com.google.gson.Gson().fromJson("{\"url\":\"u1\",\"title\":\"速课一\"}", com.elnoren.mobile.note.bean.MicroCourse.class));
            app.study.mobile.library.ui.MicroCourseSelectActivity picker = open(app.study.mobile.library.ui.MicroCourseSelectActivity.class,
                    new Intent().putExtra("choiceModel", true).putParcelableArrayListExtra("selectedItems", selected)
                            .putParcelableArrayListExtra("mSelectedFixedItemList", new ArrayList<com.elnoren.mobile.note.bean.MicroCourse>()));
            ((app.note.detail.MyClassListFragment) picker.getSupportFragmentManager().findFragmentById(android.R.id.content)).searchBarView.performClick();

            // The search screen is started for a result, so its intent is taken from the
            // IntentForResult.
            MyClassListSearchActivity search = open(MyClassListSearchActivity.class, shadowOf(picker).getNextStartedActivityForResult().intent);
            search.keywordEdit.setText("速课");
            search.findViewById(R.id.btn_search).performClick();
            ListView found = (ListView) search.fragment.getView().findViewById(R.id.listView);
            // Waits up to 500 times 20 ms, or 10 seconds, until the adapter exists and holds at
            // least two rows beyond its header and footer views.
            for (int i = 0; i < 500 && (found.getAdapter() == null
                    || found.getAdapter().getCount() < found.getHeaderViewsCount() + found.getFooterViewsCount() + 2); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Rows follow the header views, so the second course sits one place after them; with
            // one header, that is position 2.
            int second = found.getHeaderViewsCount() + 1;
            found.performItemClick(found.getAdapter().getView(second, null, found), second, second);
            search.fragment.titleBar.rightButton.performClick();
            ArrayList<com.elnoren.mobile.attachment.Attachment> picked =
                    shadowOf(search).getResultIntent().getParcelableArrayListExtra("attachmentList");
            // Two attachments come back: the carried u1 first, then the picked u2.
            assertEquals(2, picked.size());
            assertEquals("u2", picked.get(1).getAtt_micro_course().getUrl());
        } finally {
            app.config.ApiUrls.MOBILE_LEARN_URL = oldUrl;
            server.stop(0);
        }
    }

    @Test
    public void theRepliesSearchBarListsMyRepliesHoldingTheKeyword() throws Exception {
        java.util.List<String> queries = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/myReplys", exchange -> {
            // The raw query is decoded so that the keyword can be compared as text.
            queries.add(java.net.URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8"));
            byte[] body = "{\"result\":1,\"data\":{\"page\":1,\"allCount\":1,\"list\":[{\"replyType\":2,\"note\":\"周报写得好\"}]}}"
                    .getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String oldUrl = app.config.ApiUrls.MOBILE_LEARN_URL;
        app.config.ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            Account account = new Account();
            account.setUid("u1");
            account.setPuid("p1");
            AccountManager.getInstance().currentAccount = account;
            Activity caller = open(Activity.class, new Intent());
            // ShareCommonLogListFragment.onReplyClicked's way to the replies.
            app.activity.FragmentLauncher.startFragment(caller, app.note.detail.ReplyMeFragment.class, new Bundle());
            Intent shown = shadowOf(caller).getNextStartedActivity();
            // The host class is read from the started intent, so the test does not depend on which
            // activity FragmentLauncher chooses.
            @SuppressWarnings("unchecked")
            Class<Activity> host = (Class<Activity>) Class.forName(shown.getComponent().getClassName());
            Activity replies = open(host, shown);
            replies.findViewById(com.fanzhou.R.id.searchBar).performClick();

            // The search screen is built from the intent the replies screen's search bar started.
            MyReplySearcherActivity search = open(MyReplySearcherActivity.class, shadowOf(replies).getNextStartedActivity());
            search.keywordEdit.setText("周报");
            search.findViewById(R.id.btn_search).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ListView found = (ListView) search.findViewById(R.id.lvReply);
            // Waits up to 10 seconds for at least one row beyond the header and footer views.
            for (int i = 0; i < 500 && found.getAdapter().getCount() <= found.getHeaderViewsCount() + found.getFooterViewsCount(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The latest query must name the user's uid followed by the keyword.
            assertEquals(true, queries.get(queries.size() - 1).contains("uid=u1&searchContent=周报"));
            // The first reply row sits right after the header views.
            View row = found.getAdapter().getView(found.getHeaderViewsCount(), null, found);
            assertEquals("周报写得好", ((TextView) row.findViewById(R.id.tvReplyMeContent)).getText().toString());
        } finally {
            app.config.ApiUrls.MOBILE_LEARN_URL = oldUrl;
            server.stop(0);
        }
    }

    @Test
    public void theMaterialsLinkEntryPostsTheLinkThePreviewNamed() throws Exception {
        java.util.List<String> posted = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String answer = "{}";
            // Routes by path: linkInfo answers a title for the preview, uploadSelectInfo records
            // its decoded form body, and every other path gets an empty JSON object.
            if (exchange.getRequestURI().getPath().endsWith("apis/linkInfo")) {
                answer = "{\"result\":1,\"data\":{\"title\":\"函数的极限\",\"imgUrl\":\"\"}}";
            } else if (exchange.getRequestURI().getPath().endsWith("uploadSelectInfo")) {
                posted.add(java.net.URLDecoder.decode(new java.util.Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next(), "UTF-8"));
                answer = "{\"status\":true}";
            }
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String local = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String oldLearn = app.config.ApiUrls.MOBILE_LEARN_URL;
        String oldMooc = app.common.BaseUrls.MOOC_API_URL;
        // All three base URLs point at the same server because the flow calls more than one of
        // them; each is restored in finally.
        String oldDefault = app.api.urls.ServerUrls.defaultUrl;
        app.config.ApiUrls.MOBILE_LEARN_URL = local;
        app.common.BaseUrls.MOOC_API_URL = local;
        app.api.urls.ServerUrls.defaultUrl = local;
        try {
            com.elnoren.misavio.aphone.ui.course.TeacherCourseDataActivity course = open(com.elnoren.misavio.aphone.ui.course.TeacherCourseDataActivity.class,
                    new Intent().putExtra("courseId", "c1").putExtra("courseName", "高等数学"));
            android.support.v4.app.Fragment materials = course.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // The empty list's hint opens the attach panel, whose link entry opens the link editor.
            materials.getView().findViewById(R.id.noDataTv).performClick();
            android.widget.PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) panel.getContentView().findViewById(R.id.vp_operation);
            String link = course.getString(R.string.attach_linker);
            // Each page of the panel's pager is a grid built through instantiateItem, and the item
            // whose text is the link label is clicked.
            for (int p = 0; p < pages.getAdapter().getCount(); p++) {
                android.widget.GridView grid = (android.widget.GridView) pages.getAdapter().instantiateItem(pages, p);
                for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                    if (link.equals(grid.getAdapter().getItem(i))) {
                        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The link editor is started for a result, and the request is kept so the result can
            // be handed back below.
            org.robolectric.shadows.ShadowActivity.IntentForResult editor = shadowOf(course).getNextStartedActivityForResult();

            NoteLinkerActivity linker = open(NoteLinkerActivity.class, editor.intent);
            linker.urlView.setText("edu.example/limits");
            linker.findViewById(R.id.btnPreview).performClick();
            // Waits up to 10 seconds for the preview's title to arrive from linkInfo.
            for (int i = 0; i < 500 && linker.titleView.getText().length() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("函数的极限", linker.titleView.getText().toString());
            linker.findViewById(R.id.btnRight).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(linker).getResultCode());

            // Hands the editor's result back to the course screen as that request's answer, which
            // makes the screen post the link.
            shadowOf(course).receiveResult(editor.intent, Activity.RESULT_OK, shadowOf(linker).getResultIntent());
            for (int i = 0; i < 500 && posted.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The posted form must start with courseid=c1 and hold the previewed title and the
            // link, whose slash appears escaped as \/ because the link travels as JSON text inside
            // the form.
            assertEquals(posted.get(0), true, posted.get(0).startsWith("courseid=c1&") && posted.get(0).contains("函数的极限")
                    && posted.get(0).contains("edu.example\\/limits"));
        } finally {
            app.config.ApiUrls.MOBILE_LEARN_URL = oldLearn;
            app.common.BaseUrls.MOOC_API_URL = oldMooc;
            app.api.urls.ServerUrls.defaultUrl = oldDefault;
            server.stop(0);
        }
    }
}
