/*
 * Hosts ClassTaskFragment for one class and reloads the course through CourseApi with
 * ClassTaskCourseParser and ClassTaskCourseObserver, merging the answer in handleCourse. The
 * toolbar's right action opens a TaskSelectPopup, and selectTask either offers cloud or PC
 * resources, checks certification before the mission library, or shows the invite dialog. Picked
 * resources collect in the shared ResourceSelectionCache. handleResources takes them over and
 * publishResources posts them, with a dialog offering a second try after a failed one. Tapping the
 * title opens a class filter kept in selectedClazzes, and most paths end in refresh, which reloads
 * only when readyCheck allows.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import app.account.api.CourseApi;
import app.bottomwindow.BottomOptionsWindow;
import app.account.verify.CertifyHelper;
import app.common.config.ApiUrls;
import app.common.util.ToastUtils2;
import app.course.attach.PersonalMissionLauncher;
import app.course.attach.ResourceJsonHelper;
import app.course.attach.TaskSelectPopup;
import app.course.data.CourseRepository;
import app.course.data.FolderPicker;
import app.misavio.listener.ClassTaskReadyCheck;
import app.misavio.listener.ClassResourceListener;
import app.misavio.listener.ClassSelectListener;
import com.elnoren.mobile.misavio.SelectClazzPopupWindow;
import app.misavio.listener.ClassTaskCallback;
import app.misavio.listener.ClassTaskCallback2;
import app.misavio.listener.ClassTaskCancelClickListener;
import app.misavio.listener.ClassTaskChooseListener;
import app.misavio.listener.ClassTaskCourseObserver;
import app.misavio.listener.ClassTaskCourseParser;
import app.misavio.listener.ClassTaskFragment;
import app.misavio.listener.ClassTaskListListener;
import app.misavio.listener.ClassTaskListener;
import app.misavio.listener.ClassTaskListener2;
import app.misavio.listener.ClassTaskResourcesListener;
import app.misavio.listener.ClassTaskResultObserver2;
import app.misavio.listener.ClassTaskResultObserver3;
import app.misavio.listener.ClassTaskResultParser;
import app.misavio.listener.ClassTaskToolbarListener;
import app.misavio.listener.CourseSelectHolder;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;
import app.resource.ui.ResourceSelectionCache;
import app.ui.invite.InviteQrDialog;

import com.elnoren.core.BaseActivity;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.misavio.view.ClazzItem;
import app.common.util.StringUtils3;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.model.TaskItem;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The tasks of one class of a course ("clazz", "course", "courseAuthority"), listed by
 * ClassTaskFragment. The right button opens a panel: a task from the personal mission library
 * (after the teacher is certified), resources handed out to the class (picked from the course's
 * cloud folders or uploaded from a computer) or the class's invitation. Closing with
 * RESULT_BACK_TO_CLAZZ_LIST takes the caller back to its class list.
 */
public class ClassTaskActivity extends BaseActivity {

    /**
     * RESULT_BACK_TO_CLAZZ_LIST is set by handleDialogResult when called with false, which does
     * not finish the activity by itself. REQUEST_PICK_RESOURCE is the request code handed to
     * FolderPicker.
     */
    public static final int RESULT_BACK_TO_CLAZZ_LIST = 0x8201;
    public static final int REQUEST_PICK_RESOURCE = 0x8202;

    public Clazz clazz;
    public Course course;
    public CourseAuthority authority;
    public CToolbar toolbar;
    public View loadingView;
    public View progressView;
    public View resultProgressView;
    public ClassTaskFragment taskFragment;
    /**
     * readyCheck is built in the field initializer with this activity, and refresh asks it before
     * reloading.
     */
    public ClassTaskReadyCheck readyCheck = new ClassTaskReadyCheck(this);
    public TaskSelectPopup taskPopup;
    public InviteQrDialog inviteDialog;
    /**
     * Holds the resources last handed to publishResources; handleResources replaces its content.
     */
    public List<Resource> resources = new ArrayList<>();
    public List<ClassTask> tasks = new ArrayList<>();
    public ArrayList<Knowledge> knowledgeList;
    /**
     * The class filter is empty for all classes, holds one entry after selectClazz and any number
     * after applyClazzList.
     */
    public List<Clazz> selectedClazzes = new ArrayList<>();
    /**
     * Set to 0 each time the class popup opens.
     */
    public int dismissState;

