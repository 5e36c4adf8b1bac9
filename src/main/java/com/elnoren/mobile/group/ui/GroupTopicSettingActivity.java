/*
 * Lists the child topic folders of one level of a group and keeps that list in step with
 * TopicFolderManager. onCreate reads the group and the optional starting folder, builds the list
 * and the manage link, registers a folder change listener and calls refreshFolder; onDestroy
 * unregisters that listener. refreshFolder asks the manager for the tree under the current folder
 * id and copies the root's direct children into folderList, which the adapter shares; showFolders
 * then redraws the list. Deletion goes through deleteFolder, which may confirm first, then
 * applyFolderAction, which calls the server and drops the row on success. The static accessors
 * give the helper listeners read and write access to this state.
 */
package com.elnoren.mobile.group.ui;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import java.util.ArrayList;
import java.util.List;

import app.common.util.ToastUtils2;
import app.group.api.GroupApi;
import app.group.listener2.FolderAdapter2;
import app.group.listener2.ManageClickableSpan;
import app.group.listener2.TopicFolderDialogListener;
import app.group.listener2.TopicFolderListener2;
import app.group.listener2.TopicFolderListener3;
import app.group.listener2.TopicFolderSelectListener;
import app.group.topic.ui.TopicFolderManager;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;

/**
 * 话题设置: the topic folders of a group (the "group" extra), inside the "folder" extra or at the
 * top level. A folder opens its own setting page; its menu deletes, renames or moves it; the
 * manage link and a tap on a row open batch editing.
 */
public class GroupTopicSettingActivity extends AppCompatActivity {

    private Group group;
    /**
     * Null means the top level; otherwise its id is the root of the load. Helper listeners can
     * replace it through setCurrentFolder.
     */
    private TopicFolder currentFolder;
    /** The loaded folder tree, rooted at the current folder. */
    private TopicFolder folders;
    /**
     * Shared by reference with the adapter, so it is only cleared and refilled, never reassigned.
     */
    private final List<TopicFolder> folderList = new ArrayList<>();
    private FolderAdapter2 adapter;
    private View loadingView;
    private TextView emptyView;
    /**
     * Kept in a field so the same instance can be removed from the manager in onDestroy.
     */
    private final TopicFolderListener2 folderChangeListener = new TopicFolderListener2(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_topic_setting);
        group = getIntent().getParcelableExtra("group");
        currentFolder = getIntent().getParcelableExtra("folder");
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleView = (TextView) findViewById(R.id.tvTitle);
        // The title shows the folder's name inside a folder and the fixed setting title at the top
        // level.
        titleView.setText(currentFolder != null ? currentFolder.getName() : getString(R.string.group_topic_setting_title));
        TextView manageView = (TextView) findViewById(R.id.tvManage);
        String manage = getString(R.string.group_topic_setting_manage);
        SpannableString text = new SpannableString(getString(R.string.group_topic_setting_tip) + manage);
        // The clickable span covers only the manage text appended at the end; for example, a
        // 10-character tip followed by a 2-character manage text gives a span from 10 to 12.
        text.setSpan(new ManageClickableSpan(this), text.length() - manage.length(), text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        manageView.setText(text);
        // LinkMovementMethod is needed for the clickable span to receive taps.
        manageView.setMovementMethod(LinkMovementMethod.getInstance());
        loadingView = findViewById(R.id.pbLoading);
        emptyView = (TextView) findViewById(R.id.tvEmpty);
        RecyclerView listView = (RecyclerView) findViewById(R.id.rvFolders);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FolderAdapter2(this, folderList);
        adapter.setFolderListener(new TopicFolderListener3(this));
        adapter.itemListener = new TopicFolderSelectListener(this);
        listView.setAdapter(adapter);
        // Paired with removeFolderListener in onDestroy.
        TopicFolderManager.getInstance().addFolderListener(folderChangeListener);
        refreshFolder();
    }

    @Override
    protected void onDestroy() {
        TopicFolderManager.getInstance().removeFolderListener(folderChangeListener);
        super.onDestroy();
    }

