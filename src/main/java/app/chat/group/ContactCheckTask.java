/*
 * Sorts a list of user ids into those already in ContactCache and those that are not, once the
 * task finishes. When at least one id is found, it posts an event and notifies the callback. The
 * missing ids are then passed to ConversationManager.syncContacts in every case, even when the
 * list is empty.
 */
package app.chat.group;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;
import app.contacts.ContactCache;
import app.chat.info.event.ContactAddFailedEvent;
import app.chat.info.event.ContactAddedEvent;

public class ContactCheckTask extends BaseAsyncTask {
    public final ConversationManager helper;
    public final List ids;
    public final boolean isGroup;
    public final TaskCallback callback;

    public ContactCheckTask(ConversationManager helper, List ids, boolean isGroup, TaskCallback callback) {
        this.helper = helper;
        this.ids = ids;
        this.isGroup = isGroup;
        this.callback = callback;
    }

    @Override
    public void onPostExecute(Object result) {
        ArrayList missing = new ArrayList();
        int found = 0;
        Iterator iterator = this.ids.iterator();

        while(iterator.hasNext()) {
            String uid = (String)iterator.next();
            if (ContactCache.getInstance().getByUid(uid) == null) {
                missing.add(uid);
            } else {
                ++found;
            }
        }

        // Example: ids [u1, u2] with only u1 cached gives found 1, so the event and callback fire,
        // and then syncContacts receives [u2].
        if (found > 0) {
            if (this.isGroup) {
                // Group lookups post ContactAddedEvent; non-group lookups post
                // ContactAddFailedEvent.
                EventBus.getDefault().post(new ContactAddedEvent());
            } else {
                EventBus.getDefault().post(new ContactAddFailedEvent());
            }

            if (this.callback != null) {
                this.callback.onPostExecute(result);
            }
        }

        // The same callback is passed on, so it may be called here and again from syncContacts.
        ConversationManager.syncContacts(this.helper, missing, this.isGroup, this.callback);
    }
}
