/*
 * Shows one class's groups and students to a teacher and changes them through server requests.
 * Every request goes through startLoader, which shows the spinner and restarts a loader under a
 * fixed id. ManageLoaderCallbacks then routes the finished Result by that id. The class-detail
 * load fills the header and the groups, then always starts the first student page, so refresh
 * reloads both lists in that order. Group rename, group dismissal and student removal post
 * multipart forms. When the server answers status 1, they reload either the open group's students
 * or the whole class. The static helpers that take the activity are the entry points used by the
 * listener classes imported from app.misavio.listener.
 */
package com.elnoren.mobile.misavio.ui;

import android.view.Gravity;
import app.bottomwindow.BottomOptionsWindow;
import app.misavio.listener.ClassManageRefreshTask;
import app.misavio.listener.LoadCompleteListener;
import app.misavio.listener.StudentSortListener;
import app.misavio.listener.TeacherClassManageAdapterListener;
import java.util.Arrays;
import app.misavio.listener.ClassManageDialogListener;
import app.misavio.listener.ClassManageHeaderListener;
import app.misavio.listener.StudentDeleteClickListener;
import app.misavio.listener.TeacherScrollListener;
import app.course.data.CourseRepository;
import app.misavio.listener.ClassManageCallback;
import app.misavio.listener.ClassFooterLoadMoreListener;
import app.misavio.listener.CourseObserver2;
import app.misavio.listener.FooterRefreshListener;
import app.misavio.listener.SlideMenuCreator;
import app.misavio.listener.TeacherStudentItemClickListener;
import app.misavio.listener.TeacherClassManagerListener;
import app.ui.invite.InviteQrDialog;
import app.widget.TextMenuPopup;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.common.config.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.flower.detail.FlowerHelper;
import app.misavio.listener.TeacherClassManagerClickListener;
import app.misavio.listener.TeacherManagerLoadListener;

import com.elnoren.core.BaseActivity;
import com.elnoren.misavio.common.model.ClassStudentListData;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageInfo;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.ListFooter;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ui.popup.GsonHelper;

/**
 * A teacher's management of one class ("clazzId", "courseId", "title"): the class's groups and
 * its students. A group tap lists that group's students; a group is renamed or dismissed from its
 * row; a student is taken out of the class with the row's delete; the right button opens the
 * group list.
 */
public class TeacherClassManagerActivity extends BaseActivity {

    /**
     * Each kind of request has its own loader id. onLoadFinished dispatches on these ids, and
     * treats any id other than class info and students as a change request whose success triggers
     * a reload.
     */
    public static final int LOADER_CLASS_INFO = 65280;
    public static final int LOADER_GROUP_RENAME = 65282;
    public static final int LOADER_GROUP_DISMISS = 65283;
    public static final int LOADER_STUDENT_DELETE = 65284;
    public static final int LOADER_STUDENTS = 65288;
    /**
     * Number of students asked for per page in classPersonPageUrl. A later page is requested only
     * while the server's page count exceeds the current page.
     */
    public static final int PAGE_SIZE = 500;
    /**
     * Request code for CreateClassActivity. onActivityResult matches it to reload after a saved
     * rename.
     */
    public static final int REQUEST_EDIT_CLASS = 0x4201;

