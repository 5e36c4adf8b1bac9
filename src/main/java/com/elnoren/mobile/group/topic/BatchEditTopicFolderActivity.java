/*
 * Runs the batch folder editor. onCreate reads the group, folder and class extras, builds a
 * RecyclerView whose FolderAdapter and drag helper call back through helper classes, registers a
 * listener with the TopicFolderManager singleton and loads the child folders. Checked folders
 * collect in selectedFolders, which drives the title and buttons. Delete asks for confirmation;
 * move opens a folder picker whose answer returns in onActivityResult. Both requests go through
 * GroupApi and are guarded by requesting, and changed decides the result set on back.
 */
package com.elnoren.mobile.group.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import app.chat.attach.ItemTouchCallback;
import app.group.api.GroupApi;
import app.group.topic.ui.FolderDeleteResponseParser;
import app.group.topic.ui.FolderResponseParser;
import app.net.livedata.TypeToken;
import app.group.topic.ui.BatchFolderListener;
import app.group.topic.ui.BatchFolderLoadObserver;
import app.group.topic.ui.ClearFoldersDialogListener;
import app.group.topic.ui.FolderAdapter;
import app.group.topic.ui.FolderCreateObserver;
import app.group.topic.ui.FolderMoveCallback;
import app.group.topic.ui.FolderSelectionCallbacks;
import app.group.topic.ui.TopicFolderManager;
import app.net.resource.ClientBuilderFactory;

/**
 * 批量管理话题文件夹: the folders inside the "folder" extra (the group's top level when null) of the
 * "group" extra, to check several and delete them or move them into another folder; rows can be
 * dragged into a new order. Returns RESULT_OK when something changed.
 */
