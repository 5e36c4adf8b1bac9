/*
 * Creates a course, a course for a given class, a subject or a folder, depending on "mode".
 * onCreate works out the target folder id and the optional clazz, wires the listeners and calls
 * showForm(), which picks the form for the mode and sets the done button. The create* methods
 * record createMode, build a request with the user's puid and hand the answer to parser and
 * observer objects. Those come back through parseResult and its variants, and then through
 * showResult, handleCreateResult or handleResult, which share afterCreate.
 */
package com.elnoren.mobile.resource.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.dalnetia.api.CloudApi;
import app.net.resource.ClientBuilderFactory;
import app.resource.folder.CourseCreateTask;
import app.resource.folder.CourseDescWatcher;
import app.resource.folder.CourseNameWatcher;
import app.resource.folder.CourseTitleWatcher;
import app.resource.folder.CreateCourseClickListener;
import app.resource.folder.CreateCourseLoadObserver;
import app.resource.folder.CreateCourseObserver;
import app.resource.folder.CreateCourseParser;
import app.resource.folder.CreateCourseResponseParser;
import app.resource.folder.CreateCourseResponseParser2;
import app.resource.folder.CreateCourseStateObserver;
import app.resource.folder.CreateCourseToolbarListener;
import app.resource.folder.FinishActivityRunnable;
import app.resource.folder.FinishActivityRunnable2;
import app.resource.folder.ImportCourseClickListener;
import app.resource.folder.PopupDismissListener2;
import app.resource.folder.PopupDismissListener3;
import app.resource.ui.MyCourseManager;
import app.resource.ui.ResourceUtils2;

/**
 * 新建课程、班课、专题或文件夹。"mode" 30721 is a course, 30977 a course for the given clazz,
 * 30723 a subject; any other mode creates a folder under "folderId" (else the "folder" resource's).
 */
public class CreateCourseActivity extends FragmentActivity {
    /**
     * The mode values are also the createMode values; any value other than these three creates a
     * folder.
     */
    public static final int MODE_COURSE = 30721;
    public static final int MODE_SUBJECT = 30723;
    public static final int MODE_CLAZZ_COURSE = 30977;

    /**
     * Can change after start: openCreateCourse switches it back to MODE_COURSE.
     */
    private int mode;
    /**
     * Holds the kind of request sent last, set by each create* method just before sending and read
     * through getCreateMode.
     */
    private int createMode;
    /**
     * Always a string; "0" when neither the extra nor the folder resource gives one.
     */
    private String folderId;
    private Clazz clazz;
    /**
     * Taken from the clazz, so it is null without a clazz or when the clazz has no course.
     */
    private Course course;

    private CToolbar toolbar;
    private EditText titleEdit;
    private EditText descEdit;
    private EditText nameEdit;
    private View titleClearView;
    private View descClearView;
    private View clearButton;
    private View loadingView;
    private View progressView;
    /**
     * Tied to the main looper, so the delayed finish runnables run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_course);
        Intent intent = getIntent();
        mode = intent.getIntExtra("mode", MODE_COURSE);
        // Read as a plain Object so a number or a string both work; String.valueOf turns it into
        // text below.
        Object folder = intent.getExtras() != null ? intent.getExtras().get("folderId") : null;
        FolderInfo folderInfo = ResourceUtils2.getFolderInfo((Resource) intent.getParcelableExtra("folder"));
        // An explicit "folderId" extra wins over the folder resource's cfid.
        if (folder == null && folderInfo != null) {
            folder = folderInfo.getCfid();
        }
        // For example, an int extra 12 gives "12", and with no extra and no folder info the id is
        // "0".
        folderId = folder == null ? "0" : String.valueOf(folder);
        Parcelable clazzExtra = intent.getParcelableExtra("clazz");
        // An extra that is not a Clazz is ignored, leaving clazz and course null.
        if (clazzExtra instanceof Clazz) {
            clazz = (Clazz) clazzExtra;
            course = clazz.course;
        }

        toolbar = findViewById(R.id.toolbar);
        titleEdit = findViewById(R.id.et_title);
        descEdit = findViewById(R.id.et_desc);
        nameEdit = findViewById(R.id.et_name);
        titleClearView = findViewById(R.id.iv_title_clear);
        descClearView = findViewById(R.id.iv_desc_clear);
        clearButton = findViewById(R.id.iv_name_clear);
        loadingView = findViewById(R.id.pb_loading);
        progressView = findViewById(R.id.pb_progress);

        toolbar.setOnActionClickListener(new CreateCourseToolbarListener(this));
        titleEdit.addTextChangedListener(new CourseTitleWatcher(this));
        descEdit.addTextChangedListener(new CourseDescWatcher(this));
        nameEdit.addTextChangedListener(new CourseNameWatcher(this));
        titleClearView.setOnClickListener(new ClearTextListener(titleEdit));
        descClearView.setOnClickListener(new ClearTextListener(descEdit));
        clearButton.setOnClickListener(new ClearTextListener(nameEdit));
        findViewById(R.id.tv_create_way).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCreateWay(v);
            }
        });
        // Runs after all the views and listeners are set, because it fills the title and updates
        // the done button.
        showForm();
    }

    /**
     * Empties its field; the text watchers then see the change and update the done button.
     */
    private static class ClearTextListener implements View.OnClickListener {
        private final EditText edit;

