/*
 * Handles a TData result: on result 1 it calls ContactManager.renameGroup with the stored group
 * and person ids and posts ContactsChangedEvent, then forwards the result to the callback unless
 * ImageLoader reports the manager's context destroyed.
 */
package app.contacts;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;
import app.common.util.ImageLoader;
import app.contacts.event.ContactsChangedEvent;

import com.fanzhou.to.TData;

import org.greenrobot.eventbus.EventBus;

public class PersonRemoveCallback extends BaseAsyncTask {
    public final ContactManager groupManager;
    public final TaskCallback callback;
    public final String groupId;
    public final String personId;

    public PersonRemoveCallback(ContactManager manager, TaskCallback taskCallback, String gId, String pId) {
        groupManager = manager;
        callback = taskCallback;
        groupId = gId;
        personId = pId;
    }

    @Override
    public void onPostExecute(Object o) {
        // Skips the cache update when the background request yields no result.
        if (o != null && ((TData) o).getResult() == 1) {
            groupManager.renameGroup(groupId, personId);
            EventBus.getDefault().post(new ContactsChangedEvent());
        }

        // The callback also receives null and failed results; only a destroyed context skips it.
        if (callback != null && !ImageLoader.isDestroyed(ContactManager.getContext(groupManager))) {
            callback.onPostExecute(o);
        }
    }

    @Override
    public void onPreExecute() {
        if (callback != null) {
            callback.onPreExecute();
        }
    }

}