    public String clazzId;
    public String courseId;
    public String title;
    public ClassManageInfo classInfo;
    /**
     * Null means the whole class is listed; non-null means only this group's students are shown
     * and groups is empty. It decides the group id sent with student pages (0 when null), what
     * back does, and which reload follows a successful change.
     */
    public ClassManageGroup currentGroup;
    /**
     * These are the same list instances handed to the adapter in onCreate, so they are always
     * cleared and refilled in place and never reassigned. Each list, when not empty, starts with a
     * type-1 row added by this class.
     */
    public List<ClassManageGroup> groups = new ArrayList<>();
    public List<ClassManageStudent> students = new ArrayList<>();
    private FlowerHelper flowerHelper;
    public TeacherClassManageAdapter adapter;
    public RecyclerView recyclerView;
    public TextView titleView;
    public View progressView;
    public Course course;
    public String numberSortKey;
    public String scoreSortKey;
    public String scoreDescSortKey;
    /**
     * Stays -1 until sortStudents records the order last applied.
     */
    public int sortOrder = -1;
    public ClassManageHeaderView headerView;
    /**
     * Toggled one uid at a time by selectStudent.
     */
    public List<String> selectedUids = new ArrayList<>();
    public ListFooter footer;
    /**
     * studentPage is the last page actually shown and studentPageCount the server's page count for
     * it. Together they decide whether the footer may load more.
     */
    public int studentPage;
    public int studentPageCount;
    /**
     * The page of the request in flight. showStudents reads it to choose between replacing and
     * appending, and only then copies it to studentPage.
     */
    public int loadingPage = 1;
    /**
     * Cursor from the last accepted page, sent with the next page so it continues after that
     * student.
     */
    public String lastPersonId;