        ClearTextListener(EditText edit) {
            this.edit = edit;
        }

        @Override
        public void onClick(View v) {
            edit.setText("");
        }
    }

    private boolean isCourseMode() {
        return mode == MODE_COURSE || mode == MODE_CLAZZ_COURSE;
    }

    private void showForm() {
        boolean course = isCourseMode();
        // Both course modes share the course title, a subject gets its own title, and every other
        // mode is titled as a folder.
        int titleRes = course ? R.string.create_course : (mode == MODE_SUBJECT ? R.string.create_subject : R.string.create_folder);
        toolbar.setTitle(getString(titleRes));
        toolbar.getLeftAction().setText(getString(R.string.back));
        toolbar.getRightAction().setText(getString(R.string.create_course_done));
        // Course modes show the title and teacher form, the others only a single name field.
        findViewById(R.id.ll_course_form).setVisibility(course ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_name_form).setVisibility(course ? View.GONE : View.VISIBLE);
        // Choosing between creating and importing is offered only in plain course mode, not for a
        // class course.
        findViewById(R.id.tv_create_way).setVisibility(mode == MODE_COURSE ? View.VISIBLE : View.GONE);
        // For a class course the title starts as the class name, so the done button can be enabled
        // at once.
        if (mode == MODE_CLAZZ_COURSE && clazz != null) {
            titleEdit.setText(clazz.name);
        }
        checkInput(this);
    }

    /**
     * Choice between making a new course here and importing one.
     */
    private void showCreateWay(View anchor) {
        View content = LayoutInflater.from(this).inflate(R.layout.popup_create_course, null);
        // Full-screen and focusable; taps on the v_outside view close it through its own listener.
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        content.findViewById(R.id.btn_create_course).setOnClickListener(new CreateCourseClickListener(this, window));
        content.findViewById(R.id.btn_import_course).setOnClickListener(new ImportCourseClickListener(this, window));
        content.findViewById(R.id.btn_cancel).setOnClickListener(new PopupDismissListener2(this, window));
        content.findViewById(R.id.v_outside).setOnClickListener(new PopupDismissListener3(this, window));
        window.showAtLocation(anchor, android.view.Gravity.BOTTOM, 0, 0);
    }

    private String text(EditText edit) {
        return edit.getText().toString().trim();
    }

    /**
     * Course modes depend on the title field and the other modes on the name field; both are
     * trimmed.
     */
    private String mainName() {
        return isCourseMode() ? text(titleEdit) : text(nameEdit);
    }

    public static CToolbar getToolbar(CreateCourseActivity activity) {
        return activity.toolbar;
    }

    public static View getProgressView(CreateCourseActivity activity) {
        return activity.progressView;
    }

    public static View getLoadingView(CreateCourseActivity activity) {
        return activity.loadingView;
    }

    public static View getTitleClearView(CreateCourseActivity activity) {
        return activity.titleClearView;
    }

    public static View getDescClearView(CreateCourseActivity activity) {
        return activity.descClearView;
    }

    public static View getClearButton(CreateCourseActivity activity) {
        return activity.clearButton;
    }

