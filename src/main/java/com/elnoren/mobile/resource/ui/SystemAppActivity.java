/*
 * Loads the current account's entries from MyAndFriendsDataLoader into a plain text list, opens
 * SystemAppEditActivity on tap and asks before removing on long press. The resources and names
 * lists run in parallel: names backs the adapter and resources holds the entry at the same
 * position, so every change must touch both at the same index. An edit that returns RESULT_OK
 * reloads both lists from storage.
 */
package com.elnoren.mobile.resource.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import app.common.dialog.CustomDialog;
import app.resource.cache.db.MyAndFriendsDataLoader;
import app.resource.folder.SystemAppRefreshTask;

/**
 * 系统应用：列出资源页的内置入口（目录 100000009，根文件夹），点一项改名，长按删除；删除后广播让资源页刷新。
 */
public class SystemAppActivity extends FragmentActivity {

    /**
     * Request code that onActivityResult matches to know the result comes from the edit screen.
     */
    private static final int REQUEST_EDIT = 1;

    private MyAndFriendsDataLoader manager;
    private final List<Resource> resources = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_app);
        manager = MyAndFriendsDataLoader.getInstance(this);
        findViewById(R.id.btnLeft).setOnClickListener(v -> finish());
        ListView listView = (ListView) findViewById(R.id.listView);
        // The adapter shows the names list itself, so changing names and calling
        // notifyDataSetChanged is enough to redraw.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> editApp(resources.get(position)));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            confirmDelete(resources.get(position));
            return true;
        });
        loadApps();
    }

    /**
     * Rebuilds both lists from storage; it needs a current account, since getCurrentAccount's
     * result is used without a check.
     */
    private void loadApps() {
        resources.clear();
        names.clear();
        resources.addAll(manager.loadResources(AccountManager.getInstance().getCurrentAccount().getUid(),
                "100000009", "-1"));
        for (Resource resource : resources) {
            Object contents = resource.getContents();
            // An entry whose contents are an AppInfo is listed by its name; any other entry falls
            // back to its key.
            names.add(contents instanceof AppInfo ? ((AppInfo) contents).getName() : resource.getKey());
        }
        adapter.notifyDataSetChanged();
    }

    private void editApp(Resource resource) {
        Intent intent = new Intent(this, SystemAppEditActivity.class);
        intent.putExtra("resource", resource);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    private void confirmDelete(final Resource resource) {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setMessageResId(R.string.system_app_delete_tip);
        dialog.setCancelButton(android.R.string.cancel, null);
        dialog.setOkButton(R.string.delete, (d, which) -> {
            dialog.dismiss();
            // The position is looked up only when the user confirms, and that one index is removed
            // from both lists to keep them aligned; if the entry is no longer listed, only the
            // background task runs.
            int index = resources.indexOf(resource);
            if (index >= 0) {
                resources.remove(index);
                names.remove(index);
                adapter.notifyDataSetChanged();
            }
            new Thread(new SystemAppRefreshTask(this, resource)).start();
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a saved edit reloads; a cancelled one leaves the list as it is.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            loadApps();
        }
    }

    /**
     * Static accessor that lets code outside this activity reach its loader.
     */
    public static MyAndFriendsDataLoader getManager(SystemAppActivity activity) {
        return activity.manager;
    }
}
