/*
 * Asks for a folder name and saves it on the server. onCreate reads the args and chooses between
 * rename and create, save builds the request address and runs it on a worker thread, and onSaved
 * handles the JSON answer back on the main thread. save disables the save button and onSaved
 * enables it again, so only one request runs at a time.
 */
package com.elnoren.mobile.group.branch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.common.util.NetworkUtils2;
import app.core.main.ReaderUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;

import org.json.JSONObject;

/**
 * 新建或重命名小组列表里的文件夹。extras里的 "args"：新建时带 "parent"（所在文件夹，null 为顶层），
 * 重命名时 "option" 为 "edit" 并带 "folder"。保存成功后返回 RESULT_OK，结果 "result" 里是 option 和改好的文件夹。
 */
public class GroupFolderEditorActivity extends FragmentActivity implements View.OnClickListener {

    public static final String OPTION_EDIT = "edit";
    public static final String OPTION_CREATE = "create";

    /**
     * Bound to the main looper so the worker thread can hand the answer to the UI thread, where
     * views may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String option;
    private Group folder;
    private Group parent;
    private EditText nameEdit;
    private View progressView;
    private Button saveButton;

    /** Opens the editor to create a folder under parent (null: at the top of the group list). */
    public static Intent createIntent(Context context, Group parent) {
        Intent intent = new Intent(context, GroupFolderEditorActivity.class);
        Bundle args = new Bundle();
        args.putString("option", OPTION_CREATE);
        // Stored even when null; onCreate then reads parent back as null, and the request uses the
        // top-level id.
        args.putParcelable("parent", parent);
        intent.putExtra("args", args);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_folder_editor);
        Bundle args = getIntent().getBundleExtra("args");
        if (args != null) {
            option = args.getString("option");
            folder = args.getParcelable("folder");
            parent = args.getParcelable("parent");
        }
        // Rename needs both the edit option and a folder. Anything else, including a missing args
        // bundle, falls back to create, and option is normalized so that save and the result
        // report the same mode.
        boolean editing = OPTION_EDIT.equals(option) && folder != null;
        if (!editing) {
            option = OPTION_CREATE;
        }
        TextView titleView = (TextView) findViewById(R.id.tv_folder_editor_title);
        titleView.setText(editing ? R.string.group_folder_editor_rename : R.string.group_folder_editor_new);
        nameEdit = (EditText) findViewById(R.id.et_folder_editor_name);
        if (editing) {
            nameEdit.setText(folder.getName());
            nameEdit.setSelection(nameEdit.length());
        }
        progressView = findViewById(R.id.pb_folder_editor);
        saveButton = (Button) findViewById(R.id.btn_folder_editor_save);
        saveButton.setOnClickListener(this);
        findViewById(R.id.btn_folder_editor_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_folder_editor_cancel) {
            finish();
        } else if (v.getId() == R.id.btn_folder_editor_save) {
            save();
        }
    }

    private void save() {
        // Trimmed first, so a name made only of spaces counts as empty and is refused with a toast
        // before any request is sent.
        final String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.group_folder_editor_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        // With no parent, the folder is created under id "0", the same id the list editor uses for
        // its top-level entry.
        final String url = OPTION_EDIT.equals(option)
                ? ReaderUrls.renameCircleFolderUrl(uid, folder.getId(), name)
                : ReaderUrls.createCircleFolderUrl(uid, parent == null ? "0" : parent.getId(), name);
        progressView.setVisibility(View.VISIBLE);
        saveButton.setEnabled(false);
        // The network call runs off the main thread; name and url are final so the worker and the
        // posted callback can capture them.
        new Thread(new Runnable() {
            @Override
            public void run() {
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
            // An empty body or any failure, malformed JSON included, gives null, which onSaved
            // treats as a failed save.
            return TextUtils.isEmpty(body) ? null : new JSONObject(body);
        } catch (Exception e) {
            return null;
        }
    }

    private void onSaved(JSONObject response, String name) {
        // The worker may finish after the user has left the screen; in that case nothing is shown
        // or returned.
        if (isFinishing()) {
            return;
        }
        progressView.setVisibility(View.GONE);
        saveButton.setEnabled(true);
        // Success means result equals 1. Otherwise the server's errorMsg is shown, or a generic
        // message when there is no answer or no message in it.
        if (response == null || response.optInt("result") != 1) {
            String message = response == null ? null : response.optString("errorMsg");
            Toast.makeText(this, TextUtils.isEmpty(message) ? getString(R.string.group_folder_editor_failed) : message,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // On rename, the folder from the args is updated in place. On create, a new folder Group
        // is made, marked as a folder, linked to parent, and given data.id when the answer has
        // one.
        Group saved = folder;
        if (saved == null) {
            saved = new Group();
            saved.setIsFolder(1);
            saved.setParent(parent);
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                saved.setId(data.optString("id"));
            }
        }
        saved.setName(name);
        Bundle result = new Bundle();
        result.putString("option", option);
        result.putParcelable("folder", saved);
        Intent data = new Intent();
        data.putExtra("result", result);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