    /**
     * The extras are read back in onCreate under the same three keys.
     */
    public static void start(Activity activity, String clazzId, String courseId, String title) {
        Intent intent = new Intent(activity, TeacherClassManagerActivity.class);
        intent.putExtra("clazzId", clazzId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    public static TeacherClassManageAdapter getAdapter(TeacherClassManagerActivity activity) {
        return activity.adapter;
    }

    public static ClassManageInfo getClassInfo(TeacherClassManagerActivity activity) {
        return activity.classInfo;
    }

    public static String getCourseId(TeacherClassManagerActivity activity) {
        return activity.courseId;
    }

    public static String getClassId(TeacherClassManagerActivity activity) {
        return activity.clazzId;
    }

    public static View getProgressView(TeacherClassManagerActivity activity) {
        return activity.progressView;
    }

    /** The "more" menu: groups, forwarding the class (its course loaded first), or the class info. */
    public static void handleMenuItem(TeacherClassManagerActivity activity, String item) {
        // Matches the chosen text against the same string resources showMore put in the popup. Any
        // other text, including the course_edit item, falls through to editClassInfo.
        if (activity.getString(R.string.class_manage_sub_group).equals(item)) {
            openManage(activity);
        } else if (activity.getString(R.string.class_manage_forward).equals(item)) {
            // The spinner stays up while the course is fetched; CourseObserver2 receives the
            // course.
            activity.progressView.setVisibility(View.VISIBLE);
            CourseRepository.fetchCourse(activity, activity.courseId, new CourseObserver2(activity));
        } else {
            editClassInfo(activity);
        }
    }

    public static void showMore(TeacherClassManagerActivity activity) {
        TextMenuPopup popup = new TextMenuPopup();
        popup.setItemsFromArray(activity, activity.getString(R.string.class_manage_sub_group),
                activity.getString(R.string.class_manage_forward), activity.getString(R.string.course_edit));
        // The popup's selection is passed to ClassManageCallback, which leads back to
        // handleMenuItem with the chosen text.
        popup.itemSelectListener = new ClassManageCallback(activity, popup);
        popup.showAtAnchor(activity.titleView, Gravity.RIGHT);
    }

    /** Members join with the class's invite code, shown with its QR code. */
    public static void inviteMembers(TeacherClassManagerActivity activity) {
        shareClassCode(activity);
    }

    public static void shareClassCode(TeacherClassManagerActivity activity) {
        // The invite code comes from the class-detail load, so nothing is shown before that load
        // succeeds.
        if (activity.classInfo == null) {
            return;
        }
        InviteQrDialog dialog = new InviteQrDialog(activity);
        dialog.setListener(new TeacherClassManagerListener(activity));
        dialog.showInviteCode(activity.classInfo.getClsInviteCode(), activity.classInfo.getClsInviteCodeImg());
        dialog.show();
    }

    public static void handleClassNameClick(TeacherClassManagerActivity activity, String name) {
        editClassInfo(activity);
    }

    public static void onManagerLinkClick(TeacherClassManagerActivity activity) {
        manageTeachers(activity);
    }

    /** The teachers of the course. */
    public static void manageTeachers(TeacherClassManagerActivity activity) {
        // course is set only through setCourse; until then the tap does nothing.
        if (activity.course == null) {
            return;
        }
        Intent intent = new Intent(activity, CourseTeacherListActivity.class);
        intent.putExtra("course", (Parcelable) activity.course);
        activity.startActivity(intent);
    }

    public static void onStudentConfirmed(TeacherClassManagerActivity activity, ClassManageStudent student) {
        removeStudent(activity, student);
    }

    public static void moveGroup(TeacherClassManagerActivity activity, ClassManageGroup group) {
        openGroup(activity, group);
    }

    /** A student's page, where the server gives one. */
    public static void openStudent(TeacherClassManagerActivity activity, ClassManageStudent student) {
        // Rows for which the server sent no url ignore the tap.
        if (StringUtils3.isEmpty(student.getUrl())) {
            return;
        }
        WebViewerParams params = new WebViewerParams();
        params.setUrl(student.getUrl());
        params.setUseClientTool(2);
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        activity.startActivity(intent);
    }

    public static UserFlower getFlower(TeacherClassManagerActivity activity, ClassManageStudent student) {
        // The helper exists only after loadFlowers has run once; before that every row gets null.
        return activity.flowerHelper == null ? null : activity.flowerHelper.getFlower(student.getUid());
    }

    /** The selected students' uids. */
    public static void selectStudent(TeacherClassManagerActivity activity, String uid) {
        // remove returns false when the uid is absent, so a single call toggles membership. For
        // example, with ["a"], selecting "a" gives [] and selecting it again gives ["a"]. The
        // whole list is redrawn because no position is known here.
        if (!activity.selectedUids.remove(uid)) {
            activity.selectedUids.add(uid);
        }
        activity.adapter.notifyDataSetChanged();
    }

    public static void setStudentScore(TeacherClassManagerActivity activity, ClassManageStudent student, String value) {
        // Stores the value parsed as a decimal int into integral, the field the score orders of
        // sortStudents compare.
        student.integral = Integer.parseInt(value);
        activity.adapter.notifyDataSetChanged();
    }

    /** Flowers are loaded for the students on screen once the list stops. */
    public static void handleScrollStateChanged(TeacherClassManagerActivity activity) {
        activity.loadFlowers();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_class_manager);
        clazzId = getIntent().getStringExtra("clazzId");
        courseId = getIntent().getStringExtra("courseId");
        title = getIntent().getStringExtra("title");
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(title);
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btnRight).setOnClickListener(new TeacherClassManagerClickListener(this));
        progressView = findViewById(R.id.pbWait);
        // The cast just below requires the rvClassManage view in the layout to be a
        // SwipeRecyclerView.
        recyclerView = (RecyclerView) findViewById(R.id.rvClassManage);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A student row's swipe menu (delete, or set/cancel an assistant) acts through the menu click.
        SwipeRecyclerView swipeList = (SwipeRecyclerView) recyclerView;
        swipeList.setSwipeMenuCreator(new SlideMenuCreator(this));
        swipeList.setOnItemMenuClickListener(new TeacherStudentItemClickListener(this));
        // TeacherScrollListener reaches handleScrollStateChanged, which reloads flowers for the
        // rows shown.
        recyclerView.addOnScrollListener(new TeacherScrollListener(this));
        headerView = new ClassManageHeaderView(this);
        headerView.setHeaderListener(new ClassManageHeaderListener(this));
        // The header view is inserted into the list's parent at the list's own index. It therefore
        // sits directly above the list, outside the adapter, and does not scroll with the rows.
        ViewGroup listParent = (ViewGroup) recyclerView.getParent();
        listParent.addView(headerView, listParent.indexOfChild(recyclerView));
        // The adapter reads the live groups and students lists, so every later change only needs a
        // notify call.
        adapter = new TeacherClassManageAdapter(this, groups, students);
        adapter.setListener(new ManageListener());
        footer = new ListFooter(this);
        footer.setOnLoadMoreListener(new ClassFooterLoadMoreListener(this));
        // Load-more stays off until showStudents learns that more pages exist.
        footer.setLoadEnable(false);
        adapter.addFooterView(footer);
        adapter.setFooterListener(new FooterRefreshListener(this));
        recyclerView.setAdapter(adapter);
        // The first load: class detail, then page 1 of the students.
        refresh(this);
    }

