/*
 * Stores one page of contacts after a paged fetch: on result code 1 it either replaces
 * ContactManager's page with the response or appends the response list, then posts
 * ContactsUpdatedEvent, and the optional callback sees start and finish either way.
 */
package app.contacts;

import com.fanzhou.to.TDataList;

import org.greenrobot.eventbus.EventBus;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;
import app.contacts.holder.ContactsUpdatedEvent;

public class ContactPageFetchTask extends BaseAsyncTask {

	public final ContactManager manager;
    public final TaskCallback callback;
    public final boolean replace;

    public ContactPageFetchTask(ContactManager pManager, TaskCallback pCallback, boolean pReplace) {
        manager = pManager;
        callback = pCallback;
        replace = pReplace;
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
            // When replace is false, earlier entries are kept but the counters come from the
            // response, e.g. loading page 3 leaves page at 3 and allCount and pageCount as the
            // response gives them.
            if (replace) {
                ContactManager.setContactPage(tDataList.getData());
            } else {
                ContactManager.appendContactPage(manager, tDataList.getData().getList());

                ContactManager.getContactPage().setAllCount(tDataList.getData().getAllCount());
                ContactManager.getContactPage().setPage(tDataList.getData().getPage());
                ContactManager.getContactPage().setPageCount(tDataList.getData().getPageCount());
            }
            EventBus.getDefault().post(new ContactsUpdatedEvent());
        }

        if (callback != null) {
            callback.onPostExecute(result);
        }
    }
}
