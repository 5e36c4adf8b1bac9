/*
 * Shows the invite code and QR code of a class that has just been created. On start it reads the
 * course, class, status and type extras, then fetches the class's invite code and QR address on a
 * background thread and posts the result back through the handler. Clicks are routed through one
 * QrCodeClickListener, which reaches the private actions and state through the static methods at
 * the end. Renaming goes to CreateClassActivity and comes back in onActivityResult.
 */
package com.elnoren.mobile.resource.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.CreateClassActivity;
import com.elnoren.mobile.misavio.ui.TeacherCourseActivity;
import com.elnoren.mobile.resource.CourseQrCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.dialog.CustomDialog;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.config.ApiUrls;
import app.resource.folder.QrCodeClickListener;
import app.resource.folder.QrFetchThread;
import app.ui.invite.InviteQrDialog;
import ui.popup.GsonHelper;

/**
 * 班级二维码：新建的班级的邀请码和二维码。extras "courseInfo" 课程，"classInfo" 班级，"status" 1 表示班级已建好，
 * "type" 30583 表示点"完成"后进入课程。
 */
public class CourseQrCodeActivity extends FragmentActivity {

    /**
     * Request code for the rename screen; onActivityResult accepts a renamed clazz only under this
     * code.
     */
    public static final int REQUEST_EDIT_CLASS_NAME = 37641;

