/*
 * Handles the result of a ContactManager group-list refresh. It clears the static loading flag,
 * and on code 1 replaces the shared group list with the returned one, posts GroupListChangedEvent
 * and passes a snapshot to manager.deleteGroups. The caller's callback runs last unless the
 * context is reported destroyed.
 */
package app.contacts;

import com.fanzhou.to.TDataList;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;
import app.common.util.ImageLoader;
import app.contacts.holder.GroupListChangedEvent;

public class RefreshFriendsTask extends BaseAsyncTask {

    public final ContactManager manager;
    public final TaskCallback callback;

    public RefreshFriendsTask(ContactManager manager, TaskCallback callback) {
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
        // Cleared before the code is checked, so a failed refresh also ends the loading state.
        ContactManager.setGroupsLoading(false);
        TDataList dataList = (TDataList) result;
        if (dataList.getResult() == 1) {
            ContactManager.getGroups().clear();
            // The returned list must be non-null; a failure here would leave the shared list
            // already cleared.
            ContactManager.getGroups().addAll(dataList.getData().getList());
            EventBus.getDefault().post(new GroupListChangedEvent());
            // A new ArrayList hands deleteGroups a snapshot separate from the shared static list.
            manager.deleteGroups(new ArrayList(ContactManager.getGroups()));
        }
        if (this.callback != null && !ImageLoader.isDestroyed(ContactManager.getContext(this.manager))) {
            this.callback.onPostExecute(result);
        }
    }

}
