/*
 * Manages one class's groups and students through loaders, with each request kind having its own
 * loader id. refresh loads the class info first; showClassInfo fills the group rows (only when no
 * group is open) and then requests students page 1. showStudents replaces or appends students,
 * pages on while pages come back full, and loads their flowers. Rename, dismiss, move and delete
 * requests are posted as multipart forms through startLoader, and a success starts refresh again.
 * Shared state is currentGroup (null for the whole class), page, movingStudent, and the groups and
 * students lists that the adapter shows. The static helpers take the activity so the listener
 * classes can call back into it.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.bottomwindow.BottomOptionsWindow;
import app.common.config.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.course.header.ScoreDialog;
import app.flower.detail.FlowerHelper;
import app.misavio.listener.ClassGroupAdapterCallback;
import app.misavio.listener.ClassGroupItemClickListener3;
import app.misavio.listener.ClassGroupItemLongClickListener;
import app.misavio.listener.ClassGroupMenuListener;
import app.misavio.listener.ClassGroupNameListener;
import app.misavio.listener.FooterResetListener;
import app.misavio.listener.GroupConfirmListener;
import app.misavio.listener.GroupLoadCompleteListener2;
import app.misavio.listener.ListFooterLoadMoreListener;
import app.misavio.listener.SortOptionListener;
import app.misavio.listener.StudentNameListener;
import app.misavio.listener.TeacherGroupClickListener;
import app.misavio.listener.TeacherGroupLoadListener;
import app.misavio.listener.TeacherGroupScrollListener;
import app.misavio.listener.TeacherGroupSwipeMenuCreator;
import app.widget.TextMenuPopup;

import com.elnoren.core.BaseActivity;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.ClassStudentListData;
import com.elnoren.mobile.R;
import com.elnoren.mobile.common.view.BottomItem;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageInfo;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.ListFooter;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ui.popup.GsonHelper;

/**
 * The groups of one class ("clazzId", "courseId", "title") and its students, page by page. A
 * group is renamed or dismissed from its swipe menu and opened to list its students; a student is
 * moved into another group from his swipe menu and given points from his row; the students are
 * sorted by number or score. The right button opens the group list.
 */
public class TeacherClassGroupManagerActivity extends BaseActivity {

    /**
     * One id per request kind. onLoadFinished sends the first two to the display methods and
     * treats all the others as form posts, which reload on success.
     */
    public static final int LOADER_CLASS_INFO = 65280;
    public static final int LOADER_STUDENTS = 65281;
    public static final int LOADER_GROUP_RENAME = 65282;
    public static final int LOADER_GROUP_DISMISS = 65283;
    public static final int LOADER_STUDENT_MOVE = 65284;
    public static final int LOADER_STUDENT_DELETE = 65285;
    /**
     * Students asked for per page, and also the row count that counts as a full page.
     */
    public static final int PAGE_SIZE = 20;

    public String clazzId;
    public String courseId;
    public String title;
    public ClassManageInfo classInfo;
    /**
     * Null while the whole class is shown. Set by openGroupDetail and cleared by back.
     */
    public ClassManageGroup currentGroup;
    /**
     * Held between showStudentMenu and the group choice in handleMenuItemSelected.
     */
    public ClassManageStudent movingStudent;
    /**
     * Group rows, kept empty while a group is open.
     */
    public List<ClassManageGroup> groups = new ArrayList<>();
    /**
     * Students gathered across pages, and sorted in place by sortStudents.
     */
    public List<ClassManageStudent> students = new ArrayList<>();
    public TeacherClassGroupManageAdapter adapter;
    public SwipeRecyclerView recyclerView;
    public CToolbar toolbar;
    public View progressView;
    public View overlayView;
    public ListFooter listFooter;
    public FlowerHelper flowerHelper;
    /**
     * The next page to ask for: reset to 1 on a refresh and advanced only after a full page.
     */
    public int page = 1;
    public String numberSortText;
    public String scoreSortText;
    public String scoreDescSortText;

