/*
 * Edits one group's name on a full screen, posts it to the server and returns the outcome to the
 * caller. onCreate reads the ids and the optional group from the intent and wires up the back and
 * done buttons. save builds a multipart form and starts a loader whose id records whether the
 * request is a create or a rename. onLoadFinished reads that id back to decide which group object
 * to return.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

import java.nio.charset.Charset;

import app.common.config.ApiUrls;
import app.common.util.ToastUtils2;
import app.misavio.listener.GroupEditLoadListener;

/**
 * Creates a group in a class ("courseId", "classId"), or renames the group in "group". The done
 * button sends the name typed; on success the screen closes with the group (with its new id when
 * created) under "group".
 */
public class ClassManageGroupEditActivity extends FragmentActivity {

    /**
     * The loader id also serves as the create-or-rename flag that onLoadFinished reads.
     */
    public static final int LOADER_CREATE = 65280;
    public static final int LOADER_RENAME = 65281;

    public String courseId;
    public String classId;
    public ClassManageGroup group;
    public EditText nameEdit;
    public View waitView;

    /**
     * Exposes the name field to code that holds only the activity.
     */
    public static EditText getNameEditText(ClassManageGroupEditActivity activity) {
        return activity.nameEdit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_manage_group_edit);
        courseId = getIntent().getStringExtra("courseId");
        classId = getIntent().getStringExtra("classId");
        // A null group means create mode. It selects the create title and leaves the name field
        // empty.
        group = getIntent().getParcelableExtra("group");
        nameEdit = (EditText) findViewById(R.id.et_group_name);
        waitView = findViewById(R.id.pbWait);
        ((TextView) findViewById(R.id.tvTitle)).setText(group == null ? R.string.class_group_create : R.string.common_rename);
        if (group != null) {
            nameEdit.setText(group.getGroupName());
        }
        // Back closes without setting a result, so the caller receives RESULT_CANCELED.
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** An empty name is not sent. */
    private void save() {
        String name = nameEdit.getText().toString().trim();
        if (name.length() == 0) {
            return;
        }
        MultipartEntity entity = new MultipartEntity();
        Charset utf8 = Charset.forName("utf-8");
        try {
            // Missing ids are sent as empty strings.
            entity.addPart("courseId", new StringBody(courseId == null ? "" : courseId, utf8));
            entity.addPart("classId", new StringBody(classId == null ? "" : classId, utf8));
            entity.addPart("name", new StringBody(name, utf8));
            if (group != null) {
                // Both requests post to createInnerGroupUrl, so this part is the only difference
                // between a rename and a create.
                entity.addPart("clsInnerGroupId", new StringBody("" + group.getGroupId(), utf8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        int id = group == null ? LOADER_CREATE : LOADER_RENAME;
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.createInnerGroupUrl());
        waitView.setVisibility(View.VISIBLE);
        // Destroying first makes initLoader build a new loader carrying this entity. Otherwise a
        // loader still kept under the same id would be reused and its old result delivered.
        getSupportLoaderManager().destroyLoader(id);
        getSupportLoaderManager().initLoader(id, args, new GroupLoaderCallbacks(entity));
    }

    private class GroupLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        private final MultipartEntity entity;

        GroupLoaderCallbacks(MultipartEntity entity) {
            this.entity = entity;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // Every request on this screen is a post, so the entity is always passed.
            DataLoader loader = new DataLoader(ClassManageGroupEditActivity.this, args, entity);
            loader.setOnCompleteListener(new GroupEditLoadListener(ClassManageGroupEditActivity.this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            int id = loader.getId();
            // Destroyed on delivery, so the next save always starts a new request.
            getSupportLoaderManager().destroyLoader(id);
            waitView.setVisibility(View.GONE);
            // A failed save keeps the screen open with the typed name and shows the server
            // message, so the user can try again.
            if (result.getStatus() != 1) {
                ToastUtils2.showToast(ClassManageGroupEditActivity.this, result.getMessage());
                return;
            }
            // A create whose result data is a ClassManageGroup returns that object. A rename
            // updates the passed group's name locally from the trimmed field, so " B " is stored
            // as "B". A create whose data is not a ClassManageGroup returns null, because group is
            // null in create mode.
            ClassManageGroup saved = group;
            if (id == LOADER_CREATE && result.getData() instanceof ClassManageGroup) {
                saved = (ClassManageGroup) result.getData();
            } else if (saved != null) {
                saved.setGroupName(nameEdit.getText().toString().trim());
            }
            Intent data = new Intent();
            data.putExtra("group", saved);
            setResult(RESULT_OK, data);
            finish();
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }
}
