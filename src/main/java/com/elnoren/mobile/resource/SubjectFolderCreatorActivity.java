/*
 * Reads the operation, parent, folder id and key from the intent, then keeps the confirm button in
 * step with the typed name. On submit it builds a create or rename URL with the current account's
 * uid and puid, and restarts a loader with it. The loader's completion listener parses the reply
 * off the main thread, and onSubmitFinished then closes the screen or toasts the error. The
 * confirm button and the progress view stay locked from submit until the result arrives.
 */
package com.elnoren.mobile.resource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.resource.cache.db.ChannelDao;
import app.resource.ui.FolderCreateResultListener;
import app.resource.ui.FolderCreatorClickListener;
import app.resource.ui.FolderNameWatcher;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

/**
 * Creates a folder in the subject list, or renames one (operation 1): the name is sent to the
 * server and the folder the server returns is kept in the subject store. The caller gets
 * RESULT_OK, with the key and the new name of a renamed folder.
 */
public class SubjectFolderCreatorActivity extends FragmentActivity {

    /**
     * Only operation 1 means rename; any other value, including the default 0, creates a folder.
     */
    public static final int OPERATION_EDIT = 1;
    private static final int LOADER_SUBMIT = 1;

    public Button leftButton;
    public Button rightButton;
    public EditText nameEdit;
    public View clearButton;
    public View progressView;

    public int operation;
    public long parentFolderId;
    public long folderId;
    public String folderKey;

    /**
     * Sets only parentFolderId, so a screen opened this way always creates.
     */
    public static void startForResult(Activity activity, long parentFolderId, int requestCode) {
        Intent intent = new Intent(activity, SubjectFolderCreatorActivity.class);
        intent.putExtra("parentFolderId", parentFolderId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_folder_creator);
        Intent intent = getIntent();
        // Defaults: operation 0 (create), and -1 for parentFolderId and folderId when missing.
        operation = intent.getIntExtra("operation", 0);
        parentFolderId = intent.getLongExtra("parentFolderId", -1);
        folderId = intent.getLongExtra("folderId", -1);
        folderKey = intent.getStringExtra("folderKey");

        FolderCreatorClickListener clickListener = new FolderCreatorClickListener(this);
        leftButton = (Button) findViewById(R.id.btnLeft);
        leftButton.setOnClickListener(clickListener);
        rightButton = (Button) findViewById(R.id.btnRight);
        rightButton.setOnClickListener(clickListener);
        clearButton = findViewById(R.id.ibtn_clear);
        clearButton.setOnClickListener(clickListener);
        progressView = findViewById(R.id.pbWait);
        nameEdit = (EditText) findViewById(R.id.et_folder_name);
        // Rename mode shows the rename title and prefills folderName, with the cursor at its end.
        if (isEditMode()) {
            ((TextView) findViewById(R.id.tvTitle)).setText(R.string.common_rename);
            String folderName = intent.getStringExtra("folderName");
            if (folderName != null) {
                nameEdit.setText(folderName);
                nameEdit.setSelection(folderName.length());
            }
        }
        nameEdit.addTextChangedListener(new FolderNameWatcher(this));
        // Runs once so the buttons match the prefilled name before any typing.
        checkFolderName();
    }

    private boolean isEditMode() {
        return operation == OPERATION_EDIT;
    }

    /**
     * The confirm button is enabled and the clear button shown only while a name is typed.
     */
    public void checkFolderName() {
        // Whitespace-only text keeps confirm disabled but still shows the clear button, e.g. "  "
        // is blank yet has length 2.
        boolean hasName = !StringUtils3.isBlank(nameEdit.getText().toString());
        rightButton.setEnabled(hasName);
        clearButton.setVisibility(nameEdit.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    public void submitFolder() {
        // Trimmed before sending, so " a " is submitted as "a".
        String name = nameEdit.getText().toString().trim();
        if (StringUtils3.isEmpty(name)) {
            return;
        }
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        String url;
        // A rename sends cfid=folderId; a create sends pid=parentFolderId.
        if (isEditMode()) {
            url = ApiUrls.url(app.config.ApiUrls.MOBILE_LEARN_URL, "apis/renameSubjectFolder", "uid", uid, "puid", puid,
                    "cfid", folderId, "folderName", name);
        } else {
            url = ApiUrls.url(app.config.ApiUrls.MOBILE_LEARN_URL, "apis/createSubjectFolder", "uid", uid, "puid", puid,
                    "pid", parentFolderId, "folderName", name);
        }
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        // Kept disabled until onSubmitFinished enables it again, so a second tap cannot send
        // twice.
        rightButton.setEnabled(false);
        progressView.setVisibility(View.VISIBLE);
        // restartLoader replaces any earlier submit loader under the same id with these args.
        getSupportLoaderManager().restartLoader(LOADER_SUBMIT, args, new FolderCreateListener(this));
    }

    /**
     * Runs on the loader's thread once the server returned the folder: it is kept in the subject
     * store of the current account.
     */
    public static void onFolderCreated(SubjectFolderCreatorActivity activity, Context context, Resource folder) {
        if (folder == null) {
            return;
        }
        // The saved folder is owned by the current account's uid.
        folder.setOwner(AccountManager.getInstance().getCurrentAccount().getUid());
        ChannelDao dao = ChannelDao.getInstance(context);
        // Only a new folder gets the next order; a renamed one is saved without setting its order.
        if (!activity.isEditMode()) {
            folder.setOrder(dao.getNextOrder());
        }
        dao.saveResource(folder);
    }

    void onSubmitFinished(Result result) {
        progressView.setVisibility(View.GONE);
        rightButton.setEnabled(true);
        // Any status other than 1 is a failure; an empty message falls back to the generic text.
        if (result.getStatus() != 1) {
            String message = result.getMessage();
            ToastUtils2.showMessage(this, StringUtils3.isEmpty(message) ? getString(R.string.scan_result_cannot_process) : message);
            return;
        }
        Intent data = new Intent();
        // Only a rename returns extras, the key from the intent and the trimmed new name; a create
        // returns an empty intent.
        if (isEditMode()) {
            data.putExtra("folderKey", folderKey);
            data.putExtra("folderName", nameEdit.getText().toString().trim());
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Runs the submit request: the loader's result is parsed on its own thread by the
     * FolderCreateResultListener and comes back here on the main thread.
     */
    public static class FolderCreateListener implements LoaderManager.LoaderCallbacks<Result> {
        public final SubjectFolderCreatorActivity activity;

        public FolderCreateListener(SubjectFolderCreatorActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // DataLoader is given the args bundle that holds apiUrl.
            DataLoader loader = new DataLoader(activity, args);
            loader.setOnCompleteListener(new FolderCreateResultListener(this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroyed first, so the LoaderManager keeps no finished loader under this id.
            activity.getSupportLoaderManager().destroyLoader(loader.getId());
            activity.onSubmitFinished(result);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }
}
