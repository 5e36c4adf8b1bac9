/*
 * Creates or renames a group topic folder. onCreate reads the extras and falls back to create mode
 * when no folder is given. save() checks the name, builds either the create URL or the update URL,
 * and runs the request on a new thread. The reply is posted back to the main thread, where onSaved
 * restores the buttons. On success onSaved returns the folder; on failure it shows the error.
 */
package com.elnoren.mobile.group.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;
import app.core.main.ReaderUrls;
import app.group.listener2.TopicFolderCheckListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.study.account.AccountManager;

import org.json.JSONObject;

/**
 * 新建或修改小组的话题文件夹：名称和可见范围（所有成员，或仅管理员）。extras："isCreate"、"groupInfo"（小组）、
 * 修改时的 "folder"、新建时可选的 "rootFolderId"（上级文件夹）。保存成功后返回 RESULT_OK，
 * 带 "folderType"（1 话题文件夹）和 "topicFolder"（新建或改好的文件夹）。
 */
public class TopicCreateFolderActivity extends FragmentActivity implements View.OnClickListener {

    public static final int FOLDER_TYPE_TOPIC = 1;
    public static final int SCOPE_PUBLIC = 1;
    /**
     * Scope values sent with a create request; folderScope starts as SCOPE_PUBLIC and changes only
     * through setFolderScope.
     */
    public static final int SCOPE_MANAGERS = 2;

    /**
     * Tied to the main looper, so onSaved runs on the UI thread even though the request runs on a
     * worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isCreate;
    private Group group;
    private TopicFolder folder;
    private int rootFolderId;
    private int folderScope = SCOPE_PUBLIC;
    private EditText nameEdit;
    private View progressView;
    private Button saveButton;

    public static void setFolderScope(TopicCreateFolderActivity activity, int scope) {
        activity.folderScope = scope;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_create_folder);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing "isCreate" key means create.
            isCreate = extras.getBoolean("isCreate", true);
            group = extras.getParcelable("groupInfo");
            folder = extras.getParcelable("folder");
            rootFolderId = extras.getInt("rootFolderId", 0);
        }
        // Without a folder there is nothing to rename, so create mode is forced even if "isCreate"
        // was false; the rename paths below read folder and would otherwise dereference null.
        if (folder == null) {
            isCreate = true;
        }
        ((TextView) findViewById(R.id.tv_topic_folder_title)).setText(isCreate ? R.string.topic_folder_new : R.string.topic_folder_rename);
        nameEdit = (EditText) findViewById(R.id.et_topic_folder_name);
        if (!isCreate) {
            nameEdit.setText(folder.getName());
            // Puts the cursor after the existing name.
            nameEdit.setSelection(nameEdit.length());
        }
        RadioGroup scopeGroup = (RadioGroup) findViewById(R.id.rg_topic_folder_scope);
        scopeGroup.setOnCheckedChangeListener(new TopicFolderCheckListener(this));
        // The scope can be chosen only when creating; the update URL never carries folderScope.
        scopeGroup.setVisibility(isCreate ? View.VISIBLE : View.GONE);
        progressView = findViewById(R.id.pb_topic_folder);
        saveButton = (Button) findViewById(R.id.btn_topic_folder_save);
        saveButton.setOnClickListener(this);
        findViewById(R.id.btn_topic_folder_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_topic_folder_cancel) {
            finish();
        } else if (v.getId() == R.id.btn_topic_folder_save) {
            save();
        }
    }

    private void save() {
        final String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.group_folder_editor_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a group no request can be built, so the tap silently does nothing.
        if (group == null) {
            return;
        }
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        final String url = isCreate
                ? ReaderUrls.createTopicFolderUrl(puid, group.getBbsid(), rootFolderId, name, folderScope)
                : ApiUrls.updateTopicFolderUrl(folder.getFolder_uuid(), folder.getId(), name, puid, group.getBbsid());
        progressView.setVisibility(View.VISIBLE);
        // The save button stays disabled while the request runs, so a second tap cannot send a
        // duplicate request.
        saveButton.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Network calls are not allowed on the main thread, so the request runs here and
                // only the result is posted back.
                final JSONObject response = request(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSaved(response, name);
                    }
                });
            }
        }).start();
    }

    private static JSONObject request(String url) {
        try {
            String body = NetworkUtils2.fetch(url);
            // Any failure gives null: an exception, an empty body or a body that is not JSON.
            // onSaved treats null as a failed save.
            return TextUtils.isEmpty(body) ? null : new JSONObject(body);
        } catch (Exception e) {
            return null;
        }
    }

    private void onSaved(JSONObject response, String name) {
        // The user may have left while the request ran; a closing activity is neither updated nor
        // given a result.
        if (isFinishing()) {
            return;
        }
        progressView.setVisibility(View.GONE);
        saveButton.setEnabled(true);
        // Only "result" equal to 1 counts as success. A reply such as {"result":0,"errorMsg":"x"}
        // shows "x". A missing errorMsg makes optString return "", so the generic failure text is
        // shown instead.
        if (response == null || response.optInt("result") != 1) {
            String message = response == null ? null : response.optString("errorMsg");
            Toast.makeText(this, TextUtils.isEmpty(message) ? getString(R.string.group_folder_editor_failed) : message,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        TopicFolder saved = folder;
        if (isCreate) {
            // The new folder's parent is rootFolderId, and its id and uuid come from "data". If
            // "data" is missing they keep their defaults.
            saved = new TopicFolder();
            saved.setPid(rootFolderId);
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                saved.setId(data.optInt("id"));
                saved.setFolder_uuid(data.optString("uuid"));
            }
        }
        // When renaming, the folder object received in the extras is changed in place and
        // returned.
        saved.setName(name);
        Intent data = new Intent();
        data.putExtra("folderType", FOLDER_TYPE_TOPIC);
        data.putExtra("topicFolder", saved);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
