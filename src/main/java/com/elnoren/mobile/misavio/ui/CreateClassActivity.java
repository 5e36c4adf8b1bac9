/*
 * Creates a class in a course, or renames an existing one, and returns it to the caller. The typed
 * name is trimmed and checked. A SaveTask then posts a form on a background thread: to the update
 * URL when a class was passed in, and to the create URL otherwise. The parsed JSON answer comes
 * back to onSaved on the main thread. The saving flag blocks a second request while one is
 * running. Pressing back with an unsaved name change asks before the edit is discarded.
 */
package com.elnoren.mobile.misavio.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.common.config.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.misavio.listener.CreateClassCancelListener;

/**
 * 新建班级或给班级改名：extras "courseInfo" 课程，"classInfo" 要改名的班级（没有则新建），"title" 标题。
 * 成功后以RESULT_OK返回，结果"clazz"为新建或改名后的班级。
 */
public class CreateClassActivity extends FragmentActivity implements View.OnClickListener {

    private EditText nameEdit;
    private View loadingView;
    private Course course;
    private Clazz clazz;
    /**
     * Set from the start of a request until onSaved runs; save ignores taps while it is true.
     */
    private boolean saving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_class);
        course = getIntent().getParcelableExtra("courseInfo");
        clazz = getIntent().getParcelableExtra("classInfo");
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        nameEdit = (EditText) findViewById(R.id.et_class_name);
        loadingView = findViewById(R.id.pbWait);
        // When renaming, the field starts with the old name and the cursor placed at its end.
        if (clazz != null && clazz.name != null) {
            nameEdit.setText(clazz.name);
            nameEdit.setSelection(clazz.name.length());
        }
        findViewById(R.id.btnLeft).setOnClickListener(this);
        findViewById(R.id.btnRight).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            onBackPressed();
        } else if (v.getId() == R.id.btnRight) {
            save();
        }
    }

    /** Leaving with an edited name asks first; the dialog's cancel keeps the screen open. */
    @Override
    public void onBackPressed() {
        // A new class is compared against an empty name, so back leaves at once while the field is
        // blank or holds only spaces.
        String original = clazz == null || clazz.name == null ? "" : clazz.name;
        if (nameEdit.getText().toString().trim().equals(original)) {
            super.onBackPressed();
            return;
        }
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setMessageResId(R.string.create_class_discard);
        // Cancel is handled by CreateClassCancelListener. OK discards the edit by finishing
        // without setting a result.
        dialog.setCancelButton(android.R.string.cancel, new CreateClassCancelListener(this, dialog));
        dialog.setOkButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    private void save() {
        final String name = nameEdit.getText().toString().trim();
        // This check comes before the saving guard, so an empty name still shows the warning while
        // a request is running.
        if (TextUtils.isEmpty(name)) {
            ToastUtils2.show(this, R.string.create_class_name_empty);
            return;
        }
        // Without a course no request can be built, because SaveTask reads course.id.
        if (saving || course == null) {
            return;
        }
        saving = true;
        loadingView.setVisibility(View.VISIBLE);
        new SaveTask(this, name).execute();
    }

    private void onSaved(JSONObject answer, String name) {
        saving = false;
        loadingView.setVisibility(View.GONE);
        // A null answer means the post or the JSON parsing failed. A false "status" shows the
        // server's "msg" instead.
        if (answer == null || !answer.optBoolean("status")) {
            ToastUtils2.show(this, answer == null ? getString(R.string.exception_data_get_error) : answer.optString("msg"));
            return;
        }
        // A rename updates the class object that was passed in; a create builds a new one.
        Clazz result = clazz != null ? clazz : new Clazz();
        JSONObject data = answer.optJSONObject("data");
        if (clazz == null && data != null) {
            // The new id comes from "id", falling back to "clazzId", and then to an empty string.
            // For example, {"clazzId":"42"} gives "42".
            result.id = data.optString("id", data.optString("clazzId"));
        }
        // The trimmed local name is used rather than anything read from the answer.
        result.name = name;
        Intent intent = new Intent();
        intent.putExtra("clazz", (Parcelable) result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /** Posts the new name (rename) or the new class (create) and reads the answer. */
    private static class SaveTask extends AsyncTask<Void, Void, JSONObject> {
        private final CreateClassActivity activity;
        private final String courseId;
        private final String classId;
        private final String name;

        SaveTask(CreateClassActivity activity, String name) {
            this.activity = activity;
            this.courseId = activity.course.id;
            // A null classId sends doInBackground down the create path.
            this.classId = activity.clazz == null ? null : activity.clazz.id;
            this.name = name;
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            List<NameValuePair> form = new ArrayList<>();
            form.add(new BasicNameValuePair("courseId", courseId));
            form.add(new BasicNameValuePair("name", name));
            String url;
            if (classId != null) {
                form.add(new BasicNameValuePair("classId", classId));
                url = ApiUrls.updateClassFieldUrl();
            } else {
                url = ApiUrls.createClassUrl();
            }
            try {
                String answer = NetworkUtils2.post(url, form);
                return answer == null ? null : new JSONObject(answer);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject answer) {
            // Skips the callback while the activity is finishing, so a closed screen gets no
            // result and no toast.
            if (!activity.isFinishing()) {
                activity.onSaved(answer, name);
            }
        }
    }
}
