package com.elnoren.mobile.resource;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.resource.ui.CourseCreateCallback;
import app.resource.ui.CourseFolderCreatorClickListener;
import app.resource.ui.FolderCreateCallback;
import app.resource.ui.Http;
import app.resource.ui.MyCourseManager;

/**
 * Makes a folder in my courses ("operation" 0, under "folderId") or renames one ("operation" 1,
 * the folder "folderId" named "folderName").
 */
public class CourseFolderCreatorActivity extends FragmentActivity {
    public static final int OPERATION_CREATE = 0;
    public static final int OPERATION_RENAME = 1;

    private int operation;
    private long folderId;
    private EditText inputView;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_folder_creator);
        operation = getIntent().getIntExtra("operation", OPERATION_CREATE);
        Object id = getIntent().getExtras() != null ? getIntent().getExtras().get("folderId") : null;
        folderId = id instanceof Number ? ((Number) id).longValue() : parseId(id);

        inputView = findViewById(R.id.et_folder_name);
        loadingView = findViewById(R.id.pb_loading);
        TextView titleView = findViewById(R.id.tvTitle);
        titleView.setText(operation == OPERATION_RENAME ? R.string.edit_folder : R.string.create_folder);
        String name = getIntent().getStringExtra("folderName");
        if (!StringUtils3.isEmpty(name)) {
            inputView.setText(name);
            inputView.setSelection(inputView.length());
        }
        CourseFolderCreatorClickListener listener = new CourseFolderCreatorClickListener(this);
        findViewById(R.id.btnLeft).setOnClickListener(listener);
        findViewById(R.id.btnRight).setOnClickListener(listener);
        findViewById(R.id.ibtn_clear).setOnClickListener(listener);
    }

    private static long parseId(Object id) {
        try {
            return id == null ? 0 : Long.parseLong(String.valueOf(id));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static EditText getInputView(CourseFolderCreatorActivity activity) {
        return activity.inputView;
    }

    public static View getLoadingView(CourseFolderCreatorActivity activity) {
        return activity.loadingView;
    }

    public static void submitFolder(CourseFolderCreatorActivity activity) {
        String name = activity.inputView.getText().toString().trim();
        if (StringUtils3.isEmpty(name)) {
            ToastUtils2.show(activity, R.string.create_folder_name_empty);
            return;
        }
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        activity.loadingView.setVisibility(View.VISIBLE);
        if (activity.operation == OPERATION_RENAME) {
            Http.get(ApiUrls.url(app.config.ApiUrls.MOBILE_LEARN_URL, "apis/renameCourseFolder",
                    "puid", puid, "folderId", activity.folderId, "name", name))
                    .enqueue(new FolderCreateCallback(activity));
        } else {
            Http.get(ApiUrls.url(app.config.ApiUrls.MOBILE_LEARN_URL, "apis/createCourseFolder",
                    "puid", puid, "pid", activity.folderId, "name", name))
                    .enqueue(new CourseCreateCallback(activity));
        }
    }

    /**
     * {"result":1,"msg":...}: the answer's status and message.
     */
    private static void readStatus(CourseFolderCreatorActivity activity, Result result) {
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(result.getRawData());
            result.setStatus(json.optInt("result"));
            String msg = json.optString("msg");
            result.setMessage(StringUtils3.isEmpty(msg) ? json.optString("errorMsg") : msg);
        } catch (Exception e) {
            result.setStatus(0);
            result.setMessage(activity.getString(R.string.exception_data_get_error));
        }
    }

    private static void afterSubmit(CourseFolderCreatorActivity activity, Result result, int successText) {
        readStatus(activity, result);
        if (result.getStatus() == 1) {
            ToastUtils2.show(activity, successText);
            MyCourseManager.getInstance().notifyResourcesCleared();
            MyCourseManager.getInstance().fetchMyCourses(activity);
            // The search list renames its cached folder by the key and the new name.
            Intent data = new Intent();
            data.putExtra("folderKey", activity.getIntent().getStringExtra("folderKey"));
            data.putExtra("folderName", activity.inputView.getText().toString().trim());
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            ToastUtils2.show(activity, result.getMessage());
        }
    }

    public static void handleCourseCreateResult(CourseFolderCreatorActivity activity, Result result) {
        afterSubmit(activity, result, R.string.create_folder_success);
    }

    public static void handleFolderCreateResult(CourseFolderCreatorActivity activity, Result result) {
        afterSubmit(activity, result, R.string.course_folder_renamed);
    }
}
