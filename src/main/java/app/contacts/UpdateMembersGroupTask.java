/*
 * After a request to move people into a group, moves the given persons into groupId in
 * ContactManager when the result code is 1, then notifies the callback unless the manager's
 * context is reported destroyed.
 */
package app.contacts;

import com.fanzhou.to.TData;

import java.util.List;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;
import app.common.util.ImageLoader;

public class UpdateMembersGroupTask extends BaseAsyncTask {

	public final ContactManager manager;
    public final TaskCallback callback;
    public final List persons;
    public final String groupId;

    public UpdateMembersGroupTask(ContactManager pManager, TaskCallback pCallback, List pPersons, String pGroupId) {
        manager = pManager;
        callback = pCallback;
        persons = pPersons;
        groupId = pGroupId;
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
			// groupId must be a decimal integer string, or Integer.parseInt throws
			// NumberFormatException here.
			ContactManager.moveGroupMembers(manager, persons, Integer.parseInt(groupId));
		}

        if (callback != null && !ImageLoader.isContextDestroyed(ContactManager.getContext(manager))) {
            callback.onPostExecute(result);
		}
    }
}
