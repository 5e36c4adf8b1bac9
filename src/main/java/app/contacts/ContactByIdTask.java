/*
 * Applies the result of a lookup for one user id: on result code 1 a non-empty list is added to
 * the group members and its first entry is saved as a local contact, while an empty list calls
 * setEachother(uid, false).
 */
package app.contacts;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.to.TDataList;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;
import app.common.util.ImageLoader;
import app.contacts.holder.GroupsUpdatedEvent;

public class ContactByIdTask extends BaseAsyncTask {

    public final ContactManager manager;
    public final TaskCallback callback;
    public final String uid;

    public ContactByIdTask(ContactManager manager, TaskCallback callback, String uid) {
        this.manager = manager;
        this.callback = callback;
        this.uid = uid;
    }

    @Override
    public void onPreExecute() {
    	if (callback != null) {
    		callback.onPreExecute();
		}
    }

    @Override
    public void onPostExecute(Object result) {
        TDataList tDataList = (TDataList) result;
        if (tDataList.getResult() == 1) {
        	List<ContactPersonInfo> list = tDataList.getData().getList();
            if (!list.isEmpty()) {
            	manager.addGroupMembers(list);
                ContactManager.addLocalContact(manager, list.get(0));
            } else {
            	manager.setEachother(uid, false);
            }
			// Posted for both the empty and the non-empty case, but only on result code 1.
			EventBus.getDefault().post(new GroupsUpdatedEvent());
        }

        // The callback is skipped once ImageLoader.isContextDestroyed is true for the manager's
        // context.
        if (callback != null && !ImageLoader.isContextDestroyed(ContactManager.getContext(manager))) {
            callback.onPostExecute(result);
		}
    }
}