    private Course course;
    private Clazz clazz;
    private int status;
    private int type;
    /**
     * Stays null until the fetch succeeds; until then the QR dialog and copying the code do
     * nothing.
     */
    private CourseQrCode clazzInfo;
    /**
     * Created with the activity on the main thread, so runnables posted from the fetch thread run
     * on the UI thread.
     */
    private final Handler handler = new Handler();
    private ImageView qrImageView;
    private TextView inviteCodeView;
    private TextView classNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_qr_code);
        course = getIntent().getParcelableExtra("courseInfo");
        clazz = getIntent().getParcelableExtra("classInfo");
        status = getIntent().getIntExtra("status", 0);
        type = getIntent().getIntExtra("type", 0);
        qrImageView = (ImageView) findViewById(R.id.iv_qr_code);
        inviteCodeView = (TextView) findViewById(R.id.tv_invite_code);
        classNameView = (TextView) findViewById(R.id.tv_class_name);
        if (clazz != null) {
            classNameView.setText(clazz.name);
        }
        // A single listener serves all five clickable views and tells them apart itself.
        QrCodeClickListener listener = new QrCodeClickListener(this);
        findViewById(R.id.btnLeft).setOnClickListener(listener);
        findViewById(R.id.btnRight).setOnClickListener(listener);
        findViewById(R.id.btn_finish).setOnClickListener(listener);
        inviteCodeView.setOnClickListener(listener);
        findViewById(R.id.tvEditName).setOnClickListener(listener);
        // Without a "classInfo" extra nothing is fetched and the invite code stays empty.
        loadClazzInfo();
    }

    /** Fetches the class's invite code and QR picture address, then the picture itself. */
    private void loadClazzInfo() {
        if (clazz == null) {
            return;
        }
        // Asks only for the id, class id, invite code and QR picture address of this class.
        final String url = String.format(ApiUrls.MOOC_API_URL + "gas/clsInviteCode"
                + "?clazzid=%s&fields=id,clazzId,inviteCode,cls2DBCUrl", clazz.id);
        // The network call runs off the main thread; only the parsed result goes back through the
        // handler to touch the views.
        new Thread(() -> {
            final CourseQrCode code = parseClazzInfo(NetworkUtils2.get(url, false));
            handler.post(() -> onClazzInfoLoaded(code));
        }).start();
    }

    /**
     * Takes the first element of the "data" array. Empty text, a missing or empty array, or broken
     * JSON all give null, which the caller shows as a load error.
     */
    private static CourseQrCode parseClazzInfo(String data) {
        if (StringUtils3.isEmpty(data)) {
            return null;
        }
        try {
            JSONArray array = new JSONObject(data).optJSONArray("data");
            if (array != null && array.length() > 0) {
                return GsonHelper.getGson().fromJson(array.get(0).toString(), CourseQrCode.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void onClazzInfoLoaded(CourseQrCode code) {
        // The activity may have been closed while the thread was working; then the result is
        // dropped.
        if (isFinishing()) {
            return;
        }
        if (code == null) {
            ToastUtils2.show(this, R.string.exception_data_get_error);
            return;
        }
        clazzInfo = code;
        inviteCodeView.setText(code.getInvitecode());
        // The QR picture is fetched only when the server gave an address for it.
        if (!StringUtils3.isEmpty(code.getCls2dbcurl())) {
            new QrFetchThread(this).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The renamed clazz replaces the local one, so the QR dialog and later renames use the new
        // name.
        if (requestCode == REQUEST_EDIT_CLASS_NAME && resultCode == RESULT_OK && data != null) {
            Clazz renamed = data.getParcelableExtra("clazz");
            if (renamed != null) {
                clazz = renamed;
                classNameView.setText(renamed.name);
            }
        }
    }

    private void showQrCodeDialog() {
        if (clazzInfo == null) {
            return;
        }
        InviteQrDialog dialog = new InviteQrDialog(this);
        dialog.showInviteCode(clazzInfo.getInvitecode(), clazzInfo.getCls2dbcurl());
        dialog.setClazz(clazz);
        if (course != null) {
            dialog.showCourseName(course.name);
        }
        dialog.show();
    }

    private void copyInviteCode() {
        // Nothing is copied until the fetch has returned a non-empty code.
        if (clazzInfo == null || StringUtils3.isEmpty(clazzInfo.getInvitecode())) {
            return;
        }
        StringUtils3.copyToClipboard(this, clazzInfo.getInvitecode());
        ToastUtils2.show(this, R.string.copy_success);
    }

    /** The class isn't ready yet: leaving is confirmed first. */
    private void confirmFinish() {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setMessageResId(R.string.course_qr_finish_tip);
        dialog.setCancelButton(android.R.string.cancel, null);
        dialog.setOkButton(android.R.string.ok, (d, which) -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }

    /**
     * Without a course only the screen closes; with one, the teacher's course screen opens first.
     */
    private void startCourse() {
        if (course != null) {
            Intent intent = new Intent(this, TeacherCourseActivity.class);
            intent.putExtra("course", (Parcelable) course);
            startActivity(intent);
        }
        finish();
    }

    /**
     * The rename screen is CreateClassActivity with a rename title; it gets both the course and
     * the class, and its result comes back under REQUEST_EDIT_CLASS_NAME.
     */
    private void startEditName(Clazz target) {
        Intent intent = new Intent(this, CreateClassActivity.class);
        intent.putExtra("courseInfo", (Parcelable) course);
        intent.putExtra("classInfo", (Parcelable) target);
        intent.putExtra("title", getString(R.string.common_rename));
        startActivityForResult(intent, REQUEST_EDIT_CLASS_NAME);
    }

    /**
     * Static entry points that take the activity, giving outside code such as the click listener
     * access to private actions and state.
     */
    public static void showQrCode(CourseQrCodeActivity activity) {
        activity.showQrCodeDialog();
    }

    public static void showInviteCode(CourseQrCodeActivity activity) {
        activity.copyInviteCode();
    }

    public static void showFinishDialog(CourseQrCodeActivity activity) {
        activity.confirmFinish();
    }

    public static void openCourse(CourseQrCodeActivity activity) {
        activity.startCourse();
    }

    public static void editCourseName(CourseQrCodeActivity activity, Clazz clazz) {
        activity.startEditName(clazz);
    }

    public static int getStatus(CourseQrCodeActivity activity) {
        return activity.status;
    }

    public static int getType(CourseQrCodeActivity activity) {
        return activity.type;
    }

    public static Clazz getClazz(CourseQrCodeActivity activity) {
        return activity.clazz;
    }

    public static CourseQrCode getClazzInfo(CourseQrCodeActivity activity) {
        return activity.clazzInfo;
    }

    public static Handler getHandler(CourseQrCodeActivity activity) {
        return activity.handler;
    }

    public static ImageView getQrImageView(CourseQrCodeActivity activity) {
        return activity.qrImageView;
    }
}
