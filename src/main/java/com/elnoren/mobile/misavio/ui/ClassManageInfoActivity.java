/*
 * Shows one class's settings, loaded through a support LoaderManager with a DataLoader whose API
 * URL travels in the loader's Bundle under "apiUrl". Two loader ids share one LoaderCallbacks.
 * LOADER_CLASS_INFO fetches the class detail, which fills the texts and switches. LOADER_SETTING
 * sends one changed switch, and its answer always triggers a new class-detail load. The static
 * methods at the bottom give code outside the class access to its private state and actions.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.core.BaseActivity;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.ClassManageInfo;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import app.common.config.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.course.attach.ClassManageParser;
import app.course.data.CourseRepository;
import app.misavio.listener.ClassManageCallback2;
import app.misavio.listener.ClassManageCheckListener;
import app.misavio.listener.ClassManageCheckListener2;
import app.misavio.listener.ClassManageCheckListener3;
import app.misavio.listener.ClassManageLoadListener;
import app.misavio.listener.CourseChangeObserver;
import app.misavio.listener.InviteCodeCopyListener;
import app.misavio.listener.InviteCodeFetchThread;
import app.ui.invite.InviteQrDialog;

/**
 * The settings of one class ("clazzId", "courseId"): its name, student count and invite code
 * (long press copies it, a tap shows its QR code), and the switches for the invite code, for
 * verifying joining students and for adding students by the course's setting.
 */
public class ClassManageInfoActivity extends BaseActivity {

    /**
     * These ids only tell the two request kinds apart in onLoadFinished. Any id other than
     * LOADER_CLASS_INFO is handled as a setting answer.
     */
    public static final int LOADER_CLASS_INFO = 65283;
    public static final int LOADER_SETTING = 65284;

