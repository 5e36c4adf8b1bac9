/*
 * Loading, creating and deleting run through a FolderManager and the database, while this activity
 * owns the views, the dialogs and the current folder list. The public static methods expose the
 * private fields and a few steps to code outside the class. Creation goes name dialog, loading
 * dialog, background createFolder, then a failure task on error and a closing of the loading
 * dialog in every case. loadFolders swaps the folder list whole, from any thread, and shows it
 * through a Runnable posted to the main thread.
 */
package com.elnoren.email.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.elnoren.email.R;
import com.elnoren.email.adapter.FolderListAdapter;
import com.elnoren.email.bean.FolderBean;
import com.elnoren.email.enums.FolderOption;
import com.elnoren.email.service.FolderManager;

import java.util.ArrayList;
import java.util.List;

import app.email.common.AppLogger;
import app.email.common.BackgroundExecutor;
import app.email.common.CreateFolderDialog;
import app.email.common.DialogUtils;
import app.email.core.db.MailDatabase;
import app.email.dao.FolderDao;
import app.email.listener.CreateFolderClickListener;
import app.email.listener.CreateFolderDialogListener;
import app.email.listener.CreateFolderRunnable;
import app.email.listener.DeleteFolderDialogListener;
import app.email.listener.FolderOptionFailureTask;
import app.email.popup.CreateFolderPopup;

/**
 * 文件夹管理：列出邮箱的文件夹，右上角新建文件夹，点中自建的文件夹可删除（服务器和本地一起删）。
 */
public class CreateFolderActivity extends BaseActivity {

    private static final String TAG = "CreateFolderActivity.class";

    private ListView folderListView;
    private ImageView addButton;
    private FolderListAdapter folderAdapter;
    /**
     * volatile because loadFolders may replace the list from a background thread while the main
     * thread reads it through getFolders.
     */
    private volatile List<FolderBean> folders = new ArrayList<>();
    private CreateFolderPopup createFolderDialog;
    private Dialog deleteDialog;
    private CreateFolderDialog nameDialog;
    private String newFolderName;
    private FolderManager folderManager;

    public static FolderListAdapter getFolderAdapter(CreateFolderActivity activity) {
        return activity.folderAdapter;
    }

    public static List<FolderBean> getFolders(CreateFolderActivity activity) {
        return activity.folders;
    }

    /**
     * Touches the dialog directly, so call it on the main thread; hideLoading is the version for
     * other threads.
     */
    public static void onFoldersLoaded(CreateFolderActivity activity) {
        activity.dismissLoading();
    }

    public static void showCreateFolderDialog(CreateFolderActivity activity) {
        activity.createFolderDialog = new CreateFolderPopup(activity, new CreateFolderDialogListener(activity));
        // Opens below the add button, so addButton must already be set by initViews.
        activity.createFolderDialog.showAsDropDown(activity.addButton);
    }

    public static CreateFolderPopup getCreateFolderDialog(CreateFolderActivity activity) {
        return activity.createFolderDialog;
    }

    public static Dialog getDeleteDialog(CreateFolderActivity activity) {
        return activity.deleteDialog;
    }

    public static FolderManager getFolderManager(CreateFolderActivity activity) {
        return activity.folderManager;
    }

    /** Asks the new folder's name, then creates it on the server and here. */
    public static void createFolder(final CreateFolderActivity activity) {
        // Reset so a name typed for an earlier folder is not reused when the dialog is closed
        // untouched.
        activity.newFolderName = "";
        activity.nameDialog = new CreateFolderDialog.FolderDialogBuilder(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.nameDialog.dismiss();
                // The dialog closes on any click; only the confirm button with a non-empty name
                // starts creation, so Cancel or a blank name does nothing more.
                if (v.getId() == R.id.tv_confirm && !activity.newFolderName.isEmpty()) {
                    activity.startCreate(activity.newFolderName);
                }
            }
        }).setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed on every edit, so "  Work " becomes "Work" and a name of only spaces
                // counts as empty.
                activity.newFolderName = s.toString().trim();
            }
        }).setTitle(activity.getString(R.string.email_create_folder))
                .setCancelText(activity.getString(R.string.email_cancel))
                .setConfirmText(activity.getString(R.string.commit))
                .build();
        activity.nameDialog.show();
    }

    private void startCreate(final String folderName) {
        // Shown on the main thread before the background work; the finally block below closes it
        // whether createFolder succeeds or throws.
        showLoading(R.string.email_create_folder_hint);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    folderManager.createFolder(folderName, CreateFolderActivity.this);
                } catch (Exception e) {
                    AppLogger.error(TAG, Log.getStackTraceString(e));
                    // Failure handling touches the UI, so it is posted to the main thread; the
                    // type tells it that creation failed.
                    runOnUiThread(new FolderOptionFailureTask(CreateFolderActivity.this, FolderOption.CREATE.getType()));
                } finally {
                    hideLoading();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_folder;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views first, since initData loads folders into the adapter that initViews creates.
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        initActionBar();
        setActionBarTitle(getString(R.string.email_folder));
        // The layout must contain bar_iv_pic and lv_folders; a layout without either makes the
        // calls below throw.
        addButton = (ImageView) findViewById(R.id.bar_iv_pic);
        addButton.setOnClickListener(new CreateFolderClickListener(this));
        folderListView = (ListView) findViewById(R.id.lv_folders);
        folderAdapter = new FolderListAdapter(this);
        folderListView.setAdapter(folderAdapter);
        folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String folderName = ((FolderBean) folderAdapter.getItem(position)).getFolderName();
                // the server's own folders stay
                if (!new FolderDao(CreateFolderActivity.this).isLocked(folderName)) {
                    showDeleteDialog(folderName);
                }
            }
        });
        folderManager = new FolderManager(this);
    }

    @Override
    protected void initData() {
        loadFolders();
    }

    private void showDeleteDialog(String folderName) {
        // Kept in deleteDialog so getDeleteDialog can hand it out later.
        deleteDialog = DialogUtils.showConfirmDialog(this, new DeleteFolderDialogListener(this, folderName),
                getString(R.string.email_folder), getString(R.string.email_cancel),
                getString(R.string.email_delete_confirm), getString(R.string.email_delete_folder_message, folderName));
    }

    /** Reads the stored folders again and shows them (any thread). */
    public void loadFolders() {
        // The query runs on whatever thread calls this; only the adapter update is posted to the
        // main thread.
        folders = MailDatabase.getInstance().queryAllFolders();
        runOnUiThread(new CreateFolderRunnable(this));
    }

    /** Closes the loading dialog (any thread). */
    public void hideLoading() {
        // Posted so the dialog is touched on the main thread even when this is called from the
        // worker in startCreate.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        });
    }
}