    /** Loads the folders under the current folder again. */
    public void refreshFolder() {
        loadingView.setVisibility(View.VISIBLE);
        // The top level is requested with begin id "0"; a folder sends its id as text, so id 42
        // gives "42".
        String beginId = currentFolder != null ? String.valueOf(currentFolder.getId()) : "0";
        TopicFolderManager.getInstance().loadFolders(this, group, beginId, new TopicFolderManager.FolderLoadCallback() {
            @Override
            public void onFolderListLoaded(TopicFolder rootNode) {
                // The load can finish after the activity has started finishing; its views are then
                // left untouched.
                if (isFinishing()) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                folders = rootNode;
                folderList.clear();
                // Only the root's direct children are listed. A null root or a null child list
                // leaves the list empty, and showFolders then shows the empty text.
                if (rootNode != null && rootNode.getFolders() != null) {
                    folderList.addAll(rootNode.getFolders());
                }
                showFolders();
            }

            @Override
            public void onFolderListFailed(TopicFolder rootNode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                // Falls back to a fixed failure text when no message comes; rows from an earlier
                // load stay in the list.
                ToastUtils2.show(GroupTopicSettingActivity.this, errorMsg == null ? "加载失败" : errorMsg);
                showFolders();
            }

            @Override
            public void onFolderListCancelled() {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    private void showFolders() {
        // Redraws the whole list and shows the empty text exactly when folderList has no rows.
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(folderList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Opens batch editing of the current folder's contents. */
    public void openManagePage() {
        // Uses the same selection helper as a row tap, passing the current folder, which is null
        // at the top level.
        new TopicFolderSelectListener(this).onItemSelected(currentFolder);
    }

    /**
     * Deleting a folder that holds topics asks first whether they go too; an empty folder goes at
     * once.
     */
    public void deleteFolder(TopicFolder folder, int delAll) {
        // delAll 0 on a folder that holds topics means the user has not chosen yet, so a dialog
        // asks; its OK goes to TopicFolderDialogListener and cancel does nothing. For example,
        // count 3 with delAll 0 shows the dialog, while count 0 deletes straight away.
        if (delAll == 0 && folder.getCount() > 0) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.group_topic_setting_delete_all)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new TopicFolderDialogListener(this, folder))
                    .show();
        } else {
            applyFolderAction(folder, delAll);
        }
    }

    /** Deletes the folder on the server (with its topics when delAll is 1) and drops its row. */
    public void applyFolderAction(final TopicFolder folder, int delAll) {
        // Builds a client for this one call and sends the current account's puid, the group's
        // bbsid, the folder id as text and delAll to batchDeleteTopicFolder.
        loadingView.setVisibility(View.VISIBLE);
        ClientBuilderFactory.createInterceptorClientBuilder()
                .baseUrl(GroupApi.GROUP_YD_HTTPS_URL)
                .create(GroupApi.class)
                .batchDeleteTopicFolder(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        group.getBbsid(), String.valueOf(folder.getId()), delAll)
                .observe(this, new Observer<Resource2<Result>>() {
                    @Override
                    public void onChanged(@Nullable Resource2<Result> resource) {
                        // The observer is tied to this activity's lifecycle. Null and loading
                        // states are skipped, so only the final success or error reaches the code
                        // below.
                        if (resource == null || resource.isLoading()) {
                            return;
                        }
                        loadingView.setVisibility(View.GONE);
                        if (resource.isSuccess()) {
                            // Removes the row locally instead of reloading, then announces a
                            // change to the current folder through the manager.
                            folderList.remove(folder);
                            showFolders();
                            TopicFolderManager.getInstance().notifyFolderUpdated(currentFolder);
                        } else {
                            ToastUtils2.show(GroupTopicSettingActivity.this, "删除失败");
                        }
                    }
                });
    }

    // Accessors used by the folder listeners of app.group.listener2

    public static TopicFolder getCurrentFolder(GroupTopicSettingActivity activity) {
        return activity.currentFolder;
    }

    public static void setCurrentFolder(GroupTopicSettingActivity activity, TopicFolder folder) {
        // Changes the level only in memory; the list shows the new level only after refreshFolder
        // runs again.
        activity.currentFolder = folder;
    }

    public static Group getGroup(GroupTopicSettingActivity activity) {
        return activity.group;
    }

    public static TopicFolder getFolders(GroupTopicSettingActivity activity) {
        return activity.folders;
    }

    public static FolderAdapter2 getAdapter(GroupTopicSettingActivity activity) {
        return activity.adapter;
    }

    /** Lets the user pick where the folder goes, starting from the current folder. */
    public static void moveFolder(GroupTopicSettingActivity activity, TopicFolder folder) {
        // Opens the folder picker starting at the current level, with the folder being moved; the
        // last argument is passed as null.
        TopicFolderManager.openFolderList(activity, activity.group, activity.currentFolder, folder, null);
    }
}
