/*
 * Handles a TData result for group deletion: on result 1 it removes the single group id and each
 * PersonGroup in the list, with their members, from ContactManager's local data, then forwards the
 * result to the callback unless the manager's context is destroyed.
 */
package app.contacts;

import android.text.TextUtils;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;
import app.common.util.ImageLoader;
import app.contacts.event.ContactsChangedEvent;

import com.elnoren.study.contacts.PersonGroup;
import com.fanzhou.to.TData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupRemoveCallback extends BaseAsyncTask {
    public final ContactManager groupManager;
    public final TaskCallback callback;
    public final String groupId;
    public final List groups;

    public GroupRemoveCallback(ContactManager manager, TaskCallback taskCallback, String gId, List objects) {
        groupManager = manager;
        callback = taskCallback;
        groupId = gId;
        groups = objects;
    }

    @Override
    public void onPostExecute(Object o) {
        // A null result returns at once, so the callback is not called for it.
        if (o == null) {
            return;
        }
        if (((TData) o).getResult() == 1) {
            // The single id and the list are handled independently, and a ContactsChangedEvent is
            // posted for each group removed.
            if (!TextUtils.isEmpty(groupId)) {
                groupManager.removeGroup(groupId);
                groupManager.removeMembersOfGroup(groupId);
                EventBus.getDefault().post(new ContactsChangedEvent());
            }
            if (groups != null && !groups.isEmpty()) {
                // Example: entries with ids 7 and 9 remove groups "7" and "9" and post two events;
                // null entries are skipped.
                for (int i = 0; i < groups.size(); i++) {
                    PersonGroup info = (PersonGroup) groups.get(i);
                    if (info != null) {
                        String id = "" + info.getId();
                        groupManager.removeGroup(id);
                        groupManager.removeMembersOfGroup(id);
                        EventBus.getDefault().post(new ContactsChangedEvent());
                    }
                }
            }
        }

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
