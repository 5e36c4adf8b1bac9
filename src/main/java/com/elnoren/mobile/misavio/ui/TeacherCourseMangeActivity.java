/*
 * Runs a teacher's management screen for one course. onCreate reads the course and authority
 * extras, builds a fixed header of six entries and six list rows, then starts loading the course,
 * its teaching data and the teacher's authorities. The listener, observer, parser and callback
 * objects created here are all handed the activity. The public static methods and accessors take
 * the activity as their first argument and work on its public fields. Changes made on other
 * screens come back through onActivityResult, and changes sent from here come back through server
 * answers; both set changed and reload. finish turns changed and deleted into the result intent
 * returned to the caller.
 */
package com.elnoren.mobile.misavio.ui;

import app.misavio.listener.CourseAuthorityLoader;
import app.misavio.listener.CourseManageHeaderListener;
import app.misavio.listener.TeacherCourseItemClickListener;
import app.misavio.listener.TeacherCourseMenuListener2;
import app.misavio.listener.TeacherCourseStateObserver;
import app.widget.swipe.SwipeMenuClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import app.account.api.CourseApi;
import app.bottomwindow.BottomOptionsWindow;
import app.common.config.ApiUrls;
import app.common.util.ToastUtils2;
import app.course.data.CourseNavigatorProxy;
import app.course.data.CourseRepository;
import app.misavio.listener.AuthorityObserver;
import app.misavio.listener.CourseAuthorityParser;
import app.misavio.listener.CourseManageListener;
import app.misavio.listener.CourseManageSwipeMenuCreator;
import app.misavio.listener.CourseMoocSwitchObserver;
import app.misavio.listener.CourseMoocSwitchParser;
import app.misavio.listener.CourseObserver;
import app.misavio.listener.CourseResponseConverter;
import app.misavio.listener.CourseResultParser;
import app.misavio.listener.CourseTeacherCallback;
import app.misavio.listener.DeleteCourseConfirmListener;
import app.misavio.listener.DialogDismissListener;
import app.misavio.listener.DismissCourseManageDialogListener;
import app.misavio.listener.DismissDialogListener6;
import app.misavio.listener.TeacherCourseHeaderListener;
import app.misavio.listener.TeacherCourseManageCallback;
import app.misavio.listener.TeacherCourseManageObserver;
import app.misavio.listener.TeacherCourseManageResponseParser;
import app.misavio.listener.TeacherCourseMenuListener;
import app.misavio.listener.TeacherCourseResultObserver;
import app.misavio.listener.ToolbarBackListener;
import app.net.resource.ClientBuilderFactory;
import app.resource.ui.MyCourseManager;

import com.elnoren.core.BaseActivity;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.aphone.ui.course.CourseManageFooter;
import com.elnoren.misavio.aphone.ui.course.TeacherCourseKnowledgeActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.common.view.BottomItem;
import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.CourseTeacher;
import com.elnoren.mobile.misavio.model.HeaderItem;
import com.elnoren.mobile.misavio.model.TeacherCourseManageResponse;
import com.elnoren.mobile.misavio.view.TeacherCourseHeader;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.popup.GsonHelper;

/**
 * A teacher's management of one course ("course", "authority"): the course's header entries
 * (chapters, classes, notices, settings, clone), its rows (details, introduction, teachers,
 * clone) and the footer that switches the course's teaching material. Teacher rows are set or
 * taken out of the course from their swipe menu. The result is OK once something was changed.
 */
public class TeacherCourseMangeActivity extends BaseActivity {

