/*
 * Collects a name for a course data item and sends it to the server, either to rename an existing
 * item or to create a new folder. onCreate sets the title, fills in the current name when
 * renaming, and shows the open checkbox only for folders. save checks and URL-encodes the name,
 * builds the matching URL and runs it through a loader. onSaved reads the JSON reply, then
 * finishes with RESULT_OK on result 1 or shows the server's message.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.common.config.ApiUrls;
import app.common.util.ToastUtils2;
import app.course.chapter.TeacherDataFolderLoadListener;

import com.elnoren.mobile.R;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.Result;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Names a course data folder: renames a resource or folder ("isRename", "dataId", "name",
 * "isOpen") or creates a folder under "rootId" of "courseId"; the result is OK once the server
 * accepts it.
 */
public class TeacherDataFolderActivity extends FragmentActivity implements View.OnClickListener {
    private static final int LOADER_SAVE = 1;

    public boolean isRename;
    public boolean isFolder;
    public EditText nameEdit;
    public CheckBox openCheck;
    public Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_data_folder);
        isRename = getIntent().getBooleanExtra("isRename", false);
        isFolder = getIntent().getBooleanExtra("isFolder", false);
        ((TextView) findViewById(R.id.tv_folder_title)).setText(isRename ? R.string.common_rename : R.string.public_new_folder);
        findViewById(R.id.btn_folder_back).setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.et_folder_name);
        openCheck = (CheckBox) findViewById(R.id.cb_folder_open);
        saveButton = (Button) findViewById(R.id.btn_folder_save);
        saveButton.setOnClickListener(this);
        if (isRename) {
            nameEdit.setText(getIntent().getStringExtra("name"));
        }
        // Only folders are open or closed to students.
        openCheck.setVisibility(isFolder ? View.VISIBLE : View.GONE);
        // Only an isOpen of "0" unchecks the box; a missing extra or any other value leaves it
        // checked.
        openCheck.setChecked(!"0".equals(getIntent().getStringExtra("isOpen")));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_folder_back) {
            finish();
        } else if (v.getId() == R.id.btn_folder_save) {
            save();
        }
    }

    private void save() {
        String name = nameEdit.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces is refused too.
        if (TextUtils.isEmpty(name)) {
            ToastUtils2.show(this, getString(R.string.folder_name_empty));
            return;
        }
        // The open value is sent even when the box is hidden, taken from its state as set in
        // onCreate.
        String open = openCheck.isChecked() ? "1" : "0";
        String url;
        try {
            // The name is encoded as UTF-8 before going into the URL; a null courseName is sent as
            // an empty string.
            String encodedName = URLEncoder.encode(name, "UTF-8");
            if (isRename) {
                url = ApiUrls.dataRenameUrl(getIntent().getStringExtra("dataId"), encodedName, open, isFolder);
            } else {
                String courseName = getIntent().getStringExtra("courseName");
                url = ApiUrls.mkdirUrl(getIntent().getStringExtra("courseId"), encodedName,
                        courseName == null ? "" : URLEncoder.encode(courseName, "UTF-8"),
                        getIntent().getStringExtra("rootId"), open);
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is supported on every Java platform, so this branch doesn't run in practice;
            // if it did, nothing would be sent.
            return;
        }
        // Disabled until the reply arrives, so a second tap can't send the request twice.
        saveButton.setEnabled(false);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        // Destroyed first so initLoader builds a new loader with this URL instead of reusing an
        // earlier one.
        getSupportLoaderManager().destroyLoader(LOADER_SAVE);
        getSupportLoaderManager().initLoader(LOADER_SAVE, args, new SaveLoaderCallbacks());
    }

    private void onSaved(Result result) {
        saveButton.setEnabled(true);
        String message = null;
        try {
            JSONObject json = new JSONObject(result.getRawData());
            message = json.optString("msg");
            // Only result 1 counts as saved.
            if (json.optInt("result") == 1) {
                setResult(RESULT_OK);
                finish();
                return;
            }
        } catch (Exception e) {
            // A reply that isn't JSON is logged and then handled as a failure below.
            android.util.Log.e("TeacherDataFolder", android.util.Log.getStackTraceString(e));
        }
        // An empty or absent msg falls back to the generic failure text.
        ToastUtils2.show(this, TextUtils.isEmpty(message) ? getString(R.string.folder_save_failed) : message);
    }

    private class SaveLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(TeacherDataFolderActivity.this, args);
            loader.setOnCompleteListener(new TeacherDataFolderLoadListener(TeacherDataFolderActivity.this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroyed on delivery, so the result is handled once and a later save starts a fresh
            // loader.
            getSupportLoaderManager().destroyLoader(loader.getId());
            onSaved(result);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }
}
