/*
 * Handles a TDataList result: on result 1 it removes the stored objects through
 * ContactManager.removeGroupMembers and posts ContactsChangedEvent, then forwards the result to
 * the callback unless ImageLoader reports the manager's context destroyed.
 */
package app.contacts;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;
import app.common.util.ImageLoader;
import app.contacts.event.ContactsChangedEvent;

import com.fanzhou.to.TDataList;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupPersonsCallback extends BaseAsyncTask {
    public final ContactManager groupManager;
    public final TaskCallback callback;
    public final List persons;

    public GroupPersonsCallback(ContactManager manager, TaskCallback taskCallback, List objects) {
        groupManager = manager;
        callback = taskCallback;
        persons = objects;
    }

    @Override
    public void onPostExecute(Object o) {
        // Cast without a null check, so the result must be a non-null TDataList.
        if (((TDataList) o).getResult() == 1) {
            groupManager.removeGroupMembers(persons);
            EventBus.getDefault().post(new ContactsChangedEvent());
        }

        // The local removal above runs even when a destroyed context skips the callback.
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