    public static View getLoadingView(ClassTaskActivity activity) {
        return activity.loadingView;
    }

    public static View getProgressView(ClassTaskActivity activity) {
        return activity.progressView;
    }

    public static View getResultProgressView(ClassTaskActivity activity) {
        return activity.resultProgressView;
    }

    public static CToolbar getToolbar(ClassTaskActivity activity) {
        return activity.toolbar;
    }

    public static Course getCourseInfo(ClassTaskActivity activity) {
        return activity.course;
    }

    public static Clazz getTaskInfo(ClassTaskActivity activity) {
        return activity.clazz;
    }

    public static Clazz getClazz(ClassTaskActivity activity) {
        return activity.clazz;
    }

    public static ClassTaskFragment getTaskFragment(ClassTaskActivity activity) {
        return activity.taskFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_task);
        // clazz must be present because its name becomes the toolbar title below, and course is
        // needed by loadCourse.
        clazz = getIntent().getParcelableExtra("clazz");
        course = getIntent().getParcelableExtra("course");
        authority = getIntent().getParcelableExtra("courseAuthority");
        toolbar = (CToolbar) findViewById(R.id.toolbar_class_task);
        toolbar.setTitle(clazz.name);
        toolbar.getRightAction().setText(getString(R.string.class_task_more));
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.setOnActionClickListener(new ClassTaskToolbarListener(this));
        toolbar.getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClazzPopup(ClassTaskActivity.this);
            }
        });
        loadingView = findViewById(R.id.loading_class_task);
        progressView = findViewById(R.id.progress_class_task);
        resultProgressView = findViewById(R.id.result_progress_class_task);
        // Both singletons now hold listeners bound to this activity, and onDestroy clears only the
        // resource cache's one.
        ResourceSelectionCache.getInstance().setListener(new ClassTaskResourcesListener(this));
        CourseSelectHolder.getInstance().setCallback(new ClassTaskCallback2(this));
        // The fragment gets all launching extras, and clazz and course are also set on it
        // directly.
        taskFragment = ClassTaskFragment.newInstance(getIntent().getExtras());
        taskFragment.setClazz(clazz);
        taskFragment.setCourse(course);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_class_task, taskFragment).commit();
        loadCourse();
    }

    /**
     * Each call builds a fresh client whose converter decides how the response body becomes the
     * API's result.
     */
    private CourseApi createApi(retrofit2.Converter<okhttp3.ResponseBody, ?> converter) {
        return ClientBuilderFactory.createClientBuilder()
                .baseUrl(CourseApi.baseUrl)
                .converter(converter)
                .create(CourseApi.class);
    }

    private void loadCourse() {
        // Needs a current account, because its puid and the course id form the course info URL.
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        createApi(new ClassTaskCourseParser(this))
                .observeCourse(ApiUrls.courseInfoUrl(course.id, puid))
                .observe(this, new ClassTaskCourseObserver(this));
    }

    /**
     * Loads the class's tasks again.
     */
    public void refresh() {
        // While readyCheck does not allow it, the call is dropped, not queued.
        if (readyCheck.isBackAllowed()) {
            taskFragment.loadTaskList(true);
        }
    }

    public static Course parseCourse(ClassTaskActivity activity, String json) {
        return CourseRepository.parseCourse(json);
    }

    /**
     * {"result":1,"msg":...}: the status and message of an answer, with its text.
     */
    public static Result parseResult(ClassTaskActivity activity, String json) {
        // For example, {"result":0,"msg":"","errorMsg":"full"} gives status 0 with message "full".
        // A missing "result" gives status 0 through optInt, and text that is not JSON gives status
        // 0 with the exception's message. The raw text is kept in every case.
        Result result = new Result();
        result.setRawData(json);
        try {
            JSONObject object = new JSONObject(json);
            result.setStatus(object.optInt("result"));
            String msg = object.optString("msg");
            if (msg.length() == 0) {
                msg = object.optString("errorMsg");
            }
            result.setMessage(msg);
        } catch (Exception e) {
            result.setStatus(0);
            result.setMessage(e.getMessage());
        }
        return result;
    }

    /**
     * The course as loaded keeps the classes it was opened with.
     */
    public static void handleCourse(ClassTaskActivity activity, Course course) {
        // A null course leaves everything as it was.
        if (course == null) {
            return;
        }
        // The old class list is kept only when the new course has none. isMirror is always taken
        // from the old course, whatever the answer says.
        if (course.clazzList == null) {
            course.clazzList = activity.course.clazzList;
        }
        course.isMirror = activity.course.isMirror;
        activity.course = course;
        // The fragment is given the merged course, so it and this activity share one object.
        activity.taskFragment.setCourse(course);
    }

    public static void handleResult(ClassTaskActivity activity, Result result) {
        // The list is refreshed only on status 1, but any non-empty message is shown, success or
        // not.
        if (result.getStatus() == 1) {
            activity.refresh();
        }
        if (result.getMessage() != null && result.getMessage().length() > 0) {
            ToastUtils2.show(activity, result.getMessage());
        }
    }

    public static void handleResult(ClassTaskActivity activity, Resource2<Result> resource) {
        // A resource whose data is null is ignored.
        if (resource.data != null) {
            handleResult(activity, resource.data);
        }
    }

    /**
     * The answer of an upload of the given photos; they are kept no longer once it succeeded.
     */
    public static void handleResult(ClassTaskActivity activity, Result result, ArrayList list) {
        // The list is cleared only on success with a non-null list, so a failed upload keeps the
        // photos.
        if (result.getStatus() == 1 && list != null) {
            list.clear();
        }
        handleResult(activity, result);
    }

    /**
     * A failed answer is shown in a dialog when asked; OK sends the resources again.
     */
    public static void showResult(final ClassTaskActivity activity, Result result, boolean showDialog) {
        // Success, or a caller that asked for no dialog, goes straight to handleResult; only a
        // failure with showDialog true reaches the dialog.
        if (result.getStatus() == 1 || !showDialog) {
            handleResult(activity, result);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(result.getMessage())
                .setNegativeButton(R.string.comment_cancle, new ClassTaskCancelClickListener(activity))
                .setPositiveButton(R.string.comment_done, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK sends the same resources again with firstTry false, which selects
                        // ClassTaskResultObserver2.
                        handleDialogResult(activity, true);
                    }
                }).show();
    }

    /**
     * false only sets RESULT_BACK_TO_CLAZZ_LIST, and closing the activity is left to others.
     */
    public static void handleDialogResult(ClassTaskActivity activity, boolean confirmed) {
        if (confirmed) {
            publishResources(activity, false);
        } else {
            activity.setResult(RESULT_BACK_TO_CLAZZ_LIST);
        }
    }

    public static void onRightAction(ClassTaskActivity activity) {
        // The panel shows rows in this order: two ITEM_TASK rows, then the invite row of type
        // ITEM_LABEL_1.
        List<TaskItem> items = new ArrayList<>();
        items.add(new TaskItem(TaskItem.ItemType.ITEM_TASK.ordinal(), activity.getString(R.string.class_task_from_library), 0));
        items.add(new TaskItem(TaskItem.ItemType.ITEM_TASK.ordinal(), activity.getString(R.string.class_task_add_resource), 0));
        items.add(new TaskItem(TaskItem.ItemType.ITEM_LABEL_1.ordinal(), activity.getString(R.string.class_task_invite), 0));
        activity.taskPopup = new TaskSelectPopup();
        activity.taskPopup.setListener(new ClassTaskListener2(activity));
        activity.taskPopup.show(activity, items, activity.toolbar);
    }

    public static void selectTask(ClassTaskActivity activity, TaskItem item) {
        closeTaskPanel(activity);
        // The add-resource row is matched by title first because it shares ITEM_TASK with the
        // library row. So the library row reaches the certification check, and the invite row, of
        // another type, reaches the else branch.
        if (StringUtils3.isEqual(item.getTitle(), activity.getString(R.string.class_task_add_resource))) {
            BottomOptionsWindow window = new BottomOptionsWindow();
            List<String> options = new ArrayList<>();
            options.add(activity.getString(R.string.choose_from_cloud));
            options.add(activity.getString(R.string.cloud_pc_upload));
            window.showStrings(activity, options);
            window.setOnSelectListener(new ClassTaskChooseListener(activity));
            window.showAtBottom(activity.toolbar);
        } else if (item.getType() == TaskItem.ItemType.ITEM_TASK.ordinal()) {
            // The mission library is reached only through this certification check.
            CertifyHelper.checkCertify(activity, new ClassTaskCallback(activity));
        } else {
            activity.inviteDialog = new InviteQrDialog(activity);
            activity.inviteDialog.setListener(new ClassTaskListener(activity));
            // The dialog is labeled with the class name before it is shown.
            activity.inviteDialog.showCourseName(activity.clazz.name);
            activity.inviteDialog.show();
        }
    }

    public static void closeTaskPanel(ClassTaskActivity activity) {
        // Does nothing when no panel was opened or it is already closed.
        if (activity.taskPopup != null && activity.taskPopup.isShowing()) {
            activity.taskPopup.dismiss();
        }
    }

    /**
     * The teacher is certified: tasks are taken from the personal mission library into the class.
     */
    public static void refreshCertified(ClassTaskActivity activity) {
        // Opens the mission library for this course and class, with an empty string as the third
        // argument.
        PersonalMissionLauncher.launch(activity, activity.course.id, activity.clazz.id, "",
                new ClassTaskListListener(activity));
    }

    public static void updateTasks(ClassTaskActivity activity, List<ClassTask> tasks) {
        // A null list leaves the tasks empty, and the list is reloaded either way.
        activity.tasks.clear();
        if (tasks != null) {
            activity.tasks.addAll(tasks);
        }
        activity.refresh();
    }

    public static void updateCourse(ClassTaskActivity activity, Course course, String clazzId, ArrayList<Knowledge> knowledgeList) {
        // The knowledge list is stored first, then the course goes through the same merge as a
        // loaded course.
        activity.knowledgeList = knowledgeList;
        handleCourse(activity, course);
        activity.refresh();
    }

    public static void openClass(ClassTaskActivity activity, String classId) {
        // The invite dialog closes before the class manager opens with the given class id, the
        // course id and this screen's class name.
        closeInvite(activity);
        TeacherClassManagerActivity.start(activity, classId, activity.course.id, activity.clazz.name);
    }

    public static void closeInvite(ClassTaskActivity activity) {
        if (activity.inviteDialog != null) {
            activity.inviteDialog.dismiss();
        }
    }

    /** Resources from the course's cloud folders are added to the selection. */
    public void chooseFromCloud() {
        // Starts the picker with the course id and name, REQUEST_PICK_RESOURCE and a
        // ClassResourceListener bound to this activity.
        FolderPicker.open(this, "0", course.id, course.name, false, getString(R.string.choose_from_cloud),
                0, 1, false, REQUEST_PICK_RESOURCE, new ClassResourceListener(this));
    }

    /** The course's material page, where files are uploaded from a computer. */
    public static void uploadFromPc(ClassTaskActivity activity) {
        // courseManageUrl is a format template, and the course id is filled into it.
        app.course.data.CourseNavigatorProxy.getInstance().openCourseSection(activity, "", 2,
                String.format(ApiUrls.courseManageUrl(), activity.course.id));
    }

    /** The picked resources join the selection, which is handed to the selection's listener. */
    public static void applyResources(ClassTaskActivity activity, List<Resource> list) {
        // A null list changes nothing. The listener receives the whole selection, including
        // earlier picks, not just the list passed in.
        if (list != null) {
            ResourceSelectionCache.getInstance().addResources(list);
            ResourceSelectionCache.getInstance().getListener()
                    .onResourcesChanged(ResourceSelectionCache.getInstance().getSelectedResources());
        }
    }

    /** The selection is taken over and handed out to the class. */
    public static void handleResources(ClassTaskActivity activity, List<Resource> list) {
        // The previous resources are dropped first. With nothing selected, no request is made and
        // the cache's selection is left untouched.
        activity.resources.clear();
        if (list != null) {
            activity.resources.addAll(list);
        }
        if (!activity.resources.isEmpty()) {
            // The shared selection is cleared before the request, so the resources now live only
            // in this activity's list.
            ResourceSelectionCache.getInstance().clearSelected();
            publishResources(activity, true);
        }
    }

    /**
     * Publishes the resources as activities of the class; a failed first try asks in a dialog
     * whether to send them again, a second try shows its progress and the answer's message.
     */
    public static void publishResources(ClassTaskActivity activity, boolean firstTry) {
        // The resources go as a JSON array along with the course and class ids, and firstTry picks
        // the observer.
        ClientBuilderFactory.createClientBuilder()
                .baseUrl(app.config.ApiUrls.ACTIVITY_URL)
                .converter(new ClassTaskResultParser(activity))
                .create(CourseApi.class)
                .newResourceActive(activity.course.id, activity.clazz.id, ResourceJsonHelper.toJsonArray(activity.resources))
                .observe(activity, firstTry ? new ClassTaskResultObserver3(activity, true) : new ClassTaskResultObserver2(activity));
    }

    /** The title picks which of the course's classes the tasks are shown for ("-100": all of them). */
    public static void showClazzPopup(ClassTaskActivity activity) {
        // Without a course, or with no classes, no popup opens.
        if (activity.course == null || activity.course.clazzList == null || activity.course.clazzList.isEmpty()) {
            return;
        }
        List<ClazzItem> items = new ArrayList<>();
        ClazzItem all = new ClazzItem();
        // The "all classes" row uses -100 as its id and is marked while the filter is empty; each
        // class row is marked when selectedClazzes contains it.
        all.setItemId("-100");
        all.title = activity.getString(R.string.class_task_all_clazz);
        all.select = activity.selectedClazzes.isEmpty();
        items.add(all);
        for (Clazz clazz : activity.course.clazzList) {
            ClazzItem item = new ClazzItem();
            item.setItemId(clazz.id);
            item.title = clazz.name;
            item.select = activity.selectedClazzes.contains(clazz);
            items.add(item);
        }
        SelectClazzPopupWindow popup = new SelectClazzPopupWindow(activity, items,
                SelectClazzPopupWindow.ListType.TYPE_LIST.ordinal());
        // The listener gets its own copy of the class list, so later changes to the course's list
        // do not reach it.
        popup.setSelectListener(new ClassSelectListener(activity, new ArrayList<>(activity.course.clazzList)));
        setDismissState(activity, 0);
        popup.show(activity.toolbar);
    }

    /** Shows the tasks of the picked class of the course. */
    public static void selectClazz(ClassTaskActivity activity, ClazzItem item) {
        if (activity.course == null || activity.course.clazzList == null) {
            return;
        }
        // Only an exact id match changes the filter; an id matching no class leaves the filter and
        // the fragment as they were.
        for (Clazz clazz : activity.course.clazzList) {
            if (StringUtils3.isEqual(clazz.id, item.itemId)) {
                activity.selectedClazzes.clear();
                activity.selectedClazzes.add(clazz);
                activity.taskFragment.setClazz(clazz);
                activity.refresh();
                return;
            }
        }
    }

    public static void resetClazzFilter(ClassTaskActivity activity) {
        activity.selectedClazzes.clear();
        // Returns the fragment to the class the screen was opened with.
        activity.taskFragment.setClazz(activity.clazz);
        activity.refresh();
    }

    public static void applyClazzList(ClassTaskActivity activity, List clazzes) {
        activity.selectedClazzes.clear();
        // Items that are not a Clazz are skipped. Unlike selectClazz, the fragment's class is not
        // changed here.
        for (Object clazz : clazzes) {
            if (clazz instanceof Clazz) {
                activity.selectedClazzes.add((Clazz) clazz);
            }
        }
        activity.refresh();
    }

    public static void setDismissState(ClassTaskActivity activity, int state) {
        activity.dismissState = state;
    }

    @Override
    protected void onDestroy() {
        // Without this, the shared cache would keep a listener bound to this destroyed activity.
        ResourceSelectionCache.getInstance().setListener(null);
        super.onDestroy();
    }
}
