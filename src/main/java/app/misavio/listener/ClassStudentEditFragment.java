/*
 * A fragment that manages class members in one of three modes read from its arguments: adding
 * students to a group, batch editing a group, or viewing a whole class with its groups. Data
 * arrives through LoaderManager loaders, and each loader id selects a handler in
 * StudentLoaderCallbacks.onLoadFinished. The page loader reads 20 students at a time and passes
 * back the server's last person id as the cursor for the next page. selectedStudents, which helper
 * listeners reach through the static accessors, controls whether the bottom and right buttons are
 * enabled, and its ids are comma-joined into multipart posts. Any successful change sets
 * resultChanged, so leaving the screen reports RESULT_OK to the host activity.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.ClassStudentListData;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageInfo;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.ui.ClassManageChooseGroupActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.ListFooter;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import app.common.config.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.search.BaseFragment;
import ui.popup.GsonHelper;

@NBSInstrumented
public class ClassStudentEditFragment
        extends BaseFragment {

    public static final String MODE_KEY = "mode";

    public static final int MODE_ADD_STUDENT = 1;

    public static final int MODE_BATCH_EDIT = 2;

    public static final int MODE_CLASS_MEMBERS = 3;

    /**
     * Request code for the group chooser. It shares 65280 with LOADER_STUDENT_PAGE without
     * conflict, because activity request codes and loader ids are separate id spaces.
     */
    public static final int REQUEST_CHOOSE_GROUP = 65280;

    /**
     * onLoadFinished dispatches on these loader ids, so each request kind must keep an id that no
     * other loader here uses.
     */
    public static final int LOADER_GROUP_MEMBERS = 65281;

    public static final int LOADER_ALL_STUDENTS = 65282;

    public static final int LOADER_DISBAND_GROUP = 65283;

    public static final int LOADER_ADD_PERSONS = 65284;

    public static final int LOADER_STUDENT_PAGE = 65280;

    /**
     * Sent with every page request. The server's page count, not this value, decides when the
     * footer stops offering more.
     */
    public static final int PAGE_SIZE = 20;

    public View bottomView;

    public View leftButton;

    public TextView titleView;

    public Button rightButton;

    public ListView listView;

    public TextView emptyMessageView;

    public View waitView;

    public TextView deleteButton;

    public TextView groupButton;

    public View reloadView;

    public ListFooter footer;

    /**
     * One of the MODE_ constants. Any other value passes readArguments if class and course are
     * present, but then no mode-specific UI or loading runs.
     */
    public int mode;

    /**
     * The page number the server last reported. A value below 1 means no page is loaded yet, which
     * makes loadStudents start again from page 1.
     */
    public int currentPage;

    /**
     * The cursor from the last page response, sent back to fetch the next page.
     */
    public String lastPersonId;

    public Clazz clazz;

    public Course course;

    public ClassManageInfo classInfo;

    /**
     * Required in add and batch modes. A group id of 0 changes the group button label and, in
     * batch mode, the empty message.
     */
    public ClassManageGroup group;

    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    public List<ClassManageStudent> students = new ArrayList<ClassManageStudent>();

    /**
     * In class mode the first entry is a type-1 divider placed ahead of the server's groups.
     */
    public List<ClassManageGroup> groups = new ArrayList<ClassManageGroup>();

    public ClassManageAdapter adapter;

    public List<ClassManageStudent> selectedStudents = new ArrayList<ClassManageStudent>();

    public boolean resultChanged;

    public ClassManageAdapter.ClassManageListener adapterListener = new ClassManageSelectionListener(this);

    public static ClassStudentEditFragment newInstance(Bundle arguments) {
        ClassStudentEditFragment fragment = new ClassStudentEditFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Only a confirmed group choice counts. Add mode just records the change. Batch and class
     * modes clear the selection and reload page 1 of students.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CHOOSE_GROUP && resultCode == Activity.RESULT_OK) {
            resultChanged = true;
            if (isBatchMode() || isClassMode()) {
                refreshGroup();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back always closes the host activity through finishWithResult, so the host learns
        // whether anything changed.
        finishWithResult();
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing or incomplete arguments close the activity and return no view, so nothing below
        // runs with a null class, course or group.
        if (!readArguments()) {
            getActivity().finish();
            return null;
        }
        View v = inflater.inflate(R.layout.fragment_class_manage_choose_edit_students, null);
        // bindViews must come before updateUi, which uses the views and builds the adapter and
        // footer that the loader handlers rely on later.
        bindViews(v);
        updateUi();
        setupClickListeners();
        loadInitialData();
        return v;
    }

    private void bindViews(View v) {
        leftButton = v.findViewById(R.id.btnLeft);
        titleView = v.findViewById(R.id.tvTitle);
        rightButton = v.findViewById(R.id.btnRight);
        listView = v.findViewById(R.id.lvList);
        emptyMessageView = v.findViewById(R.id.tvEmptyMessage);
        emptyMessageView.setVisibility(View.GONE);
        waitView = v.findViewById(R.id.pbWait);
        waitView.setVisibility(View.GONE);
        bottomView = v.findViewById(R.id.llBottomView);
        deleteButton = v.findViewById(R.id.tvDelete);
        deleteButton.setVisibility(View.GONE);
        groupButton = v.findViewById(R.id.tvGroup);
        reloadView = v.findViewById(com.fanzhou.R.id.reload);
        reloadView.setVisibility(View.GONE);
    }

    private void loadInitialData() {
        // Add and batch modes page students directly. Class mode first fetches class details, and
        // those details decide whether students are paged.
        if (isAddMode() || isBatchMode()) {
            loadStudents(true);
        } else if (isClassMode()) {
            loadAllStudents();
        }
    }

    private void loadAllStudents() {
        waitView.setVisibility(View.VISIBLE);
        reloadView.setVisibility(View.GONE);
        // initLoader with an existing id would reuse the old loader and its cached result.
        // Destroying it first forces a fresh request with the new arguments.
        getLoaderManager().destroyLoader(LOADER_ALL_STUDENTS);
        String apiUrl = ApiUrls.fetchClsDetailUrl(course.id, clazz.id, "t");
        Bundle args = new Bundle();
        args.putString("apiUrl", apiUrl);
        getLoaderManager().initLoader(LOADER_ALL_STUDENTS, args, new StudentLoaderCallbacks());
    }

    private void setupClickListeners() {
        leftButton.setOnClickListener(new ButtonClickListener());
        rightButton.setOnClickListener(new ButtonClickListener());
        deleteButton.setOnClickListener(new ButtonClickListener());
        groupButton.setOnClickListener(new ButtonClickListener());
        listView.setOnScrollListener(new ListScrollListener(this));
    }

    private void setupFooter() {
        footer = new ListFooter(getActivity());
        footer.setOnLoadMoreListener(new FooterLoadMoreListener(this));
        // Loading starts disabled. handleStudentListResult enables it once the first page reports
        // its page count.
        footer.setLoadEnable(false);
        // The footer is added here, before updateUi calls listView.setAdapter.
        listView.addFooterView(footer);
    }

    private void updateUi() {
        // Group id 0 gets the sub-group label. Every other group, or no group at all, gets the
        // move label.
        if (group != null && group.getGroupId() == 0) {
            groupButton.setText(getResources().getString(R.string.class_manage_sub_group));
        } else {
            groupButton.setText(getResources().getString(com.fanzhou.R.string.common_move));
        }
        if (isAddMode()) {
            titleView.setText("添加组员");
            rightButton.setText(getString(com.fanzhou.R.string.finish));
            updateSubmitButton();
            rightButton.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.GONE);
        } else if (isBatchMode()) {
            titleView.setText(com.fanzhou.R.string.common_batch_edit);
            rightButton.setVisibility(View.GONE);
            bottomView.setVisibility(View.VISIBLE);
            updateBatchButtons();
        } else if (isClassMode()) {
            titleView.setText(classInfo.getClazzName());
            rightButton.setVisibility(View.GONE);
            bottomView.setVisibility(View.VISIBLE);
            updateBatchButtons();
        }
        // The adapter receives the groups and students lists by reference. The handlers later
        // refill these same lists.
        adapter = new ClassManageAdapter(getActivity(), groups, students);
        adapter.setListener(adapterListener);
        setupFooter();
        listView.setAdapter(adapter);
    }

    /**
     * Returns false when there are no arguments, when add or batch mode has no group, when class
     * mode has no classInfo, or when the class or course is missing.
     */
    private boolean readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return false;
        }
        clazz = args.getParcelable("class");
        course = args.getParcelable("course");
        classInfo = args.getParcelable("classInfo");
        mode = args.getInt(MODE_KEY);
        if (isAddMode() || isBatchMode()) {
            group = args.getParcelable("group");
            if (group == null) {
                return false;
            }
        } else {
            if (isClassMode() && classInfo == null) {
                return false;
            }
        }
        return clazz != null && course != null;
    }

    private boolean isAddMode() {
        return mode == MODE_ADD_STUDENT;
    }

    private boolean isClassMode() {
        return mode == MODE_CLASS_MEMBERS;
    }

    private boolean isBatchMode() {
        return mode == MODE_BATCH_EDIT;
    }

    /**
     * reset, or no page loaded yet (currentPage below 1), starts at page 1 and shows the spinner;
     * otherwise asks for currentPage + 1. Page 1, or a null or empty lastPersonId, sends "0".
     */
    void loadStudents(boolean reset) {
        reloadView.setVisibility(View.GONE);
        // Destroying the old page loader stops initLoader from handing back a previous page for
        // the new URL.
        getLoaderManager().destroyLoader(LOADER_STUDENT_PAGE);
        boolean forceLoad = reset || currentPage < 1;
        int page = forceLoad ? 1 : currentPage + 1;
        String lastPersonId = forceLoad || StringUtils3.isEmpty(this.lastPersonId) ? "0" : this.lastPersonId;
        String apiUrl;
        if (forceLoad) {
            waitView.setVisibility(View.VISIBLE);
        }
        // Batch mode, and any mode that is neither add nor class, filters by the edited group's
        // id. Add and class modes send 0. For example, batch editing group 7 with currentPage 2
        // asks for page 3 of group 7.
        if (!isAddMode() && !isClassMode()) {
            apiUrl = ApiUrls.classPersonPageUrl(course.id, clazz.id, group.getGroupId(), page, PAGE_SIZE, 0, lastPersonId);
        } else {
            apiUrl = ApiUrls.classPersonPageUrl(course.id, clazz.id, 0, page, PAGE_SIZE, 0, lastPersonId);
        }
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", apiUrl);
        getLoaderManager().initLoader(LOADER_STUDENT_PAGE, bundle, new StudentLoaderCallbacks());
    }

    /**
     * One callback type serves every loader. entity carries the multipart body for posts, and
     * group records which group a disband targets.
     */
    private class StudentLoaderCallbacks
            implements LoaderManager.LoaderCallbacks<Result> {
        ClassManageGroup group;
        MultipartEntity entity;

        StudentLoaderCallbacks() {
        }

        StudentLoaderCallbacks(MultipartEntity entity) {
            this.entity = entity;
        }

        StudentLoaderCallbacks(MultipartEntity entity, ClassManageGroup group) {
            this.entity = entity;
            this.group = group;
        }

        @NonNull
        @Override
        public Loader<Result> onCreateLoader(int id, @Nullable Bundle args) {
            DataLoader loader;
            // Page and class-detail loaders are plain reads. Every other id posts the entity that
            // its caller built.
            if (id != LOADER_STUDENT_PAGE && id != LOADER_ALL_STUDENTS) {
                loader = new DataLoader(getActivity(), args, entity);
            } else {
                loader = new DataLoader(getActivity(), args);
            }
            loader.setOnCompleteListener(loadCompleteListener);
            return loader;
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Result> loader, Result result) {
            int id = loader.getId();
            // The finished loader is destroyed so that a later initLoader with this id, or a
            // configuration change, does not deliver this result again.
            getLoaderManager().destroyLoader(id);
            // The spinner is hidden for every outcome, failures included.
            waitView.setVisibility(View.GONE);
            if (id == LOADER_STUDENT_PAGE) {
                handleStudentListResult(result);
            } else if (id == LOADER_GROUP_MEMBERS) {
                handleAddResult(result);
            } else if (id == LOADER_ALL_STUDENTS) {
                handleClassInfoResult(result);
            } else if (id == LOADER_DISBAND_GROUP) {
                handleDisbandResult(result, group);
            } else if (id == LOADER_ADD_PERSONS) {
                // The reply to the addStudents post is handled here.
                handleMoveResult(result);
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Result> loader) {

        }
    }

    public DataLoader.OnCompleteListener loadCompleteListener = new LoaderCompleteListener(this);

    /**
     * Fills status, data and message on the given Result from its raw JSON. A blank body leaves
     * the Result untouched. Status 1 parses data, and any other status copies msg into the
     * message. Parse exceptions are swallowed, so whatever fields were set before the failure are
     * kept.
     */
    void parseStudentListResult(Result result) {
        String rawData = result.getRawData();
        if (StringUtils3.isBlank(rawData)) {
            return;
        }
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(rawData);
            int jsonResult = object.optInt("result");
            result.setStatus(jsonResult);
            if (jsonResult == 1) {
                String data = object.optString("data");
                // Builds the generic type ClassStudentListData<ClassManageStudent> so that Gson
                // creates list elements of the right class.
                ParameterizedType ptzType = DataParser.type(ClassStudentListData.class, ClassManageStudent.class);
                Gson gson = GsonHelper.getGson();
                // A non-null Gson is passed through the instrumentation wrapper's fromJson.
                result.setData((ClassStudentListData) (!(gson instanceof Gson) ? gson.fromJson(data, ptzType)
                        : NBSGsonInstrumentation.fromJson(gson, data, ptzType)));
                // Absent data becomes an empty list object, so handleStudentListResult does not
                // stop at its null check on success.
                if (result.getData() == null) {
                    result.setData(new ClassStudentListData<>());
                }
            } else {
                result.setMessage(object.optString("msg"));
            }
        } catch (Exception e) {
        }
    }

    private void handleClassInfoResult(Result result) {
        // A failed status or missing data is ignored without a message. The spinner is already
        // hidden and the lists stay as they were.
        if (result.getStatus() != 1) {
            return;
        }
        classInfo = (ClassManageInfo) result.getData();
        if (classInfo == null) {
            return;
        }
        List<ClassManageGroup> list = classInfo.getGroup();
        // Groups are replaced only when the response has some. For example, 2 groups become 3
        // entries with the divider. An empty group list leaves the earlier groups in place.
        if (list != null && !list.isEmpty()) {
            groups.clear();
            ClassManageGroup divider = new ClassManageGroup();
            divider.setType(1);
            groups.add(divider);
            groups.addAll(list);
        }
        // A positive count starts a fresh page load. Otherwise the students are cleared and the
        // empty view is updated here, because no page reply will follow.
        if (classInfo.getStudentCount() > 0) {
            loadStudents(true);
        } else {
            students.clear();
            updateEmptyView();
            adapter.notifyDataSetChanged();
        }
    }

    private void handleStudentListResult(Result result) {
        if (result.getStatus() == 1) {
            ClassStudentListData listData = (ClassStudentListData) result.getData();
            if (listData == null) {
                return;
            }
            // Storing the echoed page and cursor is what lets a later loadStudents(false) request
            // page currentPage + 1 after lastPersonId.
            currentPage = listData.getPage();
            lastPersonId = listData.getLastClazzPersonId();
            List<ClassManageStudent> list = listData.getList();
            // Page 1 or lower replaces the list, and later pages append to it. In class mode a
            // type-1 divider heads the students only when the first page has entries.
            if (currentPage <= 1) {
                students.clear();
                if (isClassMode() && list != null && !list.isEmpty()) {
                    ClassManageStudent divider = new ClassManageStudent();
                    divider.setType(1);
                    students.add(divider);
                }
            }
            if (list != null) {
                students.addAll(list);
            }
            updateEmptyView();
            adapter.notifyDataSetChanged();
            // For example, page 1 of 3 enables loading, shows the footer and offers more. Page 3
            // of 3 shows no more.
            if (currentPage < listData.getPageCount()) {
                footer.setLoadEnable(true);
                if (currentPage <= 1) {
                    footer.show();
                }
                footer.showLoadMore();
            } else {
                footer.setLoadEnable(true);
                footer.showNoMore();
            }
        } else {
            // On failure the reload view is shown with a click listener attached, the footer
            // offers loading again, and the server message appears as a toast.
            reloadView.setVisibility(View.VISIBLE);
            reloadView.setOnClickListener(new ViewActionClickListener(this));
            footer.showLoadMore();
            ToastUtils2.showText(getActivity(), result.getMessage());
        }
    }

    private void handleMoveResult(Result result) {
        if (result.getStatus() == 1) {
            resultChanged = true;
            // Batch mode reloads the group's first page and class mode refreshes the class
            // details. Add mode only records the change.
            if (isBatchMode()) {
                refreshGroup();
            } else if (isClassMode()) {
                refreshAll();
            }
        } else {
            ToastUtils2.showText(getContext(), result.getMessage());
        }
    }

    private void handleDisbandResult(Result result, ClassManageGroup targetGroup) {
        if (result.getStatus() == 1) {
            resultChanged = true;
            // The disbanded group is removed locally by id and the server is not asked again. Only
            // the first matching entry is removed.
            if (targetGroup != null) {
                removeGroupFromList(targetGroup);
                updateEmptyView();
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils2.showText(getContext(), result.getMessage());
        }
    }

    private void removeGroupFromList(ClassManageGroup group) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getGroupId() == group.getGroupId()) {
                groups.remove(i);
                break;
            }
        }
    }

    private void handleAddResult(Result result) {
        if (result.getStatus() == 1) {
            resultChanged = true;
            ToastUtils2.showText(getActivity(), "添加成功");
            // Add mode closes right away with RESULT_OK, because resultChanged is already set. The
            // other modes only show the toast.
            if (isAddMode()) {
                finishWithResult();
            } else if (isBatchMode()) {

            } else if (isClassMode()) {
            }
        } else {
            ToastUtils2.showText(getActivity(), result.getMessage());
        }
    }

    private void finishWithResult() {
        // RESULT_OK is reported once any successful change has occurred during this screen's life;
        // otherwise RESULT_CANCELED.
        if (resultChanged) {
            getActivity().setResult(Activity.RESULT_OK);
        } else {
            getActivity().setResult(Activity.RESULT_CANCELED);
        }
        getActivity().finish();
    }

    void refreshAll() {
        // The selection is cleared before reloading so that entries from the old list do not stay
        // selected. The buttons then show as disabled.
        selectedStudents.clear();
        updateBatchButtons();
        loadAllStudents();
    }

    private void refreshGroup() {
        selectedStudents.clear();
        updateBatchButtons();
        loadStudents(true);
    }

    /**
     * Has no effect in add mode, which has no bottom bar. With nothing selected, both buttons are
     * greyed out and not clickable. With any selection, delete turns red, move turns blue, and
     * both become clickable.
     */
    void updateBatchButtons() {
        if (isBatchMode() || isClassMode()) {
            if (selectedStudents.isEmpty()) {
                deleteButton.setTextColor(Color.parseColor("#999999"));
                groupButton.setTextColor(Color.parseColor("#999999"));
                deleteButton.setBackgroundColor(Color.parseColor("#f7f7f7"));
                groupButton.setBackgroundColor(Color.parseColor("#f7f7f7"));
                deleteButton.setClickable(false);
                groupButton.setClickable(false);
            } else {
                deleteButton.setTextColor(getResources().getColor(R.color.white));
                groupButton.setTextColor(getResources().getColor(R.color.white));
                deleteButton.setBackgroundColor(Color.parseColor("#fb362d"));
                groupButton.setBackgroundColor(Color.parseColor("#74a3e0"));
                deleteButton.setClickable(true);
                groupButton.setClickable(true);
            }
        }
    }

    /**
     * For example, with 3 selected students the button shows the finish text followed by (3) in
     * blue and becomes clickable. With none selected it is grey and not clickable.
     */
    void updateSubmitButton() {
        if (isAddMode()) {
            if (selectedStudents.isEmpty()) {
                rightButton.setTextColor(Color.parseColor("#b3b3b3"));
                rightButton.setText(getString(com.fanzhou.R.string.finish));
                rightButton.setClickable(false);
            } else {
                rightButton.setTextColor(Color.parseColor("#0099FF"));
                rightButton.setText(getString(com.fanzhou.R.string.finish) +
                        "(" + selectedStudents.size() + ")");
                rightButton.setClickable(true);
            }
        }
    }

    private void updateEmptyView() {
        // The message appears only when both lists are empty. In add mode it is the
        // no-extra-member text, and in batch mode for group id 0 as well; every other case gets
        // the no-member text.
        if (students.isEmpty() && groups.isEmpty()) {
            if (isAddMode()) {
                emptyMessageView.setText(R.string.class_manager_class_group_no_extra_member);
            } else if (isBatchMode() && group != null && group.getGroupId() == 0) {
                emptyMessageView.setText(R.string.class_manager_class_group_no_extra_member);
            } else {
                emptyMessageView.setText(R.string.class_manager_class_group_no_member);
            }
            emptyMessageView.setVisibility(View.VISIBLE);
        } else {
            emptyMessageView.setVisibility(View.GONE);
        }
    }

    void confirmDisbandGroup(ClassManageGroup group) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setMessage("确定解散该分组?");
        dialog.setOkButton(getString(com.fanzhou.R.string.comment_ok), new GroupDeleteDialogListener(this, group))
                .setCancelButton(getString(R.string.comment_cancle), null);
        dialog.show();
    }

    void requestDisbandGroup(ClassManageGroup group) {
        try {
            waitView.setVisibility(View.VISIBLE);
            getLoaderManager().destroyLoader(LOADER_DISBAND_GROUP);
            Bundle args = new Bundle();
            String apiUrl = ApiUrls.disMissInnerGroupUrl();
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("courseId", new StringBody(course.id, Charset.forName("utf-8")));
            entity.addPart("classId", new StringBody(clazz.id, Charset.forName("utf-8")));
            entity.addPart("clsInnerGroupId", new StringBody("" + group.getGroupId(), Charset.forName("utf-8")));
            args.putString("apiUrl", apiUrl);
            // The group is passed to the callbacks so that, once the reply arrives, the handler
            // removes the right row.
            getLoaderManager().initLoader(LOADER_DISBAND_GROUP, args, new StudentLoaderCallbacks(entity, group));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @NBSInstrumented
    private class ButtonClickListener
            implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int id = v.getId();
            if (id == R.id.btnLeft) {
                finishWithResult();
            } else if (id == R.id.btnRight) {
                // The right button is visible only in add mode. It posts the selection to the
                // current group.
                moveStudentsToGroup();
            } else if (id == R.id.tvDelete) {
                confirmDeleteStudents();
            } else if (id == R.id.tvGroup) {
                startChooseGroup();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    private void confirmDeleteStudents() {
        // Does nothing when no student is selected.
        if (selectedStudents.isEmpty()) {
            return;
        }
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setMessageResId(R.string.course_delete_student_message);
        dialog.setOkButton(getString(R.string.common_delete), new DialogConfirmListener(this))
                .setCancelButton(getString(R.string.comment_cancle), null);
        dialog.show();
    }

    /**
     * 批量转到分组
     */
    private void moveStudentsToGroup() {
        getLoaderManager().destroyLoader(LOADER_GROUP_MEMBERS);
        try {
            String apiUrl = ApiUrls.updateGroupUrl();
            Bundle args = new Bundle();
            MultipartEntity entity = new MultipartEntity();
            // Uses uids, not person ids, for this post.
            String uids = joinUids();
            entity.addPart("courseId", new StringBody(course.id, Charset.forName("utf-8")));
            entity.addPart("classId", new StringBody(clazz.id, Charset.forName("utf-8")));
            entity.addPart("userId", new StringBody(uids, Charset.forName("utf-8")));
            // The target is the group this screen is editing.
            entity.addPart("groupId", new StringBody("" + group.getGroupId(), Charset.forName("utf-8")));
            args.putString("apiUrl", apiUrl);
            getLoaderManager().initLoader(LOADER_GROUP_MEMBERS, args, new StudentLoaderCallbacks(entity));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void startChooseGroup() {
        // Does nothing when no student is selected. The chooser's answer returns through
        // onActivityResult with REQUEST_CHOOSE_GROUP.
        if (selectedStudents.isEmpty()) {
            return;
        }
        // start choose group.
        Bundle args = new Bundle();
        args.putParcelable("class", clazz);
        args.putParcelable("course", course);
        args.putParcelable("group", group);
        args.putString("userId", joinUids());
        ClassManageChooseGroupActivity.start(getActivity(), args, REQUEST_CHOOSE_GROUP);
    }

    /**
     * Joins the uids with commas, with no trailing separator. For example, a, b and c give
     * "a,b,c". An empty selection gives "".
     */
    private String joinUids() {
        if (selectedStudents.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder(selectedStudents.get(0).getUid());
        if (selectedStudents.size() > 1) {
            for (int i = 1; i < selectedStudents.size(); i++) {
                sb.append(",").append(selectedStudents.get(i).getUid());
            }
        }
        return sb.toString();
    }

    /**
     * Posts the selected person ids to the deleteStuUrl endpoint with the spinner shown.
     * handleMoveResult processes the reply.
     */
    void addStudents() {
        try {
            getLoaderManager().destroyLoader(LOADER_ADD_PERSONS);
            String apiUrl = ApiUrls.deleteStuUrl();
            Bundle args = new Bundle();
            args.putString("apiUrl", apiUrl);
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("courseId", new StringBody(course.id, Charset.forName("utf-8")));
            entity.addPart("classId", new StringBody(clazz.id, Charset.forName("utf-8")));
            String ids = joinPersonIds();
            entity.addPart("personId", new StringBody(ids, Charset.forName("utf-8")));
            waitView.setVisibility(View.VISIBLE);
            getLoaderManager().initLoader(LOADER_ADD_PERSONS, args, new StudentLoaderCallbacks(entity));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same comma-joining as joinUids, applied to person ids.
     */
    private String joinPersonIds() {
        if (selectedStudents.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder(selectedStudents.get(0).getPersonId());
        if (selectedStudents.size() > 1) {
            for (int i = 1; i < selectedStudents.size(); i++) {
                sb.append(",").append(selectedStudents.get(i).getPersonId());
            }
        }
        return sb.toString();
    }

    /**
     * These static accessors let the package's listener classes read this fragment's state and
     * call its methods.
     */
    public static ClassManageInfo getClassInfo(ClassStudentEditFragment fragment) {
        return fragment.classInfo;
    }

    public static List<ClassManageStudent> getSelectedStudents(ClassStudentEditFragment fragment) {
        return fragment.selectedStudents;
    }

    public static ClassManageAdapter getAdapter(ClassStudentEditFragment fragment) {
        return fragment.adapter;
    }

    public static ListFooter getFooter(ClassStudentEditFragment fragment) {
        return fragment.footer;
    }

    public static ListView getListView(ClassStudentEditFragment fragment) {
        return fragment.listView;
    }

    public static void invokeConfirmDisband(ClassStudentEditFragment fragment, ClassManageGroup group) {
        fragment.confirmDisbandGroup(group);
    }

    public static void invokeDisbandGroup(ClassStudentEditFragment fragment, ClassManageGroup group) {
        fragment.requestDisbandGroup(group);
    }

    public static void invokeUpdateSubmitButton(ClassStudentEditFragment fragment) {
        fragment.updateSubmitButton();
    }

    public static void invokeUpdateBatchButtons(ClassStudentEditFragment fragment) {
        fragment.updateBatchButtons();
    }

    public static void invokeAddStudents(ClassStudentEditFragment fragment) {
        fragment.addStudents();
    }

    public static void invokeLoadStudents(ClassStudentEditFragment fragment, boolean reset) {
        fragment.loadStudents(reset);
    }

    public static void invokeParseResponse(ClassStudentEditFragment fragment, Result result) {
        fragment.parseStudentListResult(result);
    }

    public static void invokeRefreshAll(ClassStudentEditFragment fragment) {
        fragment.refreshAll();
    }
}
