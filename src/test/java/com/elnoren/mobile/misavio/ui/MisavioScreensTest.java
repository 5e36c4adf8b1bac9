/*
 * Robolectric tests that build course screens from the same intents their callers send, drive them
 * with clicks, and check both what reaches the server and what each screen returns. Before each
 * test, startServer starts a local HTTP server that answers by path suffix and records selected
 * request bodies or queries in posts. It also points three static base URLs at that server. Every
 * activity is made through build, which records its controller, and destroy tears the controllers
 * down in reverse order and resets the static and singleton state that tests set. waitFor polls
 * while idling the main looper, because replies arrive on other threads and are delivered through
 * posted callbacks.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.os.Parcelable;
import android.webkit.WebView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.account.AccountStorage;
import app.config.ApiUrls;
import app.course.attach.ClassTaskManager;
import app.course.attach.TempDataStore;
import app.contacts.ui.ContactSelectFragment3;
import app.model.parcel.CourseSelection;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.misavio.aphone.ui.course.ClazzSearchActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.ClassTaskItem;
import com.elnoren.mobile.misavio.MissionListData;
import com.elnoren.mobile.misavio.TaskGroup;

import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The course screens that first-commit pages and handlers open, built from the intents they send. */
@RunWith(RobolectricTestRunner.class)
public class MisavioScreensTest {
    /**
     * Holds each activity built through build, in creation order. destroy walks this list
     * backwards, and one test removes its last entry to destroy that screen early.
     */
    private final List<ActivityController<?>> controllers = new CopyOnWriteArrayList<>();
    /**
     * One entry per recorded request, added in arrival order. It holds the raw body, the
     * URL-decoded body or the query string, depending on the path. Tests assert its size to prove
     * a screen sent exactly one call. Paths such as jobunfinishedList or gas/clazz are answered
     * without being recorded.
     */
    private final List<String> posts = new CopyOnWriteArrayList<>();
    private HttpServer server;
    /**
     * The original values of the three static base URLs, saved in startServer and put back in
     * destroy so later tests see the real URLs.
     */
    private String learnUrl;
    private String baseLearnUrl;
    private String moocUrl;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single handler serves every path, and the endsWith checks choose the reply. A path
        // that matches none of them still gets a 200 response with an empty JSON object.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String answer = "{}";
            if (path.endsWith("savetp")) {
                posts.add(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                // The id 9 and the name returned here are what the group-creation tests read back
                // from the result intent.
                answer = "{\"status\":1,\"data\":{\"id\":9,\"name\":\"第三组\"}}";
            } else if (path.endsWith("gas/taskmsg")) {
                // This endpoint is read as a GET, so the query string is recorded instead of a
                // body.
                posts.add(exchange.getRequestURI().getQuery());
                answer = "{\"result\":true,\"data\":[{\"id\":5,\"title\":\"第一章作业\",\"coursename\":\"代数\"}]}";
            } else if (path.endsWith("jobunfinishedList")) {
                // The allCount of 28 feeds the unfinished tab's label. 28 plus the 2 finished
                // students equals the totalstu of 30 that the page command sends.
                answer = "{\"result\":1,\"data\":{\"allCount\":28,\"list\":[]}}";
            } else if (path.endsWith("jobfinishedList")) {
                posts.add(exchange.getRequestURI().getQuery());
                answer = "{\"result\":1,\"data\":{\"allCount\":2,\"list\":[{\"showName\":\"李雷\"},{\"showName\":\"韩梅梅\"}]}}";
            } else if (path.endsWith("moveActive")) {
                posts.add(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                answer = "{\"status\":1,\"messages\":\"移动成功\"}";
            } else if (path.endsWith("gas/clazz")) {
                answer = "{\"data\":[{\"person\":{\"count\":\"1\",\"data\":[{\"userid\":\"8\",\"username\":\"韩梅梅\"}]}}]}";
            } else if (path.endsWith("fetchClsDetailByHistory_client")) {
                posts.add(exchange.getRequestURI().getQuery());
                answer = "{\"result\":1,\"data\":{\"list\":[{\"uid\":\"7\",\"name\":\"李雷\"}],\"page\":1,\"pageCount\":1}}";
            } else if (path.endsWith("apis/missionLibrary")) {
                answer = "{\"result\":1,\"totalPage\":1,\"data\":[]}";
            } else if (path.endsWith("apis/missionLibrarySearch")) {
                posts.add(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                answer = "{\"result\":1,\"totalPage\":1,\"data\":[{\"aid\":31,\"activeType\":2,\"typeTitle\":\"课堂签到\"}]}";
            } else if (path.endsWith("updateClassFiled")) {
                // The body is URL-decoded before it is recorded, so assertions can match Chinese
                // names and &-joined fields literally.
                posts.add(URLDecoder.decode(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), "UTF-8"));
                answer = "{\"status\":true}";
            } else if (path.endsWith("createPPTFolder")) {
                posts.add(URLDecoder.decode(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), "UTF-8"));
                answer = "{\"result\":1,\"data\":{\"aid\":5,\"type\":4,\"title\":\"第一章课件\"}}";
            }
            // The Content-Length is the UTF-8 byte count, not the character count, because each
            // Chinese character takes three bytes.
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            // Closing the response stream completes the exchange. The try-with-resources block
            // does this even if the write fails.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        learnUrl = ApiUrls.MOBILE_LEARN_URL;
        baseLearnUrl = app.common.BaseUrls.MOBILE_LEARN_URL;
        // MOBILE_LEARN_URL is reassigned first because the next lines copy its new value into the
        // other two base URLs. All three therefore point at this server.
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        app.common.BaseUrls.MOBILE_LEARN_URL = ApiUrls.MOBILE_LEARN_URL;
        moocUrl = app.common.BaseUrls.MOOC_API_URL;
        app.common.BaseUrls.MOOC_API_URL = ApiUrls.MOBILE_LEARN_URL;
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1 at end of stream, then returns
     * everything read. An empty body gives an empty array.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @After
    public void destroy() {
        // Walks backwards so screens opened later are paused, stopped and destroyed before the
        // screens that opened them.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = learnUrl;
        app.common.BaseUrls.MOBILE_LEARN_URL = baseLearnUrl;
        app.common.BaseUrls.MOOC_API_URL = moocUrl;
        // The singletons, static fields and stored account set during a test are cleared here, so
        // the next test starts without a course, temp data or current account.
        ClassTaskManager.getInstance(null).release();
        CourseSelection.course = null;
        TempDataStore.getInstance().clear();
        server.stop(0);
        AccountStorage.clear(RuntimeEnvironment.getApplication());
        AccountManager.getInstance().currentAccount = null;
    }

    /**
     * Polls every 20 ms for at most 500 turns, about 10 s, running posted main-thread work on each
     * turn. It returns quietly on timeout, so the assertions that follow are what report a
     * failure.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * setup() carries the activity through create, start and resume. Idling afterwards runs work
     * posted during those steps before the caller inspects the screen.
     */
    private <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void aPagesAddMemberCommandOpensTheCoursesMemberPicker() {
        WebAppViewerActivity page = build(WebAppViewerActivity.class, new Intent().putExtra("url", "http://localhost/page"));
        WebView webView = WebAppViewerActivity.accessAppWebView(page).getWebClient().getWebView();
        WebAppViewerFragment.JsInterfaceBridge bridge = (WebAppViewerFragment.JsInterfaceBridge)
                shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME);
        // Sends the same command a page's script would through the bridge. The activity the page
        // starts in response is then rebuilt from its intent on the next lines.
        bridge.postNotification("CLIENT_ADD_MEMBER",
                "{\"showType\":1,\"data\":{\"classId\":\"k9\",\"courseId\":\"c7\",\"needVerification\":true,\"memberType\":2}}");
        shadowOf(Looper.getMainLooper()).idle();

        AddStudentActivity add = build(AddStudentActivity.class, shadowOf(page).getNextStartedActivity());
        // The picker is expected to be the first fragment attached. Its fields are compared with
        // the classId, courseId and memberType from the command JSON.
        Fragment shown = add.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof ContactSelectFragment3);
        ContactSelectFragment3 picker = (ContactSelectFragment3) shown;
        assertEquals("c7", picker.courseId);
        assertEquals("k9", picker.classId);
        assertEquals(2, picker.memberType);
    }

    @Test
    public void theCoursewareMenuCreatesAFolderInTheCourse() throws Exception {
        Course course = new Course();
        course.id = "c7";
        ClassPPTActivity ppt = build(ClassPPTActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassPPTActivity.class).putExtra("course", (Parcelable) course));
        CToolbar toolbar = (CToolbar) ppt.findViewById(R.id.toolBar);
        toolbar.getRightAction().performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_menu);
        // The menu position is found by the label's text, so this test keeps working if items are
        // reordered.
        int create = ((ArrayAdapter<String>) menu.getAdapter()).getPosition(ppt.getString(R.string.create_folder));
        // Passing the same value as position and id, with a view taken from the adapter, clicks
        // the item the way the list itself would.
        menu.performItemClick(menu.getAdapter().getView(create, null, menu), create, create);

        CreatePptFolderActivity folder = build(CreatePptFolderActivity.class, shadowOf(ppt).getNextStartedActivity());
        folder.folderNameEdit.setText("第一章课件");
        folder.toolbar.getRightAction().performClick();
        // The folder request is sent off the main thread, so the test waits until the screen
        // finishes after the reply arrives.
        waitFor(folder::isFinishing);
        assertEquals(1, posts.size());
        // The decoded form body must carry the course id c7 and the typed name, with shareType=2
        // and parentFolderId=0, in this order.
        assertTrue(posts.get(0), posts.get(0).contains("courseId=c7&name=第一章课件&shareType=2&parentFolderId=0"));
        assertEquals(Activity.RESULT_OK, shadowOf(folder).getResultCode());
        assertEquals("第一章课件", ((ClassPPT) shadowOf(folder).getResultIntent().getParcelableExtra("folder")).getTitle());
    }

    @Test
    public void theGroupEditorsRightButtonCreatesATaskGroupOfTheCourse() throws Exception {
        Course course = new Course();
        course.id = "c7";
        // The course and task map are put on the ClassTaskManager singleton instead of the intent,
        // as the existing comment below notes. destroy releases the singleton.
        ClassTaskManager manager = ClassTaskManager.getInstance(null);
        manager.setCourse(course);
        TaskGroup ungrouped = new TaskGroup();
        ClassTaskItem item = new ClassTaskItem();
        item.setItemType(ClassTaskItem.ITEM_TYPE_TASK_GROUP);
        item.setTaskGroup(ungrouped);
        Map<Integer, List<ClassTaskItem>> taskMap = new HashMap<>();
        // The map starts with one group under KEY_GROUPS. After a group is created, the new group
        // is expected at index 1, as the last assertion checks.
        taskMap.put(ClassTaskManager.KEY_GROUPS, new ArrayList<>(Collections.singletonList(item)));
        taskMap.put(ClassTaskManager.KEY_TASKS, new ArrayList<ClassTaskItem>());
        manager.setTaskItems(new ArrayList<ClassTaskItem>());
        manager.setTaskMap(taskMap);
        // TaskEditFragment.openTaskEditor's intent: the course goes through ClassTaskManager.
        EditTaskActivity edit = build(EditTaskActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditTaskActivity.class)
                .putExtra("editMode", ClassTaskManager.REQUEST_CODE_CLASS_TASK));
        edit.rightButton.performClick();
        CreateTaskGroupActivity create = build(CreateTaskGroupActivity.class, shadowOf(edit).getNextStartedActivity());
        create.nameEdit.setText("第三组");
        create.findViewById(R.id.btnRight).performClick();
        waitFor(create::isFinishing);
        assertEquals(1, posts.size());
        assertTrue(posts.get(0), posts.get(0).contains("第三组") && posts.get(0).contains("c7"));
        // 9 is the id the savetp reply returns, read back as a long.
        assertEquals(9L, shadowOf(create).getResultIntent().getLongExtra("id", 0));
        assertEquals("第三组", shadowOf(create).getResultIntent().getStringExtra("name"));
        assertEquals("第三组", taskMap.get(ClassTaskManager.KEY_GROUPS).get(1).getTaskGroup().getName());
    }

    @Test
    public void theClassPickerAddsTheTickedClassesOfTheChosenCourse() {
        // SelMyCourseistFragment, the caller, has no screen that shows it: its openSelClazz() intent is copied here.
        Course course = new Course();
        course.name = "代数";
        course.clazzList = new ArrayList<>();
        for (String id : new String[]{"k1", "k2"}) {
            Clazz clazz = new Clazz();
            clazz.id = id;
            clazz.name = "班级" + id;
            course.clazzList.add(clazz);
        }
        // The picker takes its course from this static field rather than from the intent. destroy
        // sets it back to null.
        CourseSelection.course = course;
        // Only k1 is passed in as already selected, so row 0 should start checked. Clicking row 1
        // adds k2, giving two classes with k2 second.
        ArrayList<Clazz> selected = new ArrayList<>(Collections.singletonList(course.clazzList.get(0)));
        SelClazzReceiverActivity picker = build(SelClazzReceiverActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelClazzReceiverActivity.class).putExtra("selectedClazzItems", selected));
        assertEquals("代数", ((TextView) picker.findViewById(R.id.tvTitle)).getText().toString());
        ListView list = (ListView) picker.findViewById(R.id.listView);
        assertTrue(list.isItemChecked(0));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        picker.findViewById(R.id.btnRight).performClick();
        ArrayList<Clazz> answered = (ArrayList<Clazz>) shadowOf(picker).getResultIntent().getSerializableExtra("selectedClazzItems");
        assertEquals(2, answered.size());
        assertEquals("k2", answered.get(1).id);
    }

    @Test
    public void theMissionGroupMoverCreatesAGroupOfTheCourse() throws Exception {
        // An empty mission list is placed under the "data" key before the editor is built.
        TempDataStore.getInstance().put("data", new ArrayList<MissionListData>());
        Course course = new Course();
        course.id = "c7";
        EditMissionActivity edit = build(EditMissionActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditMissionActivity.class)
                .putExtra("editMode", 3).putExtra("type", 0).putExtra("course", (Parcelable) course));
        edit.rightButton.performClick();
        CreateMissonGroupActivity create = build(CreateMissonGroupActivity.class, shadowOf(edit).getNextStartedActivity());
        create.nameEdit.setText("第三组");
        create.findViewById(R.id.btnRight).performClick();
        waitFor(create::isFinishing);
        assertEquals(1, posts.size());
        assertTrue(posts.get(0), posts.get(0).contains("第三组") && posts.get(0).contains("c7"));
        MissionGroup made = (MissionGroup) shadowOf(create).getResultIntent().getParcelableExtra("data");
        assertEquals("第三组", made.getName());
    }

    @Test
    public void aFoundClassesRenameMenuRenamesItOnTheServerAndInTheList() throws Exception {
        Course course = new Course();
        course.id = "c1";
        course.clazzList = new ArrayList<>();
        for (String[] row : new String[][]{{"1", "软件一班"}, {"2", "数学二班"}}) {
            Clazz clazz = new Clazz();
            clazz.id = row[0];
            clazz.name = row[1];
            course.clazzList.add(clazz);
        }
        ClazzSearchActivity search = build(ClazzSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClazzSearchActivity.class).putExtra("course", (Parcelable) course));
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("数学");
        search.findViewById(R.id.btn_search).performClick();
        RecyclerView list = (RecyclerView) search.findViewById(R.id.lv_clazz);
        // The test waits until the adapter holds at least two items before touching the rows.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // A RecyclerView creates its child views only during layout, so it is measured and laid
        // out before getChildAt(0) is read. A MeasureSpec of 0 means unspecified with size 0.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        ((ViewGroup) list.getChildAt(0).findViewById(com.yanzhenjie.recyclerview.R.id.swipe_right)).getChildAt(0).performClick();

        ShadowActivity.IntentForResult rename = shadowOf(search).getNextStartedActivityForResult();
        CreateClassActivity create = build(CreateClassActivity.class, rename.intent);
        assertEquals("重命名", ((TextView) create.findViewById(R.id.tvTitle)).getText().toString());
        EditText name = (EditText) create.findViewById(R.id.et_class_name);
        assertEquals("数学二班", name.getText().toString());
        name.setText("数学三班");
        create.findViewById(R.id.btnRight).performClick();
        waitFor(create::isFinishing);
        assertEquals(1, posts.size());
        // classId=2 is the id given to 数学二班 above, so the rename request targets the found class.
        assertTrue(posts.get(0), posts.get(0).contains("courseId=c1&name=数学三班&classId=2"));

        // The rename screen's result is handed back to the search screen as the framework would
        // deliver it. The list is then laid out again so row 0 shows the updated name.
        shadowOf(search).receiveResult(rename.intent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("数学三班", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theHomeworkConversationListsTheHomeworkHandedToTheUser() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // The account's puid, 2002, is what the homework request is expected to send as userid.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        // ConversationFragment, the caller, is the heavy chat list: its openSubmittedHomeworkList() intent is copied here.
        HomeworkListActivity homework = build(HomeworkListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HomeworkListActivity.class).putExtra("type", app.misavio.listener.HomeworkListFragment.workType));
        ListView list = (ListView) homework.findViewById(R.id.listView);
        // The test waits until the adapter holds more items than its headers and footers, meaning
        // at least one real row is loaded.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals(1, posts.size());
        assertTrue(posts.get(0), posts.get(0).contains("userid=2002&type=work"));
        // Position getHeaderViewsCount() is the first data row, past any headers.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("第一章作业", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void aPagesCompleteProcessCommandListsWhoFinishedTheJob() throws Exception {
        WebAppViewerActivity page = build(WebAppViewerActivity.class, new Intent().putExtra("url", "http://localhost/page"));
        WebView webView = WebAppViewerActivity.accessAppWebView(page).getWebClient().getWebView();
        WebAppViewerFragment.JsInterfaceBridge bridge = (WebAppViewerFragment.JsInterfaceBridge)
                shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME);
        bridge.postNotification("CLIENT_TEACHER_OPEN_COMPLETE_PROCESS",
                "{\"courseid\":\"c7\",\"clazzid\":\"k9\",\"knowledgeid\":\"n3\",\"jobid\":\"j5\",\"totalstu\":30}");
        shadowOf(Looper.getMainLooper()).idle();

        HomeworkStudentsActivity students = build(HomeworkStudentsActivity.class, shadowOf(page).getNextStartedActivity());
        // Each tab's list counts its own students and the other tab's as the rest of the class.
        waitFor(() -> posts.size() == 1 && students.secondTab.getText().toString().equals("未完成(28)"));
        assertEquals("已完成(2)", students.firstTab.getText().toString());
        assertEquals("未完成(28)", students.secondTab.getText().toString());
        // Only the finished-list request is recorded, which is why the wait above expects exactly
        // one post.
        assertTrue(posts.toString(), posts.get(0).startsWith("courseid=c7&clazzid=k9&knowledgeid=n3&jobid=j5&page=1"));
        // The first attached fragment is taken to be the finished-students list.
        ListView list = (ListView) students.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lvStudents);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("李雷", ((TextView) row.findViewById(com.elnoren.email.R.id.tv_name)).getText().toString());
    }

    @Test
    public void theMissionEditorsMoveSendsTheSelectedMissionsToTheTappedGroup() throws Exception {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        ArrayList<MissionListData> data = new ArrayList<>();
        // Group g1 holds one mission with aid 11, and g2 is empty. Each row is parsed with Gson
        // into a MissionGroup and a list of attachments.
        for (String[] row : new String[][]{{"g1", "第一组", "[{\"attachmentType\":15,\"att_chat_course\":{\"aid\":\"11\",\"title\":\"签到\"}}]"},
                {"g2", "第二组", "[]"}}) {
            MissionListData group = new MissionListData();
            group.setMissionGroup(gson.fromJson("{\"id\":\"" + row[0] + "\",\"name\":\"" + row[1] + "\"}", MissionGroup.class));
            group.setMissionList(gson.fromJson(row[2], new com.google.gson.reflect.TypeToken<List<com.elnoren.mobile.attachment.Attachment>>() {
            }.getType()));
            data.add(group);
        }
        TempDataStore.getInstance().put("data", data);
        Course course = new Course();
        course.id = "c7";
        EditMissionActivity edit = build(EditMissionActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditMissionActivity.class)
                .putExtra("editMode", 1).putExtra("type", 0).putExtra("course", (Parcelable) course));
        edit.leftButton2.performClick();
        edit.findViewById(R.id.btn_move).performClick();

        ShadowActivity.IntentForResult move = shadowOf(edit).getNextStartedActivityForResult();
        MissonGroupActivity groups = build(MissonGroupActivity.class, move.intent);
        ListView list = (ListView) groups.findViewById(R.id.listView);
        // Row 1 is tapped. The result intent is then expected to carry g2 as the target group.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        waitFor(groups::isFinishing);
        assertEquals(1, posts.size());
        // The body is multipart form data, where a field's value sits between a blank line and a
        // CRLF. These substrings therefore match a part whose value is exactly 11, the mission
        // aid, and a part whose value is g2, the target group.
        assertTrue(posts.get(0), posts.get(0).contains("\r\n\r\n11\r\n") && posts.get(0).contains("\r\n\r\ng2\r\n"));
        assertEquals("g2", ((MissionGroup) shadowOf(groups).getResultIntent().getParcelableExtra("moveGroup")).getId());
    }

    @Test
    public void theClassMemberPickersSearchChoosesAFoundMemberForTheNotice() throws Exception {
        // ClazzSelectFragment.launchClazzPicker's intent: the class's members, to choose from.
        com.elnoren.core.FragmentContainerActivity picker = build(com.elnoren.core.FragmentContainerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.elnoren.core.FragmentContainerActivity.class)
                        .putExtra("fragment", app.misavio.listener.StudentSelectFragment.class.getName())
                        .putExtra("clazzid", "k9").putExtra("courseid", "c7").putExtra("choiceMode", true)
                        .putParcelableArrayListExtra("selectedItems", new ArrayList<Parcelable>())
                        .putExtra("selectedClazzItems", new ArrayList<Clazz>()));
        ListView memberList = (ListView) picker.findViewById(R.id.lvStudents);
        waitFor(() -> memberList.getAdapter().getCount() > memberList.getHeaderViewsCount() + memberList.getFooterViewsCount());
        ShadowActivity.IntentForResult open = null;
        // The search bar is one of the list's headers.
        for (int i = 0; open == null && i < memberList.getHeaderViewsCount(); i++) {
            memberList.getAdapter().getView(i, null, memberList).performClick();
            open = shadowOf(picker).getNextStartedActivityForResult();
        }
        NoticePersonSearchActivity search = build(NoticePersonSearchActivity.class, open.intent);
        search.keywordEdit.setText("李");
        search.searchButton.performClick();
        ListView found = (ListView) search.fragment.getView().findViewById(R.id.lvStudents);
        waitFor(() -> found.getAdapter().getCount() > found.getHeaderViewsCount() + found.getFooterViewsCount());
        // The last recorded post is checked because the member list may already have recorded a
        // request before the search ran.
        assertTrue(posts.toString(), posts.get(posts.size() - 1).startsWith("classId=k9&courseId=c7"));
        int first = found.getHeaderViewsCount();
        found.performItemClick(found.getAdapter().getView(first, null, found), first, first);
        // The done button's label counts the chosen members, one here.
        assertEquals("完成(1)", search.doneButton.getText().toString());
        search.doneButton.performClick();
        ArrayList<com.elnoren.study.contacts.ContactPersonInfo> chosen =
                shadowOf(search).getResultIntent().getParcelableArrayListExtra("selectedItems");
        // The chosen contact's puid is the uid "7" from the search reply.
        assertEquals("7", chosen.get(0).getPuid());
        assertEquals("李雷", chosen.get(0).getName());
    }

    @Test
    public void theClassMemberPickerStillListsTheClassWhenRebuiltAfterItsSearchOpened() throws Exception {
        com.elnoren.core.FragmentContainerActivity picker = build(com.elnoren.core.FragmentContainerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.elnoren.core.FragmentContainerActivity.class)
                        .putExtra("fragment", app.misavio.listener.StudentSelectFragment.class.getName())
                        .putExtra("clazzid", "k9").putExtra("courseid", "c7").putExtra("choiceMode", true)
                        .putParcelableArrayListExtra("selectedItems", new ArrayList<Parcelable>())
                        .putExtra("selectedClazzItems", new ArrayList<Clazz>()));
        ListView memberList = (ListView) picker.findViewById(R.id.lvStudents);
        waitFor(() -> memberList.getAdapter().getCount() > memberList.getHeaderViewsCount() + memberList.getFooterViewsCount());
        // The loop clicks headers until one starts the search screen. That screen is left unbuilt,
        // so the picker is still waiting on it when recreated.
        for (int i = 0; shadowOf(picker).getNextStartedActivityForResult() == null && i < memberList.getHeaderViewsCount(); i++) {
            memberList.getAdapter().getView(i, null, memberList).performClick();
        }
        // The user turns the device while the search is open; the picker is built again.
        controllers.get(0).recreate();
        // recreate() makes a new activity instance, so the list is looked up again instead of
        // reusing memberList.
        ListView again = (ListView) controllers.get(0).get().findViewById(R.id.lvStudents);
        waitFor(() -> again.getAdapter().getCount() > again.getHeaderViewsCount() + again.getFooterViewsCount());
        assertTrue(again.getAdapter().getCount() > again.getHeaderViewsCount() + again.getFooterViewsCount());
    }

    @Test
    public void theTaskLibrarysSearchPageShowsNoSaveButton() {
        PersonalMissionSearchActivity search = build(PersonalMissionSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalMissionSearchActivity.class));
        assertEquals(View.GONE, search.fragment.saveButton.getVisibility());
    }

    @Test
    public void theTaskLibrarysSearchFindsTheTeachersTasksAndHandsBackThePicked() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Course course = new Course();
        course.id = "c7";
        Clazz clazz = new Clazz();
        clazz.id = "k9";
        // The casts choose which putExtra overload carries each model: the course as a Parcelable
        // and the class as a Serializable.
        PersonalMissionLibrary library = build(PersonalMissionLibrary.class, new Intent(RuntimeEnvironment.getApplication(),
                PersonalMissionLibrary.class).putExtra("course", (Parcelable) course).putExtra("clazz", (java.io.Serializable) clazz));
        // The library's list fragment is found by the container id android.R.id.content, where it
        // is attached.
        app.misavio.mobile.course.mission.ResourceFetchTask tasks = (app.misavio.mobile.course.mission.ResourceFetchTask)
                library.getSupportFragmentManager().findFragmentById(android.R.id.content);
        tasks.searchBarView.performClick();

        ShadowActivity.IntentForResult open = shadowOf(library).getNextStartedActivityForResult();
        PersonalMissionSearchActivity search = build(PersonalMissionSearchActivity.class, open.intent);
        search.keywordEdit.setText("签到");
        search.findViewById(R.id.btn_search).performClick();
        waitFor(() -> !search.fragment.missionList.isEmpty());
        assertEquals(1, posts.size());
        // The multipart search body is expected to carry the user's puid, the keyword, the course
        // id and the class id, each as the exact value of a part.
        assertTrue(posts.get(0), posts.get(0).contains("\r\n\r\n2002\r\n") && posts.get(0).contains("\r\n\r\n签到\r\n")
                && posts.get(0).contains("\r\n\r\nc7\r\n") && posts.get(0).contains("\r\n\r\nk9\r\n"));
        ListView list = search.fragment.listView;
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("课堂签到", ((TextView) row.findViewById(com.elnoren.email.R.id.tv_name)).getText().toString());
        row.findViewById(R.id.cb_selector).performClick();
        // Going back is what returns the ticked tasks as the result, under "selectList".
        search.onBackPressed();
        ArrayList<com.elnoren.mobile.misavio.ClassTask> picked = shadowOf(search).getResultIntent().getParcelableArrayListExtra("selectList");
        assertEquals(1, picked.size());
        // 31 is the aid from the missionLibrarySearch reply.
        assertEquals(31, picked.get(0).getAid());
    }

    @Test
    public void aTaskPickedInTheLibrarysSearchGoesBackToThePageOnce() throws Exception {
        Account account = new Account();
        account.setPuid("2002");
        // The account is set directly on the manager. destroy sets currentAccount back to null.
        AccountManager.getInstance().currentAccount = account;
        WebAppViewerActivity page = build(WebAppViewerActivity.class, new Intent().putExtra("url", "http://localhost/page"));
        WebView webView = WebAppViewerActivity.accessAppWebView(page).getWebClient().getWebView();
        ((WebAppViewerFragment.JsInterfaceBridge) shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME))
                .postNotification("CLIENT_OPEN_ACTIVE_REPOSITORY", "{\"courseId\":\"c7\",\"classId\":\"k9\",\"extraInfo\":\"\"}");
        shadowOf(Looper.getMainLooper()).idle();
        PersonalMissionLibrary library = build(PersonalMissionLibrary.class, shadowOf(page).getNextStartedActivity());
        ((app.misavio.mobile.course.mission.ResourceFetchTask) library.getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).searchBarView.performClick();

        ShadowActivity.IntentForResult open = shadowOf(library).getNextStartedActivityForResult();
        PersonalMissionSearchActivity search = build(PersonalMissionSearchActivity.class, open.intent);
        search.keywordEdit.setText("签到");
        search.findViewById(R.id.btn_search).performClick();
        waitFor(() -> !search.fragment.missionList.isEmpty());
        ListView list = search.fragment.listView;
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.cb_selector).performClick();
        search.onBackPressed();
        // The library takes the answer on its return; the finished search screen is destroyed after.
        shadowOf(library).receiveResult(open.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The search controller is removed from the list before it is destroyed here, so destroy
        // does not tear it down a second time.
        ActivityController<?> closed = controllers.remove(controllers.size() - 1);
        closed.pause().stop().destroy();
        TextView save = (TextView) library.findViewById(R.id.tv_save);
        // The save label shows the count of picked tasks, one.
        assertEquals("确定  (已选1)", save.getText().toString());
        save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("jsBridge.trigger('CLIENT_OPEN_ACTIVE_REPOSITORY'"));
        // Splitting on "aid" counts its occurrences, because the text ends in ')' rather than
        // "aid". For example, "a aid b aid c" splits into 3 pieces, giving 2. Expecting 1 proves
        // the picked task was sent back to the page only once.
        assertEquals(script, 1, script.split("aid").length - 1);
        assertTrue(script, script.contains("31"));
    }
}