    /**
     * Row types stored on each CourseManageItem and compared in handleItemClick. buildItems
     * creates rows of six of them.
     */
    public static final int TYPE_COURSE_DETAIL = 17920;
    public static final int TYPE_COURSE_INTRODUCTION = 17921;
    public static final int TYPE_TEAM_TEACHER = 17922;
    public static final int TYPE_TEAM_ASSISTANT = 17923;
    public static final int TYPE_COURSE_DELETE = 17924;
    public static final int TYPE_COURSE_TEACHER = 17925;
    public static final int TYPE_COURSE_SERIAL_NUMBER = 17926;
    public static final int TYPE_COURSE_CLONE = 17927;
    /**
     * Request codes: REQUEST_CLAZZ_LIST goes with CourseClazzListActivity.start and
     * REQUEST_INTRODUCE with the introduction screen, and onActivityResult matches on both.
     */
    public static final int REQUEST_CLAZZ_LIST = 34963;
    public static final int REQUEST_INTRODUCE = 34964;

    /**
     * The course being managed. It is replaced by showCourse and by the introduction screen's
     * result, and sent back by finish. It is null when the extra is missing, in which case nothing
     * is loaded.
     */
    public Course course;
    /**
     * Holds the same object as course after onCreate and after showCourse.
     */
    public Course courseInfo;
    /**
     * The first class of the intent's course, or null when it has none. Reloads and publish
     * settings use it.
     */
    public Clazz currentClazz;
    /**
     * Starts as the intent's authority and is replaced by the first entry of a non-empty
     * authorities answer.
     */
    public CourseAuthority authority;
    public List<CourseAuthority> authorities;
    /**
     * The list rows, shared with the adapter, which is given this same list object.
     */
    public List<CourseManageItem> items = new ArrayList<>();
    public CourseManageAdapter adapter;
    public SwipeRecyclerView recyclerView;
    public CToolbar toolbar;
    public View loadingView;
    public TeacherCourseHeader header;
    public CourseManageFooter footer;
    /**
     * Header entries whose positions decide which action openItem runs.
     */
    public List<HeaderItem> headerItems = new ArrayList<>();
    public boolean editMode;
    public boolean partChecked;
    public boolean groupChecked;
    public boolean itemChecked;
    /**
     * The last mode passed to publishTask.
     */
    public int publishMode;
    /**
     * Set by every change made or sent from this screen. finish attaches the course to the result
     * only when it is true.
     */
    public boolean changed;
    /**
     * Set only once the course itself has been deleted. finish sends it as "deleteCourse".
     */
    public boolean deleted;

    /**
     * Static accessors used from outside the class. getCourseDetail returns course itself, not
     * courseInfo, and both adapter accessors return the same adapter.
     */
    public static View getLoadingView(TeacherCourseMangeActivity activity) {
        return activity.loadingView;
    }

    public static CToolbar getToolbar(TeacherCourseMangeActivity activity) {
        return activity.toolbar;
    }

    public static Course getCourse(TeacherCourseMangeActivity activity) {
        return activity.course;
    }

    public static Course getCourseDetail(TeacherCourseMangeActivity activity) {
        return activity.course;
    }

    public static Course getCourseInfo(TeacherCourseMangeActivity activity) {
        return activity.courseInfo;
    }

    public static Clazz getCurrentClazz(TeacherCourseMangeActivity activity) {
        return activity.currentClazz;
    }

    public static CourseAuthority getAuthority(TeacherCourseMangeActivity activity) {
        return activity.authority;
    }

    public static CourseManageAdapter getAdapter(TeacherCourseMangeActivity activity) {
        return activity.adapter;
    }

    public static CourseManageAdapter getCourseAdapter(TeacherCourseMangeActivity activity) {
        return activity.adapter;
    }

    public static List<CourseManageItem> getItems(TeacherCourseMangeActivity activity) {
        return activity.items;
    }

