/*
 * Renames a group chat. The box is prefilled from the locally cached group, and the save button
 * checks the input and then starts GroupRenameTask with the new name. The static getters give that
 * task the group id and the loading view, which it needs to hide the spinner when the request
 * completes.
 */
package com.elnoren.mobile.chat.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.chat.group.ChatManager;
import app.chat.group2.GroupRenameTask;
import app.common.util.ToastUtils2;

import com.elnoren.core.BaseActivity;
import com.elnoren.mobile.R;
import com.hyphenate.chat.EMGroup;

/**
 * Renames a group chat ("imGroupId" in the extras): the typed name goes to the server, and on
 * success the group id comes back as the result.
 */
public class GroupNameEditActivity extends BaseActivity implements View.OnClickListener {
    private String groupId;
    private EditText nameView;
    private View loadingView;
    private View saveButton;
    private View cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_name_edit);
        groupId = getIntent().getStringExtra("imGroupId");
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.group_name_edit_title);
        nameView = (EditText) findViewById(R.id.etGroupName);
        loadingView = findViewById(R.id.pbLoading);
        saveButton = findViewById(R.id.btnSave);
        cancelButton = findViewById(R.id.btnBack);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Without an id, or with no cached group, the box starts empty.
        EMGroup group = groupId == null ? null : ChatManager.getCachedGroup(groupId);
        if (group != null) {
            nameView.setText(group.getGroupName());
            // Puts the cursor after the current name, ready for editing.
            nameView.setSelection(nameView.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            finish();
        } else if (v == saveButton) {
            // Surrounding spaces are trimmed; a name of only spaces counts as empty.
            String name = nameView.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils2.showToast(this, getString(R.string.group_name_empty));
                return;
            }
            // With no group id there is nothing to rename, so the screen closes without setting a
            // result.
            if (TextUtils.isEmpty(groupId)) {
                finish();
                return;
            }
            // The spinner stays on until the task hides it through getLoadingView.
            loadingView.setVisibility(View.VISIBLE);
            new GroupRenameTask(this, name).execute();
        }
    }

    public static String getGroupId(GroupNameEditActivity activity) {
        return activity.groupId;
    }

    public static View getLoadingView(GroupNameEditActivity activity) {
        return activity.loadingView;
    }
}