public class BatchEditTopicFolderActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for the folder picker opened by move; onActivityResult acts only on this code.
     */
    public static final int REQUEST_MOVE = 0xB1;

    private Group group;
    private TopicFolder currentFolder;
    private CourseGroupClassItem classItem;
    /**
     * The children of currentFolder as last loaded. It is shared with the adapter by reference, so
     * reloads change it in place instead of replacing it.
     */
    private final List<TopicFolder> folderList = new ArrayList<>();
    /**
     * The folders the user has checked, matched against rows by id. The field is final, so it is
     * only ever mutated, and its size sets the title and enables the buttons.
     */
    private final List<TopicFolder> selectedFolders = new ArrayList<>();
    private FolderAdapter folderAdapter;
    private ItemTouchHelper itemTouchHelper;
    private View loadingView;
    private View saveOrderView;
    private TextView titleView;
    private Button deleteButton;
    private Button moveButton;
    /**
     * Set when a delete or move request starts, and both stop early while it is set; only
     * onRequestFinished clears it.
     */
    private boolean requesting;
    /**
     * Set through setChanged; when it is true, back returns RESULT_OK.
     */
    private boolean changed;
    /**
     * Registered with the manager in onCreate and removed in onDestroy; both calls must use this
     * same instance.
     */
    private final BatchFolderListener folderListener = new BatchFolderListener(this);

    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, BatchEditTopicFolderActivity.class);
        // All extras are copied into the intent as given. They must include "group", because the
        // requests read group.getBbsid() without a null check.
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_edit_topic_folder);
        group = getIntent().getParcelableExtra("group");
        currentFolder = getIntent().getParcelableExtra("folder");
        classItem = getIntent().getParcelableExtra("courseGroupClassInfo");
        // Without a folder extra the editor works on a root folder from the manager, and that
        // root's id is used as the key when loading.
        if (currentFolder == null) {
            currentFolder = TopicFolderManager.getInstance().createRootFolder();
        }
        titleView = (TextView) findViewById(R.id.tvTitle);
        loadingView = findViewById(R.id.pbLoading);
        saveOrderView = findViewById(R.id.tvSaveOrder);
        deleteButton = (Button) findViewById(R.id.btnDelete);
        moveButton = (Button) findViewById(R.id.btnMove);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        moveButton.setOnClickListener(this);

        RecyclerView listView = (RecyclerView) findViewById(R.id.rvFolders);
        listView.setLayoutManager(new LinearLayoutManager(this));
        folderAdapter = new FolderAdapter(folderList);
        folderAdapter.setSelectionListener(new FolderSelectionCallbacks(this));
        listView.setAdapter(folderAdapter);
        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(new FolderMoveCallback(this)));
        itemTouchHelper.attachToRecyclerView(listView);

        TopicFolderManager.getInstance().addFolderListener(folderListener);
        // Runs before the first load, so the title and the disabled buttons are correct while the
        // list is still empty.
        updateSelectionViews();
        reloadFolders();
    }

    @Override
    protected void onDestroy() {
        TopicFolderManager.getInstance().removeFolderListener(folderListener);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnLeft) {
            onBackPressed();
        } else if (id == R.id.btnDelete) {
            // Does nothing when no folder is checked; the delete itself runs only after the
            // dialog's positive button is pressed.
            if (!selectedFolders.isEmpty()) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.batch_topic_folder_delete_confirm)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new ClearFoldersDialogListener(this))
                        .show();
            }
        } else if (id == R.id.btnMove) {
            if (!selectedFolders.isEmpty()) {
                // Passes a copy of the selection, so the picker gets a snapshot and later changes
                // here do not reach it.
                TopicFolderManager.openFolderListForResult(this, currentFolder, group,
                        new ArrayList<>(selectedFolders), classItem, REQUEST_MOVE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result from the move picker that carries a "selectFolder"; cancelling
        // or returning no folder leaves everything unchanged.
        if (requestCode == REQUEST_MOVE && resultCode == Activity.RESULT_OK && data != null) {
            TopicFolder target = data.getParcelableExtra("selectFolder");
            if (target != null) {
                moveSelectedFolders(target);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only if something changed; otherwise the default canceled result stands
        // when the activity finishes.
        if (changed) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    /** Loads the folders under the current folder again. */
    public void reloadFolders() {
        loadingView.setVisibility(View.VISIBLE);
        // The key is the current folder's id as a string, so every reload asks for the children of
        // the same folder.
        TopicFolderManager.getInstance().loadFolders(this, group, String.valueOf(currentFolder.getId()),
                new TopicFolderManager.FolderLoadCallback() {
                    @Override
                    public void onFolderListLoaded(TopicFolder rootNode) {
                        // Results arriving while the screen is closing are ignored, so a closing
                        // screen is not updated.
                        if (isFinishing()) {
                            return;
                        }
                        loadingView.setVisibility(View.GONE);
                        // Replaces the rows in place; a null root or a null child list leaves the
                        // list empty instead of failing.
                        folderList.clear();
                        if (rootNode != null && rootNode.getFolders() != null) {
                            folderList.addAll(rootNode.getFolders());
                        }
                        // A freshly loaded order has nothing to save, so the save-order view is
                        // hidden again.
                        saveOrderView.setVisibility(View.GONE);
                        folderAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFolderListFailed(TopicFolder rootNode, String errorMsg) {
                        // On failure or cancellation only the spinner is hidden, and the rows from
                        // the previous load stay.
                        loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFolderListCancelled() {
                        loadingView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Joins the checked ids with commas in selection order. For example, folders 3 and 7 checked
     * in that order give "3,7", and an empty selection gives an empty string.
     */
    private String selectedIds() {
        StringBuilder ids = new StringBuilder();
        for (TopicFolder folder : selectedFolders) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(folder.getId());
        }
        return ids.toString();
    }

    /** The group API whose answers the parser turns into a Result. */
    private GroupApi api(TypeToken<com.fanzhou.loader.Result> parser) {
        // Builds a new client on every call with the parser passed in, so delete and move can read
        // their answers differently.
        return ClientBuilderFactory.createInterceptorClientBuilder()
                .converter(parser)
                .baseUrl(GroupApi.GROUP_YD_HTTPS_URL)
                .create(GroupApi.class);
    }

    /** Deletes the checked folders together with their topics. */
    private void deleteSelected() {
        // A second tap while a request is running, or an empty selection, does nothing; requesting
        // stays true until a helper calls onRequestFinished.
        if (requesting || selectedFolders.isEmpty()) {
            return;
        }
        requesting = true;
        loadingView.setVisibility(View.VISIBLE);
        api(new FolderDeleteResponseParser(this)).batchDeleteTopicFolder(AccountManager.getInstance().getCurrentAccount().getPuid(),
                group.getBbsid(), selectedIds(), 1)
                .observe(this, new BatchFolderLoadObserver(this));
    }

    private void moveSelectedFolders(TopicFolder target) {
        // Same guard as delete. The target is also handed to the observer, and only its id goes
        // into the request.
        if (requesting || selectedFolders.isEmpty()) {
            return;
        }
        requesting = true;
        loadingView.setVisibility(View.VISIBLE);
        api(new FolderResponseParser(this)).batchMoveTopicFolder(AccountManager.getInstance().getCurrentAccount().getPuid(),
                group.getBbsid(), selectedIds(), target.getId())
                .observe(this, new FolderCreateObserver(this, target));
    }

    private void updateSelectionViews() {
        int count = selectedFolders.size();
        // For example, three checked folders format the selected string with 3, while none shows
        // the plain title.
        titleView.setText(count == 0 ? getString(R.string.batch_topic_folder_title)
                : getString(R.string.batch_topic_folder_selected, count));
        deleteButton.setEnabled(count > 0);
        moveButton.setEnabled(count > 0);
        // Also refreshes every row, so their checked state follows the selection.
        folderAdapter.notifyDataSetChanged();
    }

    // Accessors used by the listeners of app.group.topic.ui

    public static void onRequestFinished(BatchEditTopicFolderActivity activity) {
        activity.requesting = false;
    }

    public static View getLoadingView(BatchEditTopicFolderActivity activity) {
        return activity.loadingView;
    }

    public static List<TopicFolder> getSelectedFolders(BatchEditTopicFolderActivity activity) {
        return activity.selectedFolders;
    }

    public static void updateSelectionViews(BatchEditTopicFolderActivity activity) {
        activity.updateSelectionViews();
    }

    public static void setChanged(BatchEditTopicFolderActivity activity, boolean changed) {
        activity.changed = changed;
    }

    public static TopicFolder getCurrentFolder(BatchEditTopicFolderActivity activity) {
        return activity.currentFolder;
    }

    public static View getSaveOrderView(BatchEditTopicFolderActivity activity) {
        return activity.saveOrderView;
    }

    public static FolderAdapter getFolderAdapter(BatchEditTopicFolderActivity activity) {
        return activity.folderAdapter;
    }

    public static List<TopicFolder> getFolderList(BatchEditTopicFolderActivity activity) {
        return activity.folderList;
    }

    public static ItemTouchHelper getItemTouchHelper(BatchEditTopicFolderActivity activity) {
        return activity.itemTouchHelper;
    }

    /** Matched by id: the rows are copies parcelled from the server list. */
    public static boolean isFolderSelected(BatchEditTopicFolderActivity activity, TopicFolder folder) {
        for (TopicFolder selected : activity.selectedFolders) {
            if (selected.getId() == folder.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the first entry with the same id and then stops; an unchecked folder leaves the
     * list unchanged.
     */
    public static void removeSelectedFolder(BatchEditTopicFolderActivity activity, TopicFolder folder) {
        for (int i = 0; i < activity.selectedFolders.size(); i++) {
            if (activity.selectedFolders.get(i).getId() == folder.getId()) {
                activity.selectedFolders.remove(i);
                return;
            }
        }
    }

    /**
     * Lets a helper start the delete, subject to the same guard against a running request and an
     * empty selection.
     */
    public static void deleteSelectedFolders(BatchEditTopicFolderActivity activity) {
        activity.deleteSelected();
    }
}