    public static CourseManageFooter getMoocHelper(TeacherCourseMangeActivity activity) {
        return activity.footer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_course_manage);
        // Both extras may be absent. A null course gives an empty title and skips the loads at the
        // end of onCreate.
        course = getIntent().getParcelableExtra("course");
        authority = getIntent().getParcelableExtra("authority");
        courseInfo = course;
        if (course != null && course.clazzList != null && !course.clazzList.isEmpty()) {
            currentClazz = course.clazzList.get(0);
        }
        toolbar = (CToolbar) findViewById(R.id.toolbar_course_manage);
        toolbar.setTitle(course == null ? "" : course.name);
        toolbar.setOnActionClickListener(new ToolbarBackListener(this));
        loadingView = findViewById(R.id.loading_course_manage);
        header = new TeacherCourseHeader(this);
        header.hideSearchBar();
        header.hideMissionTabs();
        header.hideAllMission();
        header.setOnItemOperationListener(new TeacherCourseHeaderListener(this));
        // The order of these six entries is the index openItem dispatches on, so inserting or
        // moving one shifts every action after it.
        headerItems.add(new HeaderItem(getString(R.string.course_manage_chapter), 0));
        headerItems.add(new HeaderItem(getString(R.string.course_manage_setting), 0));
        headerItems.add(new HeaderItem(getString(R.string.course_manage_clazz), 0));
        headerItems.add(new HeaderItem(getString(R.string.course_manage_notice), 0));
        headerItems.add(new HeaderItem(getString(R.string.course_manage_authority), 0));
        headerItems.add(new HeaderItem(getString(R.string.course_clone_self), 0));
        header.setUp(headerItems);
        footer = (CourseManageFooter) findViewById(R.id.footer_course_manage);
        footer.setCourse(course);
        footer.setCourseAuthority(authority);
        footer.setOnClickListener(new CourseManageListener(this));
        recyclerView = (SwipeRecyclerView) findViewById(R.id.rv_course_manage);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addHeaderView(header);
        recyclerView.setSwipeMenuCreator(new CourseManageSwipeMenuCreator(this));
        recyclerView.setOnItemMenuClickListener(SwipeMenuClickListener.toLibrary(new TeacherCourseMenuListener2(this)));
        recyclerView.setOnItemClickListener(new TeacherCourseItemClickListener(this));
        // The adapter must exist before buildItems, which notifies it once the rows are rebuilt.
        adapter = new CourseManageAdapter(items, this);
        adapter.setCourse(course);
        adapter.setAuthority(authority);
        adapter.setListener(new TeacherCourseManageCallback(this));
        recyclerView.setAdapter(adapter);
        buildItems();
        // Every load needs the course id, so loading runs only when there is a course.
        if (course != null) {
            loadCourse(this, course.bbsid, currentClazz == null ? null : currentClazz.id, -1);
            loadAuthorities();
        }
    }

    private String getPuid() {
        return AccountManager.getInstance().getCurrentAccount().getPuid();
    }

    /**
     * Each call builds a new client for CourseApi's base URL. The converter passed in decides how
     * that request's answer body is turned into the value its observer receives.
     */
    private CourseApi createApi(retrofit2.Converter<okhttp3.ResponseBody, ?> converter) {
        return ClientBuilderFactory.createClientBuilder()
                .baseUrl(CourseApi.baseUrl)
                .converter(converter)
                .create(CourseApi.class);
    }

    /**
     * Clearing first means repeated calls rebuild the same six rows in the order below instead of
     * adding to them.
     */
    private void buildItems() {
        items.clear();
        int[] types = {TYPE_COURSE_DETAIL, TYPE_COURSE_INTRODUCTION, TYPE_TEAM_TEACHER, TYPE_COURSE_SERIAL_NUMBER,
                TYPE_COURSE_CLONE, TYPE_COURSE_DELETE};
        for (int type : types) {
            CourseManageItem item = new CourseManageItem();
            item.setType(type);
            if (type == TYPE_COURSE_CLONE) {
                // The clone row shows its label as the item's teacher name.
                CourseTeacher label = new CourseTeacher();
                label.setPersonName(getString(R.string.course_manage_clone));
                item.setCourseTeacher(label);
            }
            items.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads the course again (with its classes) and the course's teaching data.
     */
    public static void loadCourse(TeacherCourseMangeActivity activity, String bbsid, String clazzId, int position) {
        // Needs a non-null activity.course. The two requests are independent and both observed
        // with the activity as owner, so their answers can arrive in either order. The course
        // address carries the current account's puid.
        String courseId = activity.course.id;
        activity.createApi(new CourseResponseConverter(activity))
                .observeCourse(ApiUrls.courseInfoUrl(courseId, activity.getPuid()))
                .observe(activity, new CourseObserver(activity));
        activity.createApi(new TeacherCourseManageResponseParser(activity))
                .getTeacher(courseId)
                .observe(activity, new TeacherCourseManageObserver(activity));
    }

    /**
     * Called only from onCreate after the null check, so course is set here.
     */
    private void loadAuthorities() {
        createApi(new CourseAuthorityParser(this))
                .observeAuthorities(ApiUrls.permissionSettingsUrl(course.id, getPuid()))
                .observe(this, new AuthorityObserver(this));
    }

    public static Course parseCourse(TeacherCourseMangeActivity activity, String json) {
        return CourseRepository.parseCourse(json);
    }

    /**
     * Reads the "data" list of {"result":1,"data":[...]}; another result gives an empty list.
     */
    public static List<CourseAuthority> parseCourseAuthorities(TeacherCourseMangeActivity activity, String json) {
        // The returned list is never null. A result other than 1, a missing "data" array, a null
        // Gson result or any parse error all leave it empty; for example {"result":0} gives an
        // empty list.
        List<CourseAuthority> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.optInt("result") == 1 && object.optJSONArray("data") != null) {
                Gson gson = GsonHelper.getGson();
                // CourseAuthorityLoader supplies the generic list type Gson needs to build
                // CourseAuthority elements from the array's text.
                List<CourseAuthority> parsed = gson.fromJson(object.optJSONArray("data").toString(),
                        new CourseAuthorityLoader(activity).getType());
                if (parsed != null) {
                    list.addAll(parsed);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void setAuthorities(TeacherCourseMangeActivity activity, List<CourseAuthority> authorities) {
        // The list is stored even when null or empty, but only a non-empty list changes the
        // current authority.
        activity.authorities = authorities;
        if (authorities != null && !authorities.isEmpty()) {
            // The first entry becomes the current authority and is pushed to both the adapter and
            // the footer before the rows are redrawn.
            activity.authority = authorities.get(0);
            activity.adapter.setAuthority(activity.authority);
            activity.footer.setCourseAuthority(activity.authority);
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps what the teaching data brings (name, cover) on the course shown.
     */
    public static void showCourse(TeacherCourseMangeActivity activity, Course course) {
        if (course == null) {
            return;
        }
        // A new course without a class list takes the list of the course shown so far, so
        // replacing the course does not drop its classes.
        if (course.clazzList == null) {
            course.clazzList = activity.course.clazzList;
        }
        // isMirror always comes from the course already held, whatever the new object carries.
        course.isMirror = activity.course.isMirror;
        // course and courseInfo are both swapped to the new object, and then the title, adapter
        // and footer are given it.
        activity.course = course;
        activity.courseInfo = course;
        activity.toolbar.setTitle(course.name);
        activity.adapter.setCourse(course);
        activity.footer.setCourse(course);
        activity.adapter.notifyDataSetChanged();
    }

    public static void setCourseData(TeacherCourseMangeActivity activity, TeacherCourseManageResponse response) {
        TeacherCourseManageResponse.DataBean data = response.getData();
        // An answer without data changes nothing. Otherwise only name and cover are written onto
        // the current course in place, so every view holding that object sees them.
        if (data == null) {
            return;
        }
        activity.course.name = data.getName();
        activity.course.imageurl = data.getImageurl();
        activity.toolbar.setTitle(data.getName());
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * The answer of a change ({"result":1,"msg":...}): its message is shown and the course loaded again.
     */
    public static void handleData(TeacherCourseMangeActivity activity, String data) {
        try {
            JSONObject object = new JSONObject(data);
            // optString gives "" for a missing "msg", so the length check below skips the toast
            // instead of failing.
            String msg = object.optString("msg");
            // Only result 1 marks the screen as changed and reloads. For example,
            // {"result":0,"msg":"busy"} only shows "busy".
            if (object.optInt("result") == 1) {
                activity.changed = true;
                activity.setResult(RESULT_OK);
                loadCourse(activity, activity.course.bbsid, activity.currentClazz == null ? null : activity.currentClazz.id, -1);
            }
            if (msg.length() > 0) {
                ToastUtils2.show(activity, msg);
            }
        } catch (Exception e) {
            // Text that is not JSON ends in an error toast carrying the exception's message.
            ToastUtils2.showError(activity, e.getMessage());
        }
    }

    public static void openItem(TeacherCourseMangeActivity activity, HeaderItem headerItem) {
        // indexOf relies on HeaderItem equality. An item not in headerItems gives -1, and no
        // action runs.
        int index = activity.headerItems.indexOf(headerItem);
        // A new action object is built for every click.
        CourseManageHeaderListener actions = new CourseManageHeaderListener(activity);
        if (index == 0) {
            actions.onFirstAction();
        } else if (index == 1) {
            actions.onSecondAction();
        } else if (index == 2) {
            actions.onThirdAction();
        } else if (index == 3) {
            actions.onFourthAction();
        } else if (index == 4) {
            actions.onFifthAction();
        } else if (index == 5) {
            actions.onSixthAction();
        }
    }

    /** The course's chapters. */
    public static void performFirstAction(TeacherCourseMangeActivity activity) {
        Intent intent = new Intent(activity, TeacherCourseKnowledgeActivity.class);
        intent.putExtra("course", (Parcelable) activity.course);
        activity.startActivity(intent);
    }

    /** The course's settings. */
    public static void performSecondAction(TeacherCourseMangeActivity activity) {
        openCourseSettings(activity);
    }

    /** The course's classes. */
    public static void performThirdAction(TeacherCourseMangeActivity activity) {
        CourseClazzListActivity.start(activity, activity.course.id, REQUEST_CLAZZ_LIST);
    }

    /** The course's notices (the class list while there is none). */
    public static void performFourthAction(TeacherCourseMangeActivity activity) {
        // Sent asynchronously. textConverter reads the whole answer as text, and
        // CourseTeacherCallback handles it.
        activity.createApi(textConverter())
                .fetchList(ApiUrls.teacherNoticeUrl(activity.course.id))
                .enqueue(new CourseTeacherCallback(activity));
    }

    /** The teachers' authorities in the course. */
    public static void performFifthAction(TeacherCourseMangeActivity activity) {
        openRoleSetting(activity);
    }

    /** Cloning the course and publishing its tasks. */
    public static void performSixthAction(TeacherCourseMangeActivity activity) {
        openShare(activity);
    }

    public static void openCourseSettings(TeacherCourseMangeActivity activity) {
        CourseNavigatorProxy.getInstance().openCourseSettings(activity, activity.course.id);
    }

    /** The course's introduction, edited on its own screen. */
    public static void openAddCourse(TeacherCourseMangeActivity activity) {
        Intent intent = new Intent(activity, EditCourseIntroduceActivity.class);
        intent.putExtra("course", (Parcelable) activity.course);
        activity.startActivityForResult(intent, REQUEST_INTRODUCE);
    }

    public static void openItemDetail(TeacherCourseMangeActivity activity, CourseManageItem item) {
        // Rows with no teacher open nothing. Otherwise the teacher's user id selects whose
        // settings the screen shows.
        if (item.getCourseTeacher() == null) {
            return;
        }
        Intent intent = new Intent(activity, CourseAuthoritySettingActivity.class);
        intent.putExtra("courseId", activity.course.id);
        intent.putExtra("teacherId", item.getCourseTeacher().getUserId());
        activity.startActivity(intent);
    }

    public static void openRoleSetting(TeacherCourseMangeActivity activity) {
        // Opens the same screen as openItemDetail, but with no teacherId and with "view" set to
        // "json".
        Intent intent = new Intent(activity, CourseAuthoritySettingActivity.class);
        intent.putExtra("courseId", activity.course.id);
        intent.putExtra("view", "json");
        activity.startActivity(intent);
    }

    public static void openRoleSettings(TeacherCourseMangeActivity activity) {
        openRoleSetting(activity);
    }

    /**
     * The clone and publish options at the bottom.
     */
    public static void openShare(TeacherCourseMangeActivity activity) {
        // A new window and option list are built on every call, and the titles appear in this
        // order.
        List<BottomItem> options = new ArrayList<>();
        int[] titles = {R.string.course_clone_self, R.string.course_clone_other,
                R.string.course_task_publish_to_student, R.string.course_task_publish_qr_code};
        for (int title : titles) {
            BottomItem option = new BottomItem();
            option.setTitle(activity.getString(title));
            options.add(option);
        }
        BottomOptionsWindow window = new BottomOptionsWindow();
        window.setOnSelectListener(new TeacherCourseMenuListener(activity));
        window.showItems(activity, options, null, false);
        window.showAtBottom(activity.recyclerView);
    }

    /** Clones the course into the teacher's own courses. */
    public static void cloneSelf(TeacherCourseMangeActivity activity) {
        CourseCloneMiddleActivity.start(activity, activity.course.id);
    }

    public static void cloneOther(TeacherCourseMangeActivity activity) {
        // The course id is formatted into the course manage URL template.
        CourseNavigatorProxy.getInstance().openCourseSection(activity, "", 2,
                String.format(ApiUrls.courseManageUrl(), activity.course.id));
    }

    public static void cloneCourseSelf(TeacherCourseMangeActivity activity) {
        cloneSelf(activity);
    }

    public static void cloneCourseOther(TeacherCourseMangeActivity activity) {
        cloneOther(activity);
    }

    /**
     * Mode 1 publishes the course's tasks to the students, 2 as a QR code: the publish settings of
     * the current class.
     */
    public static void publishTask(TeacherCourseMangeActivity activity, int mode) {
        activity.publishMode = mode;
        // Without a current class the class id is "". Both modes open the same page, and only
        // publishMode records which one was chosen.
        String clazzId = activity.currentClazz == null ? "" : activity.currentClazz.id;
        CourseNavigatorProxy.getInstance().openCourseSection(activity, "", 2,
                ApiUrls.newPublishSettingUrl(activity.course.id, clazzId));
    }

    public static SwipeMenuItem createMenuItem(TeacherCourseMangeActivity activity, String text, int backgroundColor) {
        // The width is 80 dp in pixels: at density 3.0 that is 240, truncated to an int. The text
        // is white at size 15, and the item fills the row's height.
        return new SwipeMenuItem(activity)
                .setText(text)
                .setTextColor(0xFFFFFFFF)
                .setTextSize(15)
                .setBackgroundColor(backgroundColor)
                .setWidth((int) (80 * activity.getResources().getDisplayMetrics().density))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The first swipe entry: the teacher's settings. */
    public static void handlePrimaryMenu(TeacherCourseMangeActivity activity, CourseManageItem item) {
        openItemDetail(activity, item);
    }

    /** The second swipe entry: asks before the teacher is taken out of the course. */
    public static void handleSecondaryMenu(TeacherCourseMangeActivity activity, CourseManageItem item) {
        // Nothing is removed until the positive button, which passes the row to
        // DeleteCourseConfirmListener.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.course_manage_delete_teacher)
                .setNegativeButton(R.string.comment_cancle, new DismissDialogListener6(activity))
                .setPositiveButton(R.string.comment_done, new DeleteCourseConfirmListener(activity, item))
                .show();
    }

    /** Takes the row's teacher out of the course; the course is loaded again after. */
    public static void deleteCourse(TeacherCourseMangeActivity activity, CourseManageItem item) {
        if (item.getCourseTeacher() == null) {
            return;
        }
        // The query holds the course id, the row teacher's user id as personId and the current
        // account's puid as userId.
        String url = CourseApi.baseUrl + "teachingClassPhoneManage/phone/deleteAssistantOrTeacher?courseId="
                + activity.course.id + "&personId=" + item.getCourseTeacher().getUserId() + "&userId=" + activity.getPuid();
        // changed and the OK result are set when the request is sent, not when its answer arrives.
        activity.changed = true;
        activity.setResult(RESULT_OK);
        activity.createApi(new CourseResultParser(activity))
                .removeResult(url)
                .observe(activity, new TeacherCourseResultObserver(activity));
    }

    public static void setEditMode(TeacherCourseMangeActivity activity, boolean editMode) {
        activity.editMode = editMode;
        // The adapter keeps its own copy of the flag, so both are set before the redraw.
        activity.adapter.setEditMode(editMode);
        activity.adapter.notifyDataSetChanged();
    }

    public static void handleItemClick(TeacherCourseMangeActivity activity, CourseManageItem item) {
        // Row types with no branch here, such as the teacher-team and serial-number rows that
        // buildItems creates, do nothing on click.
        if (item.getType() == TYPE_COURSE_DETAIL) {
            openCourseSettings(activity);
        } else if (item.getType() == TYPE_COURSE_INTRODUCTION) {
            openAddCourse(activity);
        } else if (item.getType() == TYPE_COURSE_TEACHER) {
            openItemDetail(activity, item);
        } else if (item.getType() == TYPE_COURSE_CLONE) {
            openShare(activity);
        } else if (item.getType() == TYPE_COURSE_DELETE) {
            // The delete row asks first with the quit-edit message. The button listeners decide
            // what follows.
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.course_manage_quit_edit)
                    .setNegativeButton(R.string.comment_cancle, new DismissCourseManageDialogListener(activity))
                    .setPositiveButton(R.string.comment_done, new DialogDismissListener(activity))
                    .show();
        }
    }

    /** The confirmed leave: edit mode ends and the screen closes with what was changed. */
    public static void onConfirmed(TeacherCourseMangeActivity activity) {
        // Edit mode is switched off before finish, which then adds the result if something
        // changed.
        setEditMode(activity, false);
        activity.finish();
    }

    /**
     * The footer's 删除课程: asks, then deletes the course from the teacher's courses as the course
     * list does (MyCourseManager); once deleted the screen closes telling its caller (deleteCourse).
     */
    public static void clearSelection(final TeacherCourseMangeActivity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.course_delete_message)
                .setNegativeButton(R.string.comment_cancle, new DismissDialogListener6(activity))
                .setPositiveButton(R.string.comment_done, (dialog, which) -> {
                    // The course is wrapped as the contents of a Resource and submitted as a
                    // one-element list.
                    Resource resource = new Resource();
                    resource.setContents(activity.course);
                    MyCourseManager.getInstance().submitMyCourseIds(activity, Collections.singletonList(resource),
                            new CourseDeleteCallback(activity));
                })
                .show();
    }

    /**
     * Drives the loading view and the closing of the screen around the course deletion. It holds
     * the activity until the request ends.
     */
    private static class CourseDeleteCallback implements MyCourseManager.ResourceLoadCallback {
        private final TeacherCourseMangeActivity activity;

        CourseDeleteCallback(TeacherCourseMangeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoadStart(Resource folder) {
            activity.loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadComplete(Resource folder, Result result) {
            // A screen that is already closing gets no UI updates.
            if (activity.isFinishing()) {
                return;
            }
            activity.loadingView.setVisibility(View.GONE);
            // Status 1 is success. changed and deleted are set before finish, so finish returns
            // the course with "deleteCourse" true. Any other status shows a failure toast and
            // leaves the screen open.
            if (result.getStatus() == 1) {
                ToastUtils2.show(activity, "已删除，您可在已删除课程中查看");
                activity.changed = true;
                activity.deleted = true;
                activity.finish();
            } else {
                ToastUtils2.show(activity, "操作失败");
            }
        }
    }

    /**
     * These three setters only store their flag.
     */
    public static void setPartChecked(TeacherCourseMangeActivity activity, boolean checked) {
        activity.partChecked = checked;
    }

    public static void setGroupChecked(TeacherCourseMangeActivity activity, boolean checked) {
        activity.groupChecked = checked;
    }

    public static void setItemChecked(TeacherCourseMangeActivity activity, boolean checked) {
        activity.itemChecked = checked;
    }

    /** Turns the course's teaching material on or off. */
    public static void setSwitchChecked(TeacherCourseMangeActivity activity, boolean checked) {
        // The switch is sent as 1 for on and 0 for off, and the observer is given the requested
        // state as well.
        activity.createApi(new CourseMoocSwitchParser(activity))
                .updateMuteTeachMaterial(activity.course.id, checked ? 1 : 0)
                .observe(activity, new CourseMoocSwitchObserver(activity, checked));
    }

    /** The chapters of the course are numbered ("Number") or dotted ("Dot"). */
    public static void setSerialNumber(TeacherCourseMangeActivity activity, boolean numbered) {
        // For example, true gives "Number". The local course and the changed flag are updated
        // before the server answers, so the course returned by finish carries the new format
        // whatever the request's outcome.
        activity.course.bulletformat = numbered ? "Number" : "Dot";
        activity.changed = true;
        activity.createApi(textConverter())
                .updateBulletFormat(ApiUrls.courseBulletFormatUrl(), activity.course.id, activity.course.bulletformat)
                .observe(activity, new TeacherCourseStateObserver(activity));
    }

    /** Answers read as their text, which the observers parse. */
    private static app.net.livedata.TypeToken<String> textConverter() {
        // A new instance is made on every call. body.string() reads the whole body at once and may
        // throw the IOException that parseBody declares.
        return new app.net.livedata.TypeToken<String>() {
            @Override
            public String parseBody(okhttp3.ResponseBody body) throws java.io.IOException {
                return body.string();
            }
        };
    }

    /** The caller gets the course back once something was changed. */
    @Override
    public void finish() {
        // Without changes the result stays whatever setResult last set. For example,
        // finishSelection gives RESULT_OK with no data, while any change replaces it with
        // RESULT_OK carrying "course" and "deleteCourse".
        if (changed) {
            Intent data = new Intent();
            data.putExtra("course", (Parcelable) course);
            data.putExtra("deleteCourse", deleted);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    public static void finishSelection(TeacherCourseMangeActivity activity) {
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    public static void onCancelAction(TeacherCourseMangeActivity activity) {
        // Leaves edit mode without closing the screen.
        setEditMode(activity, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A change to the class list counts as a change to the course and reloads it for the
        // current class.
        if (requestCode == REQUEST_CLAZZ_LIST && resultCode == RESULT_OK) {
            changed = true;
            setResult(RESULT_OK);
            loadCourse(this, course.bbsid, currentClazz == null ? null : currentClazz.id, -1);
        } else if (requestCode == REQUEST_INTRODUCE && resultCode == RESULT_OK && data != null) {
            // The introduction screen returns the edited course, which replaces course and is
            // given to the adapter.
            course = data.getParcelableExtra("course");
            changed = true;
            adapter.setCourse(course);
            adapter.notifyDataSetChanged();
        }
    }
}
