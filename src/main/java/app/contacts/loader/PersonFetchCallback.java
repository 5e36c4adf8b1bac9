/*
 * Handles the response to one batch request started by ContactPersonManager.requestBatch. The
 * persons in a successful response are tagged, removed from the manager's pending list and
 * collected in the shared FetchBatch; when this is the last batch of the call to report, all
 * collected persons go to savePersons. The batch's own entries are then released for later
 * fetches.
 */
package app.contacts.loader;

import android.text.TextUtils;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.to.TMsgList;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;

import java.util.Iterator;
import java.util.List;

public class PersonFetchCallback extends BaseAsyncTask {
    public final ContactPersonManager manager;
    public final ContactPersonManager.FetchBatch batch;
    public final TaskCallback listener;
    public final List requests;

    public PersonFetchCallback(ContactPersonManager manager, ContactPersonManager.FetchBatch fetchBatch, TaskCallback taskCallback, List requests) {
        this.manager = manager;
        this.batch = fetchBatch;
        this.listener = taskCallback;
        this.requests = requests;
    }

    @Override
    public void onPostExecute(Object obj) {
        // Counted before the result is checked, so a null or failed response still lets the final
        // save happen.
        ContactPersonManager.FetchBatch.nextFinishedIndex(this.batch);
        if (obj != null) {
            TMsgList tMsgList = (TMsgList) obj;
            if (tMsgList.getResult() == 1) {
                List msg = tMsgList.getMsg();
                if (msg != null && !msg.isEmpty()) {
                    Iterator it = msg.iterator();
                    while (it.hasNext()) {
                        ContactPersonInfo contactPersonInfo = (ContactPersonInfo) it.next();
                        contactPersonInfo.setCata(8);
                        int i = 0;
                        while (true) {
                            if (i < ContactPersonManager.getPendingRequests(this.manager).size()) {
                                // addPendingUids keeps uids unique, so at most one entry matches
                                // and the scan stops there.
                                if (TextUtils.equals(contactPersonInfo.getUid(), ((ContactPersonManager.PendingUid) ContactPersonManager.getPendingRequests(this.manager).get(i)).getUid())) {
                                    ContactPersonManager.getPendingRequests(this.manager).remove(i);
                                    break;
                                }
                                i++;
                            } else {
                                break;
                            }
                        }
                    }
                    ContactPersonManager.FetchBatch.getPersons(this.batch).addAll(msg);
                }
            }
        }
        // With 3 batches launched, the third callback raises finishedCount to 3 and triggers the
        // save; the earlier callbacks only collect.
        if (ContactPersonManager.FetchBatch.getFinishedCount(this.batch) == ContactPersonManager.FetchBatch.getLoadedCount(this.batch)) {
            ContactPersonManager.saveFetchedPersons(this.manager, ContactPersonManager.FetchBatch.getPersons(this.batch), this.listener);
        }
        // Every entry of this chunk gets one more attempt and a fresh timestamp, whether it was
        // returned or not; an entry the server keeps leaving out reaches 2 attempts after two
        // responses and then waits 60000 ms before it is taken again.
        for (ContactPersonManager.PendingUid pendingUid : (List<ContactPersonManager.PendingUid>) this.requests) {
            pendingUid.setInFlight(false);
            pendingUid.setRetryCount(pendingUid.getRetryCount() + 1);
            pendingUid.setTimestamp(System.currentTimeMillis());
        }
    }
}
