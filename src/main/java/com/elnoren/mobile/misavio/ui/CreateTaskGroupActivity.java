/*
 * Collects a group name and posts it as a multipart form to the task-group save URL through a
 * support Loader. createGroup builds the form into the entity field and restarts the loader.
 * onCreateLoader hands that entity to a DataLoader, and onCompleteInBackground parses the JSON
 * reply on the loader thread. onLoadFinished then hides the loading view and either returns the
 * new group or shows the server message. The left button closes the screen and the right one
 * submits.
 */
package com.elnoren.mobile.misavio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.common.config.ApiUrls;
import app.common.util.ToastUtils2;
import app.course.attach.ClassTaskManager;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.TaskGroup;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.google.gson.Gson;

import java.nio.charset.Charset;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

/**
 * Creates a task group of the course ("course"). The new group is added to the groups kept by
 * ClassTaskManager, and its id and name come back as the "id" and "name" extras.
 */
public class CreateTaskGroupActivity extends FragmentActivity implements View.OnClickListener,
        DataLoader.OnCompleteListener, LoaderManager.LoaderCallbacks<Result> {
    /**
     * Fixed loader id, so every submit replaces the same loader.
     */
    public static final int LOADER_CREATE = 20994;

    public Course course;
    public EditText nameEdit;
    public View loadingView;
    /**
     * Set by createGroup before the loader starts, because onCreateLoader reads it from here
     * rather than from the args.
     */
    public MultipartEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_misson_group);
        course = getIntent().getParcelableExtra("course");
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.mission_group_create);
        nameEdit = (EditText) findViewById(R.id.et_name);
        nameEdit.setHint(R.string.mission_group_name_hint);
        loadingView = findViewById(R.id.viewLoading);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        findViewById(R.id.btnRight).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            finish();
        } else if (v.getId() == R.id.btnRight) {
            createGroup();
        }
    }

    private void createGroup() {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils2.show(this, getString(R.string.mission_group_name_hint));
            return;
        }
        // A new form on every tap, so a retry never carries parts from an earlier attempt.
        entity = new MultipartEntity();
        Charset utf8 = Charset.forName("UTF-8");
        try {
            entity.addPart("name", new StringBody(name, utf8));
            // The creator's uid comes from the signed-in account.
            entity.addPart("uid", new StringBody(AccountManager.getInstance().getAccount().getUid(), utf8));
            // Without a course the request still goes out, with an empty courseId.
            entity.addPart("courseId", new StringBody(course == null ? "" : course.id, utf8));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.saveTaskTpUrl());
        // initLoader reuses an existing loader with the same id. Destroying it first makes a new
        // loader run with the current entity and URL.
        getSupportLoaderManager().destroyLoader(LOADER_CREATE);
        getSupportLoaderManager().initLoader(LOADER_CREATE, args, this);
        // Stays visible until onLoadFinished hides it.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public Loader<Result> onCreateLoader(int id, Bundle args) {
        DataLoader loader = new DataLoader(this, args, entity);
        loader.setOnCompleteListener(this);
        return loader;
    }

    /**
     * Runs on the loader thread: copies "status" and "messages" into the result and parses the
     * created group from "data".
     */
    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        // With an empty body nothing is parsed and the result stays as the loader made it, so
        // onLoadFinished shows its message.
        if (TextUtils.isEmpty(result.getRawData())) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(result.getRawData());
            // optInt gives 0 when "status" is missing, which counts as failure.
            result.setStatus(obj.optInt("status"));
            result.setMessage(obj.optString("messages"));
            JSONObject data = obj.optJSONObject("data");
            // The group is parsed only when "data" is an object; otherwise getData stays as it was
            // and the success check below fails.
            if (data != null) {
                result.setData(new Gson().fromJson(data.toString(), TaskGroup.class));
            }
        } catch (Exception e) {
            // A parse error is only logged; any status or message already set is kept.
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadFinished(Loader<Result> loader, Result result) {
        // Dropped at once so the next submit starts a fresh loader.
        getSupportLoaderManager().destroyLoader(loader.getId());
        loadingView.setVisibility(View.GONE);
        // The instanceof check also covers a null data, so status 1 with no group is treated as a
        // failure.
        if (result.getStatus() == 1 && result.getData() instanceof TaskGroup) {
            TaskGroup group = (TaskGroup) result.getData();
            ClassTaskManager manager = ClassTaskManager.getInstance(this);
            // The group is added only when the manager already holds a groups entry; otherwise it
            // is just returned to the caller.
            if (manager.getTaskMap() != null && manager.getTaskMap().get(ClassTaskManager.KEY_GROUPS) != null) {
                manager.addTaskGroup(group);
            }
            Intent data = new Intent();
            data.putExtra("id", group.getId());
            data.putExtra("name", group.getName());
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            ToastUtils2.show(this, result.getMessage());
        }
    }

    @Override
    public void onLoaderReset(Loader<Result> loader) {
    }
}