    /**
     * Loads the class (its groups) and then its students again.
     */
    public static void refresh(TeacherClassManagerActivity activity) {
        Bundle args = new Bundle();
        // The answer reaches showClassInfo, which on success chains loadStudents. One call here
        // therefore refreshes both header and groups and the first student page.
        args.putString("apiUrl", ApiUrls.fetchClsDetailUrl(activity.courseId, activity.clazzId, "t"));
        activity.startLoader(LOADER_CLASS_INFO, args, null);
    }

    public static void refreshClassList(TeacherClassManagerActivity activity) {
        refresh(activity);
    }

    private void loadStudents() {
        loadStudentPage(1);
    }

    /** A page of the students; a later page goes on from the last student of the one before. */
    private void loadStudentPage(int page) {
        // loadingPage is recorded before the request, because showStudents decides from it whether
        // to clear the list or append to it.
        loadingPage = page;
        long groupId = currentGroup == null ? 0 : currentGroup.getGroupId();
        // Page 1 always sends an empty cursor. A later page sends lastPersonId, or empty when none
        // was returned. For example, if page 1 returned last id "p9", page 2 goes out with "p9".
        String last = page == 1 || StringUtils3.isEmpty(lastPersonId) ? "" : lastPersonId;
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.classPersonPageUrl(courseId, clazzId, groupId, page, PAGE_SIZE, 1, last));
        startLoader(LOADER_STUDENTS, args, null);
    }

    private void startLoader(int id, Bundle args, MultipartEntity entity) {
        progressView.setVisibility(View.VISIBLE);
        // Destroying first makes initLoader build a new loader with the new args. Otherwise a
        // finished or running loader with the same id would be reused and the request would not
        // run again.
        getSupportLoaderManager().destroyLoader(id);
        // The callbacks keep the entity: null means a plain request, anything else a multipart
        // post.
        getSupportLoaderManager().initLoader(id, args, new ManageLoaderCallbacks(entity));
    }

    /**
     * The right button opens the list of the class's groups.
     */
    public static void openManage(TeacherClassManagerActivity activity) {
        ClassGroupListActivity.start(activity, activity.clazzId, activity.courseId, activity.title);
    }

    /**
     * Lists only the students of the tapped group; back returns to the whole class.
     */
    public static void openGroup(TeacherClassManagerActivity activity, ClassManageGroup group) {
        // The group's students replace the whole view: the title shows the group name and the
        // group rows are cleared before page 1 is loaded for that group id.
        activity.currentGroup = group;
        activity.titleView.setText(group.getGroupName());
        activity.groups.clear();
        activity.adapter.notifyDataSetChanged();
        activity.loadStudents();
    }

    @Override
    public void onBackPressed() {
        // Back from a group view returns to the whole class with a full refresh, which brings the
        // groups back, instead of leaving the screen.
        if (currentGroup != null) {
            currentGroup = null;
            titleView.setText(title);
            refresh(this);
            return;
        }
        super.onBackPressed();
    }

    public static void renameGroup(final TeacherClassManagerActivity activity, final ClassManageGroup group) {
        final EditText nameEdit = new EditText(activity);
        nameEdit.setText(group.getGroupName());
        new AlertDialog.Builder(activity)
                .setTitle(R.string.common_rename)
                .setView(nameEdit)
                .setNegativeButton(R.string.comment_cancle, null)
                .setPositiveButton(R.string.comment_done, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = nameEdit.getText().toString().trim();
                        // Blank or whitespace-only names send nothing, and the dialog simply
                        // closes.
                        if (name.length() > 0) {
                            activity.postGroupAction(LOADER_GROUP_RENAME, ApiUrls.createInnerGroupUrl(), group, name);
                        }
                    }
                }).show();
    }

    public static void deleteGroup(TeacherClassManagerActivity activity, ClassManageGroup group) {
        activity.postGroupAction(LOADER_GROUP_DISMISS, ApiUrls.disMissInnerGroupUrl(), group, null);
    }

    private void postGroupAction(int loaderId, String url, ClassManageGroup group, String name) {
        // Both group actions post the same form: course id, class id and the group id as a decimal
        // string, plus the name only for a rename. If the form cannot be built, startLoader is
        // never reached, so no spinner shows and nothing is sent.
        Charset utf8 = Charset.forName("utf-8");
        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("courseId", new StringBody(courseId, utf8));
            entity.addPart("classId", new StringBody(clazzId, utf8));
            entity.addPart("clsInnerGroupId", new StringBody("" + group.getGroupId(), utf8));
            if (name != null) {
                entity.addPart("name", new StringBody(name, utf8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        startLoader(loaderId, args, entity);
    }

    /**
     * Takes the student out of the class.
     */
    public static void removeStudent(TeacherClassManagerActivity activity, ClassManageStudent student) {
        // The form names the student by personId within this course and class. As with group
        // actions, a failure while building it sends nothing.
        Charset utf8 = Charset.forName("utf-8");
        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("courseId", new StringBody(activity.courseId, utf8));
            entity.addPart("classId", new StringBody(activity.clazzId, utf8));
            entity.addPart("personId", new StringBody(student.getPersonId(), utf8));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.deleteStuUrl());
        activity.startLoader(LOADER_STUDENT_DELETE, args, entity);
    }

    private void showClassInfo(Result result) {
        // On any status other than 1 the server message is toasted and the current lists stay as
        // they were; no student load follows.
        if (result.getStatus() != 1) {
            ToastUtils2.showToast(this, result.getMessage());
            return;
        }
        classInfo = (ClassManageInfo) result.getData();
        if (classInfo != null) {
            headerView.setClassInfo(classInfo);
        }
        groups.clear();
        // The type-1 row is put first only when the class has at least one group, so a class
        // without groups shows no group section at all.
        if (classInfo != null && classInfo.getGroup() != null && !classInfo.getGroup().isEmpty()) {
            ClassManageGroup header = new ClassManageGroup();
            header.setType(1);
            groups.add(header);
            groups.addAll(classInfo.getGroup());
        }
        adapter.notifyDataSetChanged();
        // Students are loaded only after the groups, so a refresh always ends with page 1 of the
        // class's students.
        loadStudents();
    }

    private void showStudents(Result result) {
        if (result.getStatus() != 1) {
            ToastUtils2.showToast(this, result.getMessage());
            return;
        }
        ClassStudentListData<ClassManageStudent> listData = (ClassStudentListData<ClassManageStudent>) result.getData();
        // Page 1 replaces the students; any later page appends to them.
        if (loadingPage == 1) {
            students.clear();
        }
        if (listData != null && listData.getList() != null && !listData.getList().isEmpty()) {
            // The type-1 row is added only when the list is still empty, so appended pages never
            // add a second one. An empty first page leaves the list empty with no header row.
            if (students.isEmpty()) {
                ClassManageStudent header = new ClassManageStudent();
                header.setType(1);
                students.add(header);
            }
            students.addAll(listData.getList());
        }
        studentPage = loadingPage;
        studentPageCount = listData == null ? 0 : listData.getPageCount();
        lastPersonId = listData == null ? null : listData.getLastClazzPersonId();
        // More can be loaded only while studentPage is below the count. For example, page 1 of 3
        // enables the footer, and page 3 of 3 or missing data (count 0) disables it.
        footer.setLoadEnable(studentPage < studentPageCount);
        adapter.notifyDataSetChanged();
        // Flowers are requested again for every student listed after each page.
        loadFlowers();
    }

    /** The students' flowers, shown on their rows once loaded. */
    private void loadFlowers() {
        // Created on first use on the activity's loader manager. LoadCompleteListener handles the
        // flowers when they arrive.
        if (flowerHelper == null) {
            flowerHelper = new FlowerHelper(this, getSupportLoaderManager());
            flowerHelper.setFlowerListener(new LoadCompleteListener(this));
        }
        List<String> uids = new ArrayList<>();
        for (ClassManageStudent student : students) {
            // Rows with an empty uid are left out of the request.
            if (!StringUtils3.isEmpty(student.getUid())) {
                uids.add(student.getUid());
            }
        }
        flowerHelper.loadFlowers(uids);
    }

    /**
     * Reads a page of students ({"result":1,"data":{...}}) into the result, off the main thread.
     */
    private static void parseStudents(Result result) {
        // Runs in the loader's background completion. Any parse failure becomes status 0 with the
        // exception's message, which showStudents then toasts.
        try {
            JSONObject object = new JSONObject(result.getRawData());
            result.setStatus(object.optInt("result"));
            if (result.getStatus() == 1) {
                // The generic type ClassStudentListData<ClassManageStudent> is built explicitly so
                // Gson fills the list with ClassManageStudent items.
                Type type = DataParser.type(ClassStudentListData.class, ClassManageStudent.class);
                Gson gson = GsonHelper.getGson();
                result.setData(gson.fromJson(object.optString("data"), type));
            } else {
                result.setMessage(object.optString("msg"));
            }
        } catch (Exception e) {
            result.setStatus(0);
            result.setMessage(e.getMessage());
        }
    }

    public static void setCourse(TeacherClassManagerActivity activity, Course course) {
        activity.course = course;
    }

    public static void close(TeacherClassManagerActivity activity) {
        activity.finish();
    }

    /**
     * The next page of the students (of the group shown, else of the whole class), while there is one.
     */
    public static void loadClasses(TeacherClassManagerActivity activity, boolean showLoading) {
        // The next page follows the last accepted page. Once all pages are shown, the footer is
        // switched off instead.
        if (activity.studentPage < activity.studentPageCount) {
            activity.loadStudentPage(activity.studentPage + 1);
        } else {
            activity.footer.setLoadEnable(false);
        }
    }

    /**
     * The width is 80 dp converted to pixels, e.g. 80 × 2.0 density = 160 px. Text is white at
     * size 15, and the item fills the row height.
     */
    public static SwipeMenuItem createMenuItem(TeacherClassManagerActivity activity, String text, int backgroundColor) {
        return new SwipeMenuItem(activity)
                .setText(text)
                .setTextColor(0xFFFFFFFF)
                .setTextSize(15)
                .setBackgroundColor(backgroundColor)
                .setWidth((int) (80 * activity.getResources().getDisplayMetrics().density))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static void setNumberSortKey(TeacherClassManagerActivity activity, String key) {
        activity.numberSortKey = key;
    }

    public static void setScoreSortKey(TeacherClassManagerActivity activity, String key) {
        activity.scoreSortKey = key;
    }

    public static void setScoreDescSortKey(TeacherClassManagerActivity activity, String key) {
        activity.scoreDescSortKey = key;
    }

    /** The sort tag of the students' section offers the three orders. */
    public static void showSortOptions(TeacherClassManagerActivity activity) {
        BottomOptionsWindow window = new BottomOptionsWindow();
        window.showStrings(activity, Arrays.asList(activity.getString(R.string.class_student_sort_by_number),
                activity.getString(R.string.class_student_sort_by_score),
                activity.getString(R.string.class_student_sort_by_score_desc)));
        // StudentSortListener receives the choice made from these three strings.
        window.setOnSelectListener(new StudentSortListener(activity));
        window.showAtBottom(activity.recyclerView);
    }

    /**
     * Orders the students shown: 0 by score rising, 1 by score falling, 2 by student number.
     */
    public static void sortStudents(TeacherClassManagerActivity activity, final int order) {
        List<ClassManageStudent> list = activity.students;
        if (list.isEmpty()) {
            return;
        }
        // The type-1 row is taken out before sorting and put back first afterwards, so it stays on
        // top. For example, [H, s(5), s(2)] with order 0 becomes [H, s(2), s(5)].
        ClassManageStudent header = list.get(0).getType() == 1 ? list.remove(0) : null;
        Collections.sort(list, new Comparator<ClassManageStudent>() {
            @Override
            public int compare(ClassManageStudent a, ClassManageStudent b) {
                if (order == 2) {
                    // A null login name sorts as the empty string, so it comes first. The
                    // comparison is on text, so "10" comes before "9".
                    String numberA = a.getLoginName() == null ? "" : a.getLoginName();
                    String numberB = b.getLoginName() == null ? "" : b.getLoginName();
                    return numberA.compareTo(numberB);
                }
                // A three-way comparison of integral; order 1 negates it. Any order other than 1
                // or 2 sorts by rising score. Collections.sort is stable, so equal scores keep
                // their current order.
                int byScore = a.getIntegral() < b.getIntegral() ? -1 : (a.getIntegral() == b.getIntegral() ? 0 : 1);
                return order == 1 ? -byScore : byScore;
            }
        });
        if (header != null) {
            list.add(0, header);
        }
        activity.sortOrder = order;
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Renames the class on CreateClassActivity; the class is loaded again when it is saved.
     */
    public static void editClassInfo(TeacherClassManagerActivity activity) {
        // When no course has been loaded, CreateClassActivity gets a Course that carries only
        // courseId.
        Course course = activity.course;
        if (course == null) {
            course = new Course();
            course.id = activity.courseId;
        }
        Clazz clazz = new Clazz();
        clazz.id = activity.clazzId;
        // Uses the class name from the server when class info is loaded, otherwise the title
        // passed in at start.
        clazz.name = activity.classInfo == null ? activity.title : activity.classInfo.getClazzName();
        Intent intent = new Intent(activity, CreateClassActivity.class);
        intent.putExtra("courseInfo", (Parcelable) course);
        intent.putExtra("classInfo", (Parcelable) clazz);
        intent.putExtra("title", activity.getString(R.string.common_rename));
        activity.startActivityForResult(intent, REQUEST_EDIT_CLASS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a saved edit reloads. The refresh is posted to the list's message queue, so it runs
        // on the main thread after the return has been handled.
        if (requestCode == REQUEST_EDIT_CLASS && resultCode == RESULT_OK) {
            recyclerView.post(new ClassManageRefreshTask(this));
        }
    }

    /**
     * The answers of the owner change, the used-space and the clear-space requests: status from
     * "result", the message from "msg", and for the space requests the "data" value.
     */
    public static void parseChangeOwnerResult(TeacherClassManagerActivity activity, Result result) {
        parseStatusAndData(result, false);
    }

    public static void parseUsedSpaceResult(TeacherClassManagerActivity activity, Result result) {
        parseStatusAndData(result, true);
    }

    public static void parseClearSpaceResult(TeacherClassManagerActivity activity, Context context, Result result) {
        parseStatusAndData(result, true);
    }

    /**
     * optInt gives 0 for a missing "result", and optString gives an empty message for a missing
     * "msg". The data is kept as its raw string. Unparsable JSON becomes status 0 with the
     * exception's message.
     */
    private static void parseStatusAndData(Result result, boolean withData) {
        try {
            JSONObject object = new JSONObject(result.getRawData());
            result.setStatus(object.optInt("result"));
            result.setMessage(object.optString("msg"));
            if (withData) {
                result.setData(object.optString("data"));
            }
        } catch (Exception e) {
            result.setStatus(0);
            result.setMessage(e.getMessage());
        }
    }

    private class ManageLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        private final MultipartEntity entity;

        ManageLoaderCallbacks(MultipartEntity entity) {
            this.entity = entity;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // The entity chooses between the plain constructor and the multipart one.
            DataLoader loader = entity == null ? new DataLoader(TeacherClassManagerActivity.this, args)
                    : new DataLoader(TeacherClassManagerActivity.this, args, entity);
            // Only student pages are parsed by parseStudents. Every other id, class info included,
            // is parsed by TeacherManagerLoadListener.
            if (id == LOADER_STUDENTS) {
                loader.setOnCompleteListener(new DataLoader.OnCompleteListener() {
                    @Override
                    public void onCompleteInBackground(Context context, int loaderId, Result result) {
                        parseStudents(result);
                    }
                });
            } else {
                loader.setOnCompleteListener(new TeacherManagerLoadListener(TeacherClassManagerActivity.this));
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            int id = loader.getId();
            // The loader is destroyed once its result is delivered, so the same result is not
            // delivered again later. The spinner is hidden for every id.
            getSupportLoaderManager().destroyLoader(id);
            progressView.setVisibility(View.GONE);
            if (id == LOADER_CLASS_INFO) {
                showClassInfo(result);
            } else if (id == LOADER_STUDENTS) {
                showStudents(result);
            } else {
                // For change requests the server message is toasted on success as well as on
                // failure. Only status 1 reloads: the open group's students, or otherwise the
                // whole class.
                if (!StringUtils3.isEmpty(result.getMessage())) {
                    ToastUtils2.showToast(TeacherClassManagerActivity.this, result.getMessage());
                }
                if (result.getStatus() == 1) {
                    if (currentGroup != null) {
                        loadStudents();
                    } else {
                        refresh(TeacherClassManagerActivity.this);
                    }
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /**
     * Routes the adapter's row actions. A rename opens the name dialog. Dismissing a group or
     * deleting a student first asks for confirmation, and only the positive button goes on through
     * the dialog listener.
     */
    private class ManageListener extends TeacherClassManageAdapterListener {

        ManageListener() {
            super(TeacherClassManagerActivity.this);
        }

        @Override
        public void onGroupEdit(ClassManageGroup group) {
            renameGroup(TeacherClassManagerActivity.this, group);
        }

        @Override
        public void onGroupDismiss(ClassManageGroup group) {
            // The confirmation shows the group's name. The dismissal is sent only from
            // ClassManageDialogListener on the delete button.
            new AlertDialog.Builder(TeacherClassManagerActivity.this)
                    .setMessage(group.getGroupName())
                    .setNegativeButton(R.string.comment_cancle, null)
                    .setPositiveButton(R.string.common_delete,
                            new ClassManageDialogListener(TeacherClassManagerActivity.this, group)).show();
        }

        @Override
        public void onStudentDelete(final ClassManageStudent student) {
            // The message names the student. StudentDeleteClickListener leads to
            // onStudentConfirmed and then removeStudent.
            new AlertDialog.Builder(TeacherClassManagerActivity.this)
                    .setMessage(getString(R.string.class_manager_remove_student, student.getName()))
                    .setNegativeButton(R.string.comment_cancle, null)
                    .setPositiveButton(R.string.common_delete,
                            new StudentDeleteClickListener(TeacherClassManagerActivity.this, student)).show();
        }

        @Override
        public void onStudentSlide(ClassManageStudent student) {
        }

        @Override
        public void onSortClick() {
            showSortOptions(TeacherClassManagerActivity.this);
        }
    }
}
