/*
 * Handles the result of fetching the full contact list: it forwards start and finish to an
 * optional callback, and on result code 1 it stores the returned list in ContactManager's static
 * state, marks contacts as loaded, posts ContactsUpdatedEvent and hands a copy of the list to the
 * manager's deleteContacts.
 */
package app.contacts;

import com.fanzhou.to.TDataList;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;
import app.contacts.holder.ContactsUpdatedEvent;

public class AllContactsFetchTask extends BaseAsyncTask {

	public final ContactManager manager;
    public final TaskCallback callback;

    public AllContactsFetchTask(ContactManager pManager, TaskCallback pCallback) {
        manager = pManager;
        callback = pCallback;
    }

    @Override
    public void onPreExecute() {
    	if (callback != null) {
    		callback.onPreExecute();
		}
    }

    @Override
    public void onPostExecute(Object result) {
        // The attention flag is reset before the result is checked, so it is cleared even when the
        // fetch fails.
        ContactManager.setAttentionLoaded(false);
        TDataList tDataList = (TDataList) result;
        if (tDataList.getResult() == 1) {
            ContactManager.setContacts(tDataList.getData().getList());
            ContactManager.setContactsLoaded(true);
            EventBus.getDefault().post(new ContactsUpdatedEvent());
            if (ContactManager.getContacts() != null) {
            	manager.deleteContacts(new ArrayList<>(ContactManager.getContacts()));
            }
        }

        if (callback != null) {
            callback.onPostExecute(result);
        }
    }
}