    /**
     * The course of the clazz the new course is made for.
     */
    public static Course getClazz(CreateCourseActivity activity) {
        return activity.course;
    }

    public static int getMode(CreateCourseActivity activity) {
        return activity.mode;
    }

    public static int getCreateMode(CreateCourseActivity activity) {
        return activity.createMode;
    }

    /**
     * The done action is enabled only while the name the mode needs is filled in.
     */
    public static void checkInput(CreateCourseActivity activity) {
        // Called from showForm and when the name changes, so it always checks the field of the
        // current mode.
        activity.toolbar.getRightAction().setEnabled(!StringUtils3.isEmpty(activity.mainName()));
    }

    public static void onCourseNameChanged(CreateCourseActivity activity) {
        checkInput(activity);
    }

    public static boolean validateInput(CreateCourseActivity activity) {
        if (StringUtils3.isEmpty(activity.mainName())) {
            // The toast names a course or a folder according to the mode; subjects get the folder
            // text.
            ToastUtils2.show(activity, activity.isCourseMode() ? R.string.create_course_name_empty : R.string.create_folder_name_empty);
            return false;
        }
        return true;
    }

    private static String createUrl(String path, Object... nameValues) {
        // Joins the base address, the path and the name-value pairs into one request URL.
        return ApiUrls.url(app.config.ApiUrls.MOBILE_LEARN_URL, path, nameValues);
    }