    public static TeacherClassGroupManageAdapter getAdapter(TeacherClassGroupManagerActivity activity) {
        return activity.adapter;
    }

    public static CToolbar getToolbar(TeacherClassGroupManagerActivity activity) {
        return activity.toolbar;
    }

    public static ClassManageInfo getClassManageInfo(TeacherClassGroupManagerActivity activity) {
        return activity.classInfo;
    }

    public static UserFlower getStudentFlower(TeacherClassGroupManagerActivity activity, ClassManageStudent student) {
        // Flowers are looked up by uid; showStudents loads them for each new page.
        return activity.flowerHelper.getFlower(student.getUid());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_class_group_manager);
        clazzId = getIntent().getStringExtra("clazzId");
        courseId = getIntent().getStringExtra("courseId");
        title = getIntent().getStringExtra("title");
        toolbar = (CToolbar) findViewById(R.id.toolbar_class_group_manager);
        toolbar.setTitle(title);
        toolbar.getRightAction().setText(getString(R.string.course_class_group_manager));
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.setOnActionClickListener(new app.misavio.listener.ToolbarClickListener2(this));
        progressView = findViewById(R.id.pb_class_group_manager);
        overlayView = findViewById(R.id.tv_class_group_add);
        overlayView.setOnClickListener(new TeacherGroupClickListener(this));
        // Uses this activity's loader manager, next to the loaders started here.
        flowerHelper = new FlowerHelper(this, getSupportLoaderManager());
        flowerHelper.setGroupLoadListener(new GroupLoadCompleteListener2(this));
        recyclerView = (SwipeRecyclerView) findViewById(R.id.rv_class_group_manager);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setSwipeMenuCreator(new TeacherGroupSwipeMenuCreator(this));
        recyclerView.setOnItemClickListener(new ClassGroupItemClickListener3(this));
        recyclerView.setOnItemMenuClickListener(new ClassGroupItemLongClickListener(this));
        recyclerView.addOnScrollListener(new TeacherGroupScrollListener(this));
        // The adapter is given the same groups and students lists, which are later changed in
        // place and then redrawn.
        adapter = new TeacherClassGroupManageAdapter(this, groups, students);
        adapter.setListener(new ClassGroupAdapterCallback(this));
        listFooter = new ListFooter(this);
        listFooter.setOnLoadMoreListener(new ListFooterLoadMoreListener(this));
        // The footer's load-more listener asks for the next page.
        adapter.addFooterView(listFooter);
        adapter.setFooterListener(new FooterResetListener(this));
        recyclerView.setAdapter(adapter);
        refresh();
    }

    private void refresh() {
        Bundle args = new Bundle();
        // Only the class info is requested here. showClassInfo then loads students page 1, so a
        // refresh always reloads both.
        args.putString("apiUrl", ApiUrls.fetchClsDetailUrl(courseId, clazzId, "t"));
        startLoader(LOADER_CLASS_INFO, args, null);
    }

    /**
     * Loads the first page of the students again (refresh) or the next one.
     */
    public static void loadData(TeacherClassGroupManagerActivity activity, boolean refresh) {
        if (refresh) {
            activity.page = 1;
        }
        // 0 is sent when no group is open.
        long groupId = activity.currentGroup == null ? 0 : activity.currentGroup.getGroupId();
        Bundle args = new Bundle();
        // For example, page 3 asks for rows 41 to 60 of the class or the open group.
        args.putString("apiUrl", ApiUrls.classPersonPageUrl(activity.courseId, activity.clazzId, groupId, activity.page,
                PAGE_SIZE, 1, ""));
        activity.startLoader(LOADER_STUDENTS, args, null);
    }

    private void startLoader(int id, Bundle args, MultipartEntity entity) {
        progressView.setVisibility(View.VISIBLE);
        // initLoader would reuse an existing loader with this id and ignore the new arguments.
        // Destroying it first makes every call start a new request and drop an earlier one of the
        // same kind.
        getSupportLoaderManager().destroyLoader(id);
        getSupportLoaderManager().initLoader(id, args, new GroupLoaderCallbacks(entity));
    }

    /**
     * A page of students ({"result":1,"data":{...}}), read off the main thread.
     */
    public static void onGroupResult(TeacherClassGroupManagerActivity activity, Result result) {
        try {
            // The status comes from "result". "data" is parsed only when the status is 1, and
            // otherwise "msg" becomes the message.
            JSONObject object = new JSONObject(result.getRawData());
            result.setStatus(object.optInt("result"));
            if (result.getStatus() == 1) {
                Type type = DataParser.type(ClassStudentListData.class, ClassManageStudent.class);
                result.setData(GsonHelper.getGson().fromJson(object.optString("data"), type));
            } else {
                result.setMessage(object.optString("msg"));
            }
        } catch (Exception e) {
            // Unreadable JSON becomes status 0, with the exception's message.
            result.setStatus(0);
            result.setMessage(e.getMessage());
        }
    }

    public static void onGroupStatus(TeacherClassGroupManagerActivity activity, Context context, Result result) {
        DataParser.parseResultStatus(context, result);
    }

    private void showClassInfo(Result result) {
        // On failure a toast is shown, and the lists and the page are left unchanged.
        if (result.getStatus() != 1) {
            ToastUtils2.showToast(this, result.getMessage());
            return;
        }
        classInfo = (ClassManageInfo) result.getData();
        groups.clear();
        // Group rows are filled only for the whole class, so an open group lists just its
        // students.
        if (currentGroup == null && classInfo != null && classInfo.getGroup() != null) {
            groups.addAll(classInfo.getGroup());
        }
        adapter.notifyDataSetChanged();
        loadData(this, true);
    }

    private void showStudents(Result result) {
        if (result.getStatus() != 1) {
            ToastUtils2.showToast(this, result.getMessage());
            return;
        }
        ClassStudentListData<ClassManageStudent> listData = (ClassStudentListData<ClassManageStudent>) result.getData();
        // Page 1 replaces the list, and later pages are appended.
        if (page == 1) {
            students.clear();
        }
        List<String> uids = new ArrayList<>();
        if (listData != null && listData.getList() != null) {
            students.addAll(listData.getList());
            for (ClassManageStudent student : listData.getList()) {
                uids.add(student.getUid());
            }
        }
        // A page of 20 rows enables the footer and moves page from 1 to 2. A page of 7 disables it
        // and leaves page as it is.
        boolean more = listData != null && listData.getList() != null && listData.getList().size() >= PAGE_SIZE;
        listFooter.setLoadEnable(more);
        if (more) {
            page++;
        }
        adapter.notifyDataSetChanged();
        if (!uids.isEmpty()) {
            // Flowers are asked for only this page's students.
            flowerHelper.loadFlowers(uids);
        }
    }

    public static SwipeMenuItem buildMenuItem(TeacherClassGroupManagerActivity activity, String text, int backgroundColor) {
        // The width is 80 dp in pixels: at density 2.0 that is 160. The text is opaque white.
        return new SwipeMenuItem(activity)
                .setText(text)
                .setTextColor(0xFFFFFFFF)
                .setTextSize(15)
                .setBackgroundColor(backgroundColor)
                .setWidth((int) (80 * activity.getResources().getDisplayMetrics().density))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static void onRightAction(TeacherClassGroupManagerActivity activity) {
        List<String> names = Arrays.asList(activity.getString(R.string.course_class_group_manager),
                activity.getString(R.string.course_class_group_manager_batch));
        // Two entries, the group manager and batch management, handled by ClassGroupMenuListener.
        activity.toolbar.showPopupMenu(activity.toolbar.getRightAction(), names, new ClassGroupMenuListener(activity));
    }

    public static void openGroupManager(TeacherClassGroupManagerActivity activity) {
        ClassGroupListActivity.start(activity, activity.clazzId, activity.courseId, activity.title);
    }

    /** Students are moved into groups in batch on the class's management screen. */
    public static void openBatchManager(TeacherClassGroupManagerActivity activity) {
        TeacherClassManagerActivity.start(activity, activity.clazzId, activity.courseId, activity.title);
    }

    /** The "add group" tip: a new group is named. */
    public static void onActionClick(TeacherClassGroupManagerActivity activity) {
        // The tip is hidden before the name dialog opens.
        hideOverlay(activity);
        openGroupEditor(activity, null);
    }

    public static void onLinkClick(TeacherClassGroupManagerActivity activity) {
        handleAddStudent(activity, null);
    }

    public static void hideOverlay(TeacherClassGroupManagerActivity activity) {
        activity.overlayView.setVisibility(View.GONE);
    }

    public static void handleAddStudent(TeacherClassGroupManagerActivity activity, ClassManageStudent student) {
        // Opens the add-student screen for this course and class.
        Intent intent = new Intent(activity, AddStudentActivity.class);
        intent.putExtra("courseId", activity.courseId);
        intent.putExtra("clazzId", activity.clazzId);
        activity.startActivity(intent);
    }

    /** Lists only the students of the tapped group; back returns to the whole class. */
    public static void openGroupDetail(TeacherClassGroupManagerActivity activity, ClassManageGroup group) {
        activity.currentGroup = group;
        activity.toolbar.setTitle(group.getGroupName());
        // The group rows are emptied at once, and the group's students reload from page 1.
        activity.groups.clear();
        activity.adapter.notifyDataSetChanged();
        loadData(activity, true);
    }

    @Override
    public void onBackPressed() {
        // Inside a group, back returns to the whole class: the title is restored and refresh
        // reloads the group rows and all students.
        if (currentGroup != null) {
            currentGroup = null;
            toolbar.setTitle(title);
            refresh();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Names a new group (null) or renames the given one.
     */
    public static void openGroupEditor(final TeacherClassGroupManagerActivity activity, final ClassManageGroup group) {
        final EditText nameEdit = new EditText(activity);
        if (group != null) {
            // When renaming, the field starts with the current name.
            nameEdit.setText(group.getGroupName());
        }
        new AlertDialog.Builder(activity)
                .setTitle(group == null ? R.string.class_group_add : R.string.common_rename)
                .setView(nameEdit)
                .setNegativeButton(R.string.comment_cancle, null)
                .setPositiveButton(R.string.comment_done, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = nameEdit.getText().toString().trim();
                        // A name that is empty after trimming sends nothing. For a new group,
                        // postGroupAction gets a null group, so no group id is sent.
                        if (name.length() > 0) {
                            activity.postGroupAction(LOADER_GROUP_RENAME, ApiUrls.createInnerGroupUrl(), group, name, null);
                        }
                    }
                }).show();
    }

    public static void showGroupMenu(TeacherClassGroupManagerActivity activity, ClassManageGroup group) {
        // Asks for confirmation, and GroupConfirmListener acts on the done button.
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.grouplist_Dismiss) + " " + group.getGroupName())
                .setNegativeButton(R.string.comment_cancle, null)
                .setPositiveButton(R.string.comment_done, new GroupConfirmListener(activity, group))
                .show();
    }

    public static void deleteGroup(TeacherClassGroupManagerActivity activity, ClassManageGroup group) {
        activity.postGroupAction(LOADER_GROUP_DISMISS, ApiUrls.disMissInnerGroupUrl(), group, null, null);
    }

    /** The groups by name; the one chosen takes the student in. */
    public static void showStudentMenu(TeacherClassGroupManagerActivity activity, ClassManageStudent student) {
        // With no groups there is nothing to move into, so no menu opens and movingStudent is not
        // set.
        if (activity.classInfo == null || activity.classInfo.getGroup() == null || activity.classInfo.getGroup().isEmpty()) {
            return;
        }
        activity.movingStudent = student;
        List<String> names = new ArrayList<>();
        for (ClassManageGroup group : activity.classInfo.getGroup()) {
            names.add(group.getGroupName());
        }
        TextMenuPopup popup = new TextMenuPopup();
        popup.setItems(activity, names);
        popup.itemSelectListener = new ClassGroupNameListener(activity, popup);
        popup.showAtAnchor(activity.recyclerView, android.view.Gravity.CENTER);
    }

    public static void handleMenuItemSelected(TeacherClassGroupManagerActivity activity, String itemText) {
        if (activity.movingStudent == null || activity.classInfo == null) {
            return;
        }
        // The group is matched by name. With duplicate names, the first group gets the student.
        for (ClassManageGroup group : activity.classInfo.getGroup()) {
            if (StringUtils3.isEqual(group.getGroupName(), itemText)) {
                activity.postGroupAction(LOADER_STUDENT_MOVE, ApiUrls.createInnerGroupUrl(), group, group.getGroupName(),
                        activity.movingStudent.getPersonId());
                break;
            }
        }
        // Cleared after every choice, whether or not a group matched.
        activity.movingStudent = null;
    }

    private void postGroupAction(int loaderId, String url, ClassManageGroup group, String name, String personId) {
        Charset utf8 = Charset.forName("utf-8");
        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("courseId", new StringBody(courseId, utf8));
            entity.addPart("classId", new StringBody(clazzId, utf8));
            // The optional parts are added only when given: a new group has no id, and a dismiss
            // sends no name.
            if (group != null) {
                entity.addPart("clsInnerGroupId", new StringBody("" + group.getGroupId(), utf8));
            }
            if (name != null) {
                entity.addPart("name", new StringBody(name, utf8));
            }
            if (personId != null) {
                entity.addPart("personIds", new StringBody(personId, utf8));
            }
        } catch (Exception e) {
            // If building the form fails, nothing is sent and no progress is shown, because
            // startLoader is never reached.
            e.printStackTrace();
            return;
        }
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        startLoader(loaderId, args, entity);
    }

    /** Takes the student out of the class. */
    public static void removeStudent(TeacherClassGroupManagerActivity activity, ClassManageStudent student) {
        Charset utf8 = Charset.forName("utf-8");
        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("courseId", new StringBody(activity.courseId, utf8));
            entity.addPart("classId", new StringBody(activity.clazzId, utf8));
            // Sent as "personId", unlike the "personIds" of a move.
            entity.addPart("personId", new StringBody(student.getPersonId(), utf8));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.deleteStuUrl());
        // On success, onLoadFinished starts refresh.
        activity.startLoader(LOADER_STUDENT_DELETE, args, entity);
    }

    public static void openStudentDetail(TeacherClassGroupManagerActivity activity, ClassManageStudent student) {
        ScoreDialog dialog = new ScoreDialog(activity);
        List<String> scores = new ArrayList<>();
        // Offers 1 to 10 points.
        for (int i = 1; i <= 10; i++) {
            scores.add(String.valueOf(i));
        }
        dialog.setItems(scores);
        dialog.setSelectListener(new StudentNameListener(activity, student));
        dialog.show();
    }

    public static void handleStudentClick(TeacherClassGroupManagerActivity activity, String uid) {
        // Opens the first student with that uid. An unknown uid does nothing.
        for (ClassManageStudent student : activity.students) {
            if (StringUtils3.isEqual(student.getUid(), uid)) {
                openStudentDetail(activity, student);
                return;
            }
        }
    }

    /** The points chosen are added to the student's score shown. */
    public static void updateStudent(TeacherClassGroupManagerActivity activity, ClassManageStudent student, String value) {
        try {
            // For example, "3" on a student with integral 12 gives 15, and addScore rises by 3 as
            // well. Only the objects shown are changed here.
            int points = Integer.parseInt(value.trim());
            student.setAddScore(student.getAddScore() + points);
            student.setIntegral(student.getIntegral() + points);
            activity.adapter.notifyDataSetChanged();
        } catch (NumberFormatException e) {
            // A value that is not a number is shown as a toast instead.
            ToastUtils2.showToast(activity, value);
        }
    }

    public static void handleSort(TeacherClassGroupManagerActivity activity) {
        List<BottomItem> options = new ArrayList<>();
        // The options are, in order: by number, by score, by score falling.
        int[] titles = {R.string.class_student_sort_by_number, R.string.class_student_sort_by_score,
                R.string.class_student_sort_by_score_desc};
        for (int title : titles) {
            BottomItem option = new BottomItem();
            option.setTitle(activity.getString(title));
            options.add(option);
        }
        BottomOptionsWindow window = new BottomOptionsWindow();
        window.setOnSelectListener(new SortOptionListener(activity));
        window.showItems(activity, options, null, false);
        window.showAtBottom(activity.recyclerView);
    }

    public static void setSortByNumberText(TeacherClassGroupManagerActivity activity, String text) {
        activity.numberSortText = text;
    }

    public static void setSortByScoreText(TeacherClassGroupManagerActivity activity, String text) {
        activity.scoreSortText = text;
    }

    public static void setSortByScoreDescText(TeacherClassGroupManagerActivity activity, String text) {
        activity.scoreDescSortText = text;
    }

    /**
     * Orders the students shown: 0 by score rising, 1 by score falling, 2 by student number.
     */
    public static void sortStudents(TeacherClassGroupManagerActivity activity, final int order) {
        Collections.sort(activity.students, new Comparator<ClassManageStudent>() {
            @Override
            public int compare(ClassManageStudent a, ClassManageStudent b) {
                if (order == 2) {
                    // Student numbers are compared as strings, with null as "", so "10" sorts
                    // before "9".
                    String numberA = a.getLoginName() == null ? "" : a.getLoginName();
                    String numberB = b.getLoginName() == null ? "" : b.getLoginName();
                    return numberA.compareTo(numberB);
                }
                // Compared without subtraction. Collections.sort is stable, so equal scores keep
                // their current order.
                int byScore = a.getIntegral() < b.getIntegral() ? -1 : (a.getIntegral() == b.getIntegral() ? 0 : 1);
                // Order 1 reverses the rising score order. Any order other than 1 or 2 sorts
                // rising.
                return order == 1 ? -byScore : byScore;
            }
        });
        activity.adapter.notifyDataSetChanged();
    }

    private class GroupLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        /**
         * Null for the class info and student loads, and the form for every post.
         */
        private final MultipartEntity entity;

        GroupLoaderCallbacks(MultipartEntity entity) {
            this.entity = entity;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // The two-argument loader is used when there is no form to send.
            DataLoader loader = entity == null ? new DataLoader(TeacherClassGroupManagerActivity.this, args)
                    : new DataLoader(TeacherClassGroupManagerActivity.this, args, entity);
            loader.setOnCompleteListener(new TeacherGroupLoadListener(TeacherClassGroupManagerActivity.this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            int id = loader.getId();
            // The finished loader is destroyed so its result is not delivered again, and the next
            // startLoader with this id builds a new one.
            getSupportLoaderManager().destroyLoader(id);
            progressView.setVisibility(View.GONE);
            if (id == LOADER_CLASS_INFO) {
                showClassInfo(result);
            } else if (id == LOADER_STUDENTS) {
                showStudents(result);
            } else {
                // For posts, any message is shown as a toast, and only status 1 reloads the class.
                if (!StringUtils3.isEmpty(result.getMessage())) {
                    ToastUtils2.showToast(TeacherClassGroupManagerActivity.this, result.getMessage());
                }
                if (result.getStatus() == 1) {
                    refresh();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }
}
