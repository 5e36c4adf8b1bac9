/*
 * After a group update request, replaces the contents of ContactManager's shared group list with
 * the groups given at construction when the result code is 1, posts GroupsUpdatedEvent and passes
 * the shared list to deleteGroups.
 */
package app.contacts;

import com.fanzhou.to.TData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;
import app.common.util.ImageLoader;
import app.contacts.holder.GroupsUpdatedEvent;

public class GroupsReplaceTask extends BaseAsyncTask {

	public final ContactManager manager;
    public final TaskCallback callback;
    public final List groups;

    public GroupsReplaceTask(ContactManager pManager, TaskCallback pCallback, List pGroups) {
        manager = pManager;
        callback = pCallback;
        groups = pGroups;
    }

    @Override
    public void onPreExecute() {
    	if (callback != null) {
    		callback.onPreExecute();
		}
    }

    @Override
    public void onPostExecute(Object result) {
        TData tData = (TData) result;
        if (tData.getResult() == 1) {
            // Clearing first means groups must not be the same list object as
            // ContactManager.getGroups(), or it would be emptied before addAll.
            ContactManager.getGroups().clear();
            ContactManager.getGroups().addAll(groups);
            EventBus.getDefault().post(new GroupsUpdatedEvent());
            manager.deleteGroups(ContactManager.getGroups());
        }

        if (callback != null && !ImageLoader.isContextDestroyed(ContactManager.getContext(manager))) {
            callback.onPostExecute(result);
		}
    }
}
