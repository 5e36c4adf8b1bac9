/*
 * Handles the result of a ContactManager group-member refresh. On code 1 it replaces the shared
 * static member list with the returned one and passes a snapshot to addContactsToAttention. The
 * caller's callback runs afterwards unless the manager's context is reported destroyed.
 */
package app.contacts;

import com.fanzhou.to.TDataList;

import java.util.ArrayList;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;
import app.common.util.ImageLoader;

public class RefreshGroupsTask extends BaseAsyncTask {

    public final ContactManager manager;
    public final TaskCallback callback;

    public RefreshGroupsTask(ContactManager manager, TaskCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        if (this.callback != null) {
            this.callback.onPreExecute();
        }
    }

    @Override
    public void onPostExecute(Object result) {
        TDataList dataList = (TDataList) result;
        if (dataList.getResult() == 1) {
            ContactManager.getGroupMembers().clear();
            // The returned list must be non-null; otherwise addAll throws after the clear.
            ContactManager.getGroupMembers().addAll(dataList.getData().getList());
            // Copying keeps the argument separate from the shared static list.
            this.manager.addContactsToAttention(new ArrayList(ContactManager.getGroupMembers()));
        }
        if (this.callback != null && !ImageLoader.isDestroyed(ContactManager.getContext(this.manager))) {
            this.callback.onPostExecute(result);
        }
    }

}
