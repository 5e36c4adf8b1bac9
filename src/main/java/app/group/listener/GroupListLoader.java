/*
 * Reads folder groups from the GroupManager singleton and pushes them to a GroupListCallback. It
 * first sends what the manager already holds, then sends again whenever the manager's filtered
 * load callbacks answer. The constructor registers a GroupLoadCallback with the manager, and
 * unregisterListener undoes that registration.
 */
package app.group.listener;

import android.content.Context;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;

import java.util.ArrayList;
import java.util.List;

import app.callback.GroupListCallback;

public class GroupListLoader {

    public GroupListCallback<Group> callback;
    public List<Group> groups = new ArrayList<>();
    public boolean loaded = false;
    public boolean loading = false;
    public Context context;
    public LoadModeHandler loadCallback;

    public GroupListLoader(GroupListCallback<Group> callback, Context context) {
        this.callback = callback;
        this.context = context;
        this.loadCallback = new GroupLoadCallback(context);
        GroupManager.getInstance(context).addLoadCallback(loadCallback);
    }

    public void loadGroups() {
        // Only the first call proceeds, since nothing here clears loading. Later data arrives
        // through GroupLoadCallback.
        if (loading) {
            return;
        }
        loading = true;
        applyGroups();
    }

    public void unregisterListener() {
        GroupManager.getInstance(context).removeLoadCallback(loadCallback);
    }

    private void applyGroups() {
        groups = GroupManager.getInstance(context).getFolderGroups();
        // An empty list before any answer triggers one LOAD refresh, and the empty list is still
        // delivered now. The refreshed list comes later, when the callback sets loaded and calls
        // back here. Because loaded is then true, an empty result does not start another fetch.
        if(groups.isEmpty() && loaded == false) {
            fetchGroups();
        }
        callback.onGroupsLoaded(groups);
    }

    private void fetchGroups() {
        GroupManager.getInstance(context).refreshGroups(context, GroupManager.LoadMode.LOAD);
    }

    private class GroupLoadCallback extends LoadModeHandler {


        public GroupLoadCallback(Context context) {
            super(context);
        }

        @Override
        public void loadGroupsFiltered(GroupManager.LoadMode mode, String keyword) {
            loaded = true;
            applyGroups();
        }

        @Override
        public void refreshGroups(GroupManager.LoadMode mode) {

        }

        @Override
        public void refreshGroupsFiltered(GroupManager.LoadMode mode, String keyword) {
            loaded = true;
            applyGroups();
        }

        @Override
        public void loadGroups(GroupManager.LoadMode mode) {
            loaded = true;
        }
    }

}