    public static void createCourse(CreateCourseActivity activity) {
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        // The class-course request is used only when there is also a course. In class-course mode
        // without a course, the plain course request below is sent with the folder id.
        if (activity.mode == MODE_CLAZZ_COURSE && activity.course != null) {
            JSONObject payload = new JSONObject();
            try {
                // CourseCreateTask fills the payload synchronously on this thread. Any throwable
                // is printed, and the request still goes out with whatever the payload holds by
                // then.
                new CourseCreateTask(activity, payload, activity.clazz).run();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            activity.createMode = MODE_CLAZZ_COURSE;
            // The title is sent as the name, the description field as the teacher, and the payload
            // as the "data" text.
            String url = createUrl("apis/createClazzCourse", "puid", puid, "name", activity.text(activity.titleEdit),
                    "teacher", activity.text(activity.descEdit), "data", payload.toString());
            ClientBuilderFactory.createClientBuilder()
                    .setConverter(new CreateCourseParser(activity))
                    .baseUrl(app.config.ApiUrls.MOBILE_LEARN_URL)
                    .create(CloudApi.class)
                    .getByUrl(url)
                    .observe(activity, new CreateCourseObserver(activity));
            return;
        }
        // Plain courses are created inside the folder worked out in onCreate.
        activity.createMode = MODE_COURSE;
        String url = createUrl("apis/createCourse", "puid", puid, "name", activity.text(activity.titleEdit),
                "teacher", activity.text(activity.descEdit), "folderId", activity.folderId);
        ClientBuilderFactory.createClientBuilder()
                .setConverter(new CreateCourseResponseParser2(activity))
                .baseUrl(app.config.ApiUrls.MOBILE_LEARN_URL)
                .create(CloudApi.class)
                .getByUrl(url)
                .observe(activity, new CreateCourseStateObserver(activity));
    }

    /**
     * Subjects take their name from the name field and are created in the same folder id.
     */
    public static void createSubject(CreateCourseActivity activity) {
        activity.createMode = MODE_SUBJECT;
        String url = createUrl("apis/createSpecial", "puid", AccountManager.getInstance().getCurrentAccount().getPuid(),
                "name", activity.text(activity.nameEdit), "folderId", activity.folderId);
        ClientBuilderFactory.createClientBuilder()
                .setConverter(new CreateCourseResponseParser(activity))
                .baseUrl(app.config.ApiUrls.MOBILE_LEARN_URL)
                .create(CloudApi.class)
                .getByUrl(url)
                .observe(activity, new CreateCourseLoadObserver(activity));
    }

    public static void createFolder(CreateCourseActivity activity) {
        // createMode takes the current mode as it is, so the folder request records whatever
        // non-course mode started it.
        activity.createMode = activity.mode;
        String url = createUrl("apis/createCourseFolder", "puid", AccountManager.getInstance().getCurrentAccount().getPuid(),
                "name", activity.text(activity.nameEdit), "pid", activity.folderId);
        ClientBuilderFactory.createClientBuilder()
                .setConverter(new CreateCourseResponseParser2(activity))
                .baseUrl(app.config.ApiUrls.MOBILE_LEARN_URL)
                .create(CloudApi.class)
                .getByUrl(url)
                .observe(activity, new CreateCourseStateObserver(activity));
    }

    /**
     * {"result":1,"msg":...}: status and message; the raw text is kept for callers that read more.
     */
    public static Result parseResult(CreateCourseActivity activity, String json) {
        Result result = new Result();
        result.setRawData(json);
        try {
            // "result" becomes the status, and a missing field gives 0. An empty "msg" falls back
            // to "errorMsg"; for example, {"result":0,"errorMsg":"x"} gives status 0 with message
            // x.
            JSONObject object = NBSJSONObjectInstrumentation.init(json);
            result.setStatus(object.optInt("result"));
            String msg = object.optString("msg");
            if (StringUtils3.isEmpty(msg)) {
                msg = object.optString("errorMsg");
            }
            result.setMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            result.setStatus(0);
            result.setMessage(activity.getString(R.string.exception_data_get_error));
        }
        return result;
    }

    public static Result parseCourseResult(CreateCourseActivity activity, String json) {
        Result result = parseResult(activity, json);
        // A success without a message gets a default success text, so the user always sees a
        // toast.
        if (result.getStatus() == 1 && StringUtils3.isEmpty(result.getMessage())) {
            result.setMessage(activity.getString(R.string.create_course_success));
        }
        return result;
    }

    public static Result parseFolderResult(CreateCourseActivity activity, String json) {
        Result result = parseResult(activity, json);
        // Same rule as for courses, with the folder success text.
        if (result.getStatus() == 1 && StringUtils3.isEmpty(result.getMessage())) {
            result.setMessage(activity.getString(R.string.create_folder_success));
        }
        return result;
    }

    /**
     * A success refreshes my course list and closes the screen shortly after the toast.
     */
    private static boolean afterCreate(CreateCourseActivity activity, Result result) {
        // A null result shows nothing and leaves the screen as it is.
        if (result == null) {
            return false;
        }
        // Any message is shown, whether the request succeeded or failed.
        if (!StringUtils3.isEmpty(result.getMessage())) {
            ToastUtils2.show(activity, result.getMessage());
        }
        if (result.getStatus() != 1) {
            // On failure the done button is enabled again so the user can retry.
            activity.toolbar.getRightAction().setEnabled(true);
            return false;
        }
        MyCourseManager.getInstance().refreshMyCourses(activity);
        // RESULT_OK tells the caller that something was created.
        activity.setResult(Activity.RESULT_OK);
        return true;
    }

    public static void showResult(CreateCourseActivity activity, Result result) {
        if (afterCreate(activity, result)) {
            // The three result handlers differ only in how they close: this one posts
            // FinishActivityRunnable after 500 ms, handleCreateResult posts
            // FinishActivityRunnable2 after 500 ms, and handleResult finishes at once.
            activity.handler.postDelayed(new FinishActivityRunnable(activity), 500);
        }
    }

    public static void handleCreateResult(CreateCourseActivity activity, Result result) {
        if (afterCreate(activity, result)) {
            activity.handler.postDelayed(new FinishActivityRunnable2(activity), 500);
        }
    }

    public static void handleResult(CreateCourseActivity activity, Result result) {
        if (afterCreate(activity, result)) {
            activity.finish();
        }
    }

    public static void openCreateCourse(CreateCourseActivity activity) {
        // Sets course mode, redraws the form and puts the focus on the title.
        activity.mode = MODE_COURSE;
        activity.showForm();
        activity.titleEdit.requestFocus();
    }

    public static void openImportCourse(CreateCourseActivity activity) {
        // Import happens in a web page opened on top, with the client tools flag set to 1. This
        // screen stays open underneath.
        WebViewerParams params = new WebViewerParams();
        params.setUrl(ApiUrls.getJoinCourseUrl());
        params.setTitle(activity.getString(R.string.import_course));
        params.setUseClientTool(1);
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", (Parcelable) params);
        activity.startActivity(intent);
    }
}
