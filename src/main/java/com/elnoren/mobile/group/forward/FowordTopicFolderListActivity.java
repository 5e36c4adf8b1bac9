/*
 * Shows the group's topic folders as a flat, indented list and reports the one tapped. The folder
 * manager loads the tree and calls back into this activity. onFolderListLoaded flattens the tree
 * depth-first into two parallel lists, the folders and the adapter's strings, so a row position
 * maps straight to its folder. The folder listener is taken from the GroupSelectorLauncher
 * singleton at tap time.
 */
package com.elnoren.mobile.group.forward;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.TopicFolder;

import java.util.ArrayList;
import java.util.List;

import app.group.listener.GroupSelectorLauncher;
import app.group.topic.ui.FolderKeys;
import app.group.topic.ui.TopicFolderManager;

/**
 * Lists the topic folders of the group to forward to (extra "group"), the whole tree indented by
 * depth; the folder tapped goes to the selector's folder listener and the screen closes.
 */
public class FowordTopicFolderListActivity extends FragmentActivity
        implements TopicFolderManager.FolderLoadCallback, AdapterView.OnItemClickListener {

    private Group group;
    /**
     * Parallel to the adapter's rows: index i here is the folder shown in row i, which onItemClick
     * relies on.
     */
    private final List<TopicFolder> folders = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        group = getIntent().getParcelableExtra("group");
        // Without a group there is nothing to load, so the screen closes before any view is set.
        if (group == null) {
            finish();
            return;
        }
        setTitle(group.getName());
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        TopicFolderManager.getInstance().loadFolders(getApplicationContext(), group, FolderKeys.selectKey(null, 1), this);
    }

    @Override
    protected void onDestroy() {
        // Asks the shared manager to clear its callbacks when this screen goes away, since this
        // activity was handed to it as one.
        TopicFolderManager.getInstance().clearCallbacks();
        super.onDestroy();
    }

    @Override
    public void onFolderListLoaded(TopicFolder rootNode) {
        if (isFinishing()) {
            return;
        }
        // Both lists are emptied together before rebuilding, which keeps them the same length. For
        // example, a root with two children, the second having one child, gives four rows indented
        // by 0, 4, 4 and 8 spaces.
        folders.clear();
        adapter.clear();
        addFolder(rootNode, 0);
        adapter.notifyDataSetChanged();
    }

    private void addFolder(TopicFolder folder, int depth) {
        if (folder == null) {
            return;
        }
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            name.append("    ");
        }
        // A null name shows as an empty, indented row rather than the text null.
        name.append(folder.getName() == null ? "" : folder.getName());
        folders.add(folder);
        adapter.add(name.toString());
        if (folder.getFolders() != null) {
            for (TopicFolder child : folder.getFolders()) {
                addFolder(child, depth + 1);
            }
        }
    }

    @Override
    public void onFolderListFailed(TopicFolder rootNode, String errorMsg) {
        if (!isFinishing() && errorMsg != null) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFolderListCancelled() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener is read from the launcher at tap time; when none is set the folder is
        // dropped, but the screen still closes with RESULT_OK.
        TopicFolder folder = folders.get(position);
        GroupSelectorLauncher.OnFolderSelectedListener listener = GroupSelectorLauncher.getInstance().getFolderListener();
        if (listener != null) {
            listener.onFolderSelected(group, folder);
        }
        setResult(RESULT_OK);
        finish();
    }
}
