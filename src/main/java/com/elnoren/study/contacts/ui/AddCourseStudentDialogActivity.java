/*
 * Sends a course invitation from a dialog screen. launch passes the class, the course, the
 * verification flag and the member type as extras, and onCreate reads them back. A confirm tap
 * builds a multipart form from the persons picked earlier and runs it through a DataLoader. The
 * form is kept in the entity field because onCreateLoader has no other way to receive it, so
 * invite must fill entity before initLoader. onLoadFinished parses the raw reply: on result 1 it
 * clears the picked persons and closes with RESULT_OK; any other result shows errorMsg and leaves
 * the dialog open for another try.
 */
package com.elnoren.study.contacts.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.contacts.cache.AttentionCache;
import app.contacts.ui.CourseStudentSearchWatcher;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.R;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 添加课程学生: asks for the verification message and invites the persons picked on the
 * previous screen (kept in AttentionCache) to the course; they join once they accept.
 */
public class AddCourseStudentDialogActivity extends FragmentActivity implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<Result> {

    /**
     * Loader id for the single invitation request. It is destroyed before each start and after
     * each finish, so every confirm sends a fresh request.
     */
    public static final int LOADER_INVITE = 1;

    public String classId;
    public String courseId;
    public boolean needVerification;
    public int memberType;
    public EditText messageEdit;
    public TextView confirmButton;
    public View progressView;
    /**
     * Form body of the pending request. invite sets it, and onCreateLoader hands it to the loader.
     */
    public MultipartEntity entity;

    /**
     * Starts the dialog for a result. The caller gets RESULT_OK only after the server answers
     * result 1.
     */
    public static void launch(Activity activity, String classId, String courseId, boolean needVerification,
                              int memberType, int requestCode) {
        Intent intent = new Intent(activity, AddCourseStudentDialogActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("needVerification", needVerification);
        intent.putExtra("memberType", memberType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Static accessor that gives code outside the class the confirm button.
     */
    public static TextView getConfirmButton(AddCourseStudentDialogActivity activity) {
        return activity.confirmButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_course_student);
        Intent intent = getIntent();
        classId = intent.getStringExtra("classId");
        courseId = intent.getStringExtra("courseId");
        // Defaults to true, which makes invite pick the add-member url rather than the join url.
        needVerification = intent.getBooleanExtra("needVerification", true);
        memberType = intent.getIntExtra("memberType", 0);
        progressView = findViewById(R.id.pbWait);
        confirmButton = (TextView) findViewById(R.id.tvConfirm);
        // Confirm starts unclickable. invite and onLoadFinished toggle it, and getConfirmButton
        // exposes it to outside code.
        confirmButton.setClickable(false);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        messageEdit = (EditText) findViewById(R.id.etMessage);
        messageEdit.addTextChangedListener(new CourseStudentSearchWatcher(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancel) {
            finish();
        } else if (v.getId() == R.id.tvConfirm) {
            invite(messageEdit.getText().toString());
        }
    }

    private void invite(String message) {
        ArrayList<ContactPersonInfo> persons = AttentionCache.loadSelectedItems(false);
        // With nothing to invite or no course, the dialog closes without setResult, so the caller
        // receives RESULT_CANCELED.
        if (persons == null || persons.isEmpty() || StringUtils3.isEmpty(courseId)) {
            finish();
            return;
        }
        try {
            JSONArray members = new JSONArray();
            for (ContactPersonInfo person : persons) {
                // Persons lacking a puid are skipped, and the puid goes out under the key uid. If
                // every person is skipped, the request still goes out with an empty memberInfo
                // array.
                if (person == null || StringUtils3.isEmpty(person.getPuid())) {
                    continue;
                }
                JSONObject member = new JSONObject();
                member.put("uid", person.getPuid());
                member.put("uname", person.getUname());
                member.put("name", person.getName());
                member.put("email", person.getEmail());
                member.put("phone", person.getPhone());
                members.put(member);
            }
            JSONObject json = new JSONObject();
            json.put("memberInfo", members);
            Charset utf8 = Charset.forName("UTF-8");
            entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            // A missing classId is sent as an empty string. courseId was already checked to be
            // non-empty above.
            entity.addPart("classId", new StringBody(classId == null ? "" : classId, utf8));
            entity.addPart("courseId", new StringBody(courseId, utf8));
            // Numbers and the flag go as text: memberType 2 becomes "2", and needVerification
            // becomes "true" or "false".
            entity.addPart("memberType", new StringBody("" + memberType, utf8));
            entity.addPart("needVerification", new StringBody("" + needVerification, utf8));
            entity.addPart("msgContent", new StringBody(message, utf8));
            // This part holds the JSON text of {"memberInfo": [...]}, so the array is wrapped once
            // more inside its own part.
            entity.addPart("memberInfo", new StringBody(NBSJSONObjectInstrumentation.toString(json), utf8));
            Bundle args = new Bundle();
            // needVerification chooses the url: the add-member url when true, the join url when
            // false.
            args.putString("apiUrl", needVerification ? ApiUrls.getAddCourseMemberUrl() : ApiUrls.getJoinCourseUrl());
            progressView.setVisibility(View.VISIBLE);
            // Blocks a second tap while the request runs. onLoadFinished makes the button
            // clickable again.
            confirmButton.setClickable(false);
            // Destroying first makes initLoader build a new loader with the fresh entity.
            // Otherwise it would reuse the existing loader and deliver that loader's old result.
            getSupportLoaderManager().destroyLoader(LOADER_INVITE);
            getSupportLoaderManager().initLoader(LOADER_INVITE, args, this);
        } catch (Exception e) {
            // Building the JSON or the form failed before the request started, so only a toast is
            // shown.
            ToastUtils2.show(this, ImageLoader.getErrorMessage(this, e));
        }
    }

    @Override
    public Loader<Result> onCreateLoader(int id, Bundle args) {
        return new DataLoader(this, args, entity);
    }

    @Override
    public void onLoadFinished(Loader<Result> loader, Result data) {
        // Destroyed at once so the same result is not delivered again and the next confirm starts
        // a new request.
        getSupportLoaderManager().destroyLoader(LOADER_INVITE);
        progressView.setVisibility(View.GONE);
        confirmButton.setClickable(true);
        try {
            // A null result or a reply that is not a JSON object throws here and ends in the catch
            // below.
            JSONObject json = NBSJSONObjectInstrumentation.init(data.getRawData());
            // optInt gives 0 when result is missing, which counts as failure.
            if (json.optInt("result") == 1) {
                String msg = json.optString("msg");
                if (!StringUtils3.isEmpty(msg)) {
                    ToastUtils2.show(this, msg);
                }
                // The picks are cleared only on success, so a failed invite keeps them for a
                // retry.
                AttentionCache.clearSelectedItems();
                setResult(RESULT_OK);
                finish();
            } else {
                // An empty errorMsg shows no toast at all. The button is already clickable again
                // for a retry.
                String error = json.optString("errorMsg");
                if (!StringUtils3.isEmpty(error)) {
                    ToastUtils2.show(this, error);
                }
            }
        } catch (Exception e) {
            ToastUtils2.show(this, ImageLoader.getErrorMessage(this, e));
        }
    }

    @Override
    public void onLoaderReset(Loader<Result> loader) {
    }
}
