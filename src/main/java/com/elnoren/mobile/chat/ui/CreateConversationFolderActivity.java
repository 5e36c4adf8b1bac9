/*
 * Creates a conversation folder or renames one. On save, the trimmed name is first checked
 * locally. It is then sent to the server through ApiLoaderTask on the folder manager's executor,
 * and CreateFolderCallback handles the reply. The static getters expose the progress view and the
 * folder manager.
 */
package com.elnoren.mobile.chat.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.chat.group2.CreateFolderCallback;
import app.common.task.ApiLoaderTask;
import app.common.util.ToastUtils2;

import com.elnoren.core.BaseActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.bean.ConversationFolder;
import com.elnoren.mobile.chat.manager.ConversationFolderManager;

/**
 * Names a new conversation folder (under "pid" when given, else at the top) or renames the one
 * in "conversationFolder". The server's folder is saved with the folder manager and the screen
 * closes; an error of the server is shown.
 */
public class CreateConversationFolderActivity extends BaseActivity implements View.OnClickListener {
    private View progressView;
    private EditText nameView;
    private View saveButton;
    private View cancelButton;
    private ConversationFolderManager folderManager;
    private ConversationFolder folder;
    private String pid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_conversation_folder);
        folderManager = ConversationFolderManager.getInstance(this);
        folder = getIntent().getParcelableExtra("conversationFolder");
        pid = getIntent().getStringExtra("pid");
        // When renaming, the folder's own parent overrides any "pid" extra, so the name check and
        // the request use the folder's real level.
        if (folder != null) {
            pid = folder.getPid();
        }
        TextView titleView = (TextView) findViewById(R.id.tvTitle);
        nameView = (EditText) findViewById(R.id.etFolderName);
        progressView = findViewById(R.id.pbLoading);
        saveButton = findViewById(R.id.btnRight);
        cancelButton = findViewById(R.id.btnLeft);
        if (folder != null) {
            titleView.setText(R.string.folder_menu_rename);
            nameView.setText(folder.getName());
            // Puts the cursor at the end of the old name.
            nameView.setSelection(nameView.getText().length());
        } else {
            titleView.setText(R.string.public_new_folder);
        }
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by identity.
        if (v == cancelButton) {
            finish();
        } else if (v == saveButton) {
            save();
        }
    }

    private void save() {
        String name = nameView.getText().toString().trim();
        // A blank or spaces-only name stops here with a toast.
        if (TextUtils.isEmpty(name)) {
            ToastUtils2.showToast(this, getString(R.string.folder_name_empty));
            return;
        }
        // A rename to the unchanged name closes the screen without any request.
        if (folder != null && name.equals(folder.getName())) {
            finish();
            return;
        }
        // True means a folder of that name is already there.
        if (folderManager.isFolderNameAvailable(pid, name)) {
            ToastUtils2.showToast(this, getString(R.string.folder_name_taken));
            return;
        }
        // Empty strings stand for no folder id (a new folder) and no parent (top level). Example:
        // renaming folder a1 under p2 to Notes sends a1, p2 and Notes, while a new top-level
        // folder sends "", "" and the name.
        String url = ApiUrls.getSaveFolderUrl(this, folder == null ? "" : folder.getId(), pid == null ? "" : pid, name);
        // This method never shows the progress view itself.
        new ApiLoaderTask<>(this, url, ConversationFolder.class, new CreateFolderCallback(this))
                .executeOnExecutor(ConversationFolderManager.executor);
    }

    public static View getProgressView(CreateConversationFolderActivity activity) {
        return activity.progressView;
    }

    public static ConversationFolderManager getFolderManager(CreateConversationFolderActivity activity) {
        return activity.folderManager;
    }
}