    private String courseId;
    private String clazzId;
    private Course course;
    private ClassManageInfo classInfo;
    /**
     * The Handler is created with the activity on the main thread, so anything posted to it
     * through getHandler runs on the main thread.
     */
    private final Handler handler = new Handler();
    private View loadingView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView countView;
    private TextView inviteCodeView;
    private CompoundButton inviteSwitch;
    private CompoundButton verifySwitch;
    private CompoundButton addByCourseSwitch;
    private InviteQrDialog inviteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_manage_info);
        // Both ids come from the launching intent and go into every request URL; a missing extra
        // stays null.
        clazzId = getIntent().getStringExtra("clazzId");
        courseId = getIntent().getStringExtra("courseId");
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadingView = findViewById(R.id.pbWait);
        avatarView = (ImageView) findViewById(R.id.iv_invite_code);
        nameView = (TextView) findViewById(R.id.tvTitle);
        countView = (TextView) findViewById(R.id.tv_student_count);
        inviteCodeView = (TextView) findViewById(R.id.tv_invite_code);
        // Long press and tap on the same view are handled apart: the long press goes to
        // InviteCodeCopyListener and the tap opens the QR dialog.
        inviteCodeView.setOnLongClickListener(new InviteCodeCopyListener(this));
        inviteCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInviteDialog();
            }
        });
        inviteSwitch = (CompoundButton) findViewById(R.id.switch_invite_code);
        verifySwitch = (CompoundButton) findViewById(R.id.switch_verify);
        addByCourseSwitch = (CompoundButton) findViewById(R.id.switch_add_by_course);
        // Forwarding loads the course first; CourseChangeObserver then forwards the class.
        findViewById(R.id.tv_forward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setVisibility(View.VISIBLE);
                CourseRepository.fetchCourse(ClassManageInfoActivity.this, courseId, new CourseChangeObserver(ClassManageInfoActivity.this));
            }
        });
        // The first request starts as soon as the views are bound, and the switches get their
        // listeners only when this answer arrives.
        loadClassInfo();
    }

    private void loadClassInfo() {
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.fetchClsDetailUrl(courseId, clazzId, "t"));
        startLoader(LOADER_CLASS_INFO, args);
    }

    /**
     * Destroying first matters because initLoader with an id that already has a loader reuses it
     * and ignores the new args. Without it, a second switch change would not send its own URL. The
     * loading view shown here is hidden again in onLoadFinished.
     */
    private void startLoader(int id, Bundle args) {
        loadingView.setVisibility(View.VISIBLE);
        getSupportLoaderManager().destroyLoader(id);
        getSupportLoaderManager().initLoader(id, args, new InfoLoaderCallbacks());
    }

    private class InfoLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(ClassManageInfoActivity.this, args);
            loader.setOnCompleteListener(new ClassManageLoadListener(ClassManageInfoActivity.this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            int id = loader.getId();
            // The finished loader is destroyed at once so it cannot deliver this result a second
            // time, for example after the activity is recreated; startLoader creates a fresh one
            // next time.
            getSupportLoaderManager().destroyLoader(id);
            loadingView.setVisibility(View.GONE);
            if (id == LOADER_CLASS_INFO) {
                // Status 1 is success, and the parsed ClassManageInfo replaces classInfo and is
                // shown. On failure the old info stays and only a non-empty message is toasted.
                if (result.getStatus() == 1) {
                    classInfo = (ClassManageInfo) result.getData();
                    showClassInfo();
                } else if (!StringUtils3.isEmpty(result.getMessage())) {
                    ToastUtils2.showToast(ClassManageInfoActivity.this, result.getMessage());
                }
            } else {
                if (!StringUtils3.isEmpty(result.getMessage())) {
                    ToastUtils2.showToast(ClassManageInfoActivity.this, result.getMessage());
                }
                loadClassInfo();
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /** Runs on the loader's thread: parses the class info answer into the result. */
    public static void handleClassInfoResult(ClassManageInfoActivity activity, Result result) {
        ClassManageParser.getInstance().parseClassInfo(result);
    }

    private void showClassInfo() {
        nameView.setText(classInfo.getClazzName());
        // The student count is shown as a plain number.
        countView.setText(String.valueOf(classInfo.getStudentCount()));
        inviteCodeView.setText(classInfo.getClsInviteCode());
        // The switches show the loaded state before their listeners are set, so loading sends nothing.
        inviteSwitch.setOnCheckedChangeListener(null);
        verifySwitch.setOnCheckedChangeListener(null);
        addByCourseSwitch.setOnCheckedChangeListener(null);
        // Each switch is on only when its flag is exactly 1, so any other value shows it off.
        inviteSwitch.setChecked(classInfo.getEnableInvitecode() == 1);
        verifySwitch.setChecked(classInfo.getClsaddverify() == 1);
        addByCourseSwitch.setChecked(classInfo.getAddStudentBycouseSet() == 1);
        inviteSwitch.setOnCheckedChangeListener(new ClassManageCheckListener(this));
        verifySwitch.setOnCheckedChangeListener(new ClassManageCheckListener3(this));
        addByCourseSwitch.setOnCheckedChangeListener(new ClassManageCheckListener2(this));
        // The QR image fetch starts only when the loaded info carries a non-empty image value.
        if (!StringUtils3.isEmpty(classInfo.getClsInviteCodeImg())) {
            new InviteCodeFetchThread(this).start();
        }
    }

    private void showInviteDialog() {
        // Before the first successful load there is no code to show, so a tap does nothing.
        if (classInfo == null) {
            return;
        }
        inviteDialog = new InviteQrDialog(this);
        inviteDialog.setListener(new ClassManageCallback2(this));
        inviteDialog.show();
        // The code and its image are handed over after show() has been called.
        inviteDialog.showInviteCode(classInfo.getClsInviteCode(), classInfo.getClsInviteCodeImg());
    }

    /** The invite code switch: turns the class's invite code on or off. */
    public static void onSwitchChanged(ClassManageInfoActivity activity) {
        Bundle args = new Bundle();
        // Unlike the other two switches, this one has its own URL builder. The switch's new state
        // is sent as 1 or 0.
        args.putString("apiUrl", ApiUrls.intoClassInviteCodeUrl(activity.clazzId, activity.inviteSwitch.isChecked() ? 1 : 0));
        activity.startLoader(LOADER_SETTING, args);
    }

    /** The verify switch: whether joining students wait for the teacher's approval. */
    public static void onToggle(ClassManageInfoActivity activity) {
        activity.sendSetting("clsaddverify", activity.verifySwitch.isChecked());
    }

    /** The switch for adding students by the course's setting. */
    public static void toggleCheck(ClassManageInfoActivity activity) {
        activity.sendSetting("addStudentBycouseSet", activity.addByCourseSwitch.isChecked());
    }

    /**
     * Builds the shared setting URL by appending query parameters. For key "clsaddverify" with on
     * true, the tail is courseId=<courseId>&classId=<clazzId>&clsaddverify=1.
     */
    private void sendSetting(String key, boolean on) {
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.clsGroupSettingUrl() + "courseId=" + courseId + "&classId=" + clazzId
                + "&" + key + "=" + (on ? 1 : 0));
        startLoader(LOADER_SETTING, args);
    }

    public static void onInviteClosed(ClassManageInfoActivity activity) {
        if (activity.inviteDialog != null) {
            activity.inviteDialog.dismiss();
        }
    }

    /**
     * Shows the given name as the title, then dismisses the invite dialog if one was opened.
     */
    public static void onClassNameClicked(ClassManageInfoActivity activity, String className) {
        activity.nameView.setText(className);
        onInviteClosed(activity);
    }

    public static void applyCourse(ClassManageInfoActivity activity, Course course) {
        activity.course = course;
    }

    /**
     * getClassInfo returns null until the first successful class-detail load.
     */
    public static ClassManageInfo getClassInfo(ClassManageInfoActivity activity) {
        return activity.classInfo;
    }

    public static Handler getHandler(ClassManageInfoActivity activity) {
        return activity.handler;
    }

    public static ImageView getAvatarView(ClassManageInfoActivity activity) {
        return activity.avatarView;
    }

    public static View getLoadingView(ClassManageInfoActivity activity) {
        return activity.loadingView;
    }

    public static String getCourseId(ClassManageInfoActivity activity) {
        return activity.courseId;
    }

    public static String getClassId(ClassManageInfoActivity activity) {
        return activity.clazzId;
    }
}
