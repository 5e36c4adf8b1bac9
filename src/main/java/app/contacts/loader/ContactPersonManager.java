/*
 * Loads contact persons by uid from a remote list endpoint into the local ContactCache, keeping a
 * shared per-uid record of pending, in-flight and retry state. fetchPersons registers the uids,
 * takes those due for a request, splits them into batches of 1000 and starts one ArrayRequestTask
 * per batch, all sharing one FetchBatch. When every batch of the call has reported, the collected
 * persons go to SavePersonsTask, which writes them to the cache and then calls the caller's
 * TaskCallback. getPerson answers from the cache first and fetches only on a miss.
 */
package app.contacts.loader;

import android.content.Context;
import android.text.TextUtils;

import app.api.urls.ReaderUrls;
import app.datalist.ContextHolder;
import app.datalist.ExecutorFactory;
import app.contacts.dao.ContactCache;
import app.common.task.ArrayRequestTask;
import app.common.task.TaskCallback;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public class ContactPersonManager extends ContextHolder {
    /**
     * CACHE_TIME_MS and MAX_RETRY match the literals 60000 and 2 that takePendingUids uses.
     */
    public static final int CACHE_TIME_MS = 60000;
    public static final int MAX_RETRY = 2;
    public static ContactPersonManager instance;
    public static Executor executor = ExecutorFactory.createDefaultExecutor();
    public ContactCache personDao;
    /**
     * Holds one entry per distinct non-empty uid not yet returned by the server; entries outlive a
     * single fetchPersons call and are removed only when a response contains their uid.
     */
    public List<PendingUid> pendingRequests = new ArrayList();

    public interface PersonCallback {
        void onPersonLoaded(ContactPersonInfo contactPersonInfo);
    }

    public ContactPersonManager(Context context) {
        super(context);
        this.personDao = ContactCache.getInstance(context);
    }

    /**
     * Static accessors like this one let PersonFetchCallback and SavePersonsTask reach the pending
     * list, the cache and the private savePersons.
     */
    public static List getPendingRequests(ContactPersonManager manager) {
        return manager.pendingRequests;
    }

    public static ContactCache getPersonDao(ContactPersonManager manager) {
        return manager.personDao;
    }

    public static void saveFetchedPersons(ContactPersonManager manager, List list, TaskCallback taskCallback) {
        manager.savePersons(list, taskCallback);
    }

    /**
     * The duplicate check runs against the list as it grows, so a uid repeated in the collection
     * or already pending is added once; new entries start with timestamp 0, retry count 0 and not
     * in flight.
     */
    private void addPendingUids(Collection<String> collection) {
        for (String uid : collection) {
            if (!TextUtils.isEmpty(uid)) {
                boolean exist = false;
                for (int i = 0; i < this.pendingRequests.size(); i++) {
                    if (TextUtils.equals(uid, this.pendingRequests.get(i).getUid())) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    PendingUid pendingUid = new PendingUid();
                    pendingUid.setUid(uid);
                    this.pendingRequests.add(pendingUid);
                }
            }
        }
    }

    public static ContactPersonManager getInstance(Context context) {
        if (instance == null) {
            instance = new ContactPersonManager(context.getApplicationContext());
        }
        return instance;
    }

    public void fetchPersons(Collection<String> collection, TaskCallback taskCallback) {
        List takePendingUids = takePendingUids(collection);
        // If nothing is due, the callback gets null at once and no request is made.
        if (takePendingUids.isEmpty()) {
            if (taskCallback != null) {
                taskCallback.onPostExecute(null);
                return;
            }
            return;
        }
        // Example: 2500 due uids give batches of 1000, 1000 and 500, leaving loadedCount at 3; the
        // save runs after the third callback raises finishedCount to 3.
        FetchBatch fetchBatch = new FetchBatch();
        List chunk = new ArrayList();
        Iterator it = takePendingUids.iterator();
        while (it.hasNext()) {
            PendingUid pendingUid = (PendingUid) it.next();
            chunk.add(pendingUid);
            if (chunk.size() == 1000) {
                requestBatch(chunk, taskCallback, fetchBatch);
                chunk = new ArrayList();
            }
        }
        if (!chunk.isEmpty()) {
            requestBatch(chunk, taskCallback, fetchBatch);
        }
    }

    /** Fetches the persons of the uids, leaving out those already known (knownUids, or null for none). */
    public void loadContacts(Collection<String> knownUids, Collection<String> uids, TaskCallback taskCallback) {
        // Copies uids so removeAll does not change the caller's collection; removeAll drops every
        // occurrence of a known uid.
        List<String> wanted = new ArrayList<>(uids);
        if (knownUids != null) {
            wanted.removeAll(knownUids);
        }
        fetchPersons(wanted, taskCallback);
    }

    public void requestBatch(List<PendingUid> list, TaskCallback taskCallback, FetchBatch fetchBatch) {
        FetchBatch.nextLoadedIndex(fetchBatch);
        StringBuilder stringBuilder = new StringBuilder();
        for (PendingUid pendingUid : list) {
            stringBuilder.append(pendingUid.getUid());
            stringBuilder.append(",");
        }
        // The uid parameter is the comma-joined list with a trailing comma, for example "a,b,".
        String uids = stringBuilder.toString();
        // The callback keeps this chunk so it can release exactly these entries when the response
        // arrives.
        new ArrayRequestTask(context, ReaderUrls.user4CUrl(), ReaderUrls.toNameValuePairs(new String[]{"uid"}, new Object[]{uids}), ContactPersonInfo.class, new PersonFetchCallback(this, fetchBatch, taskCallback, list)).executeOnExecutor(executor, new String[0]);
    }

    /**
     * Takes each entry that is not in flight and has fewer than 2 attempts, after resetting the
     * count when the last attempt is over 60000 ms old: a uid with 2 attempts 30 s ago is skipped,
     * but it is taken again after 61 s. Taken entries are marked in flight, so later calls skip
     * them until their response is handled.
     */
    private List<PendingUid> takePendingUids(Collection<String> collection) {
        addPendingUids(collection);
        List due = new ArrayList();
        long currentTimeMillis = System.currentTimeMillis();
        for (int i = 0; i < this.pendingRequests.size(); i++) {
            PendingUid pendingUid = this.pendingRequests.get(i);
            if (currentTimeMillis - pendingUid.getTimestamp() > 60000) {
                pendingUid.setRetryCount(0);
            }
            if (!(pendingUid.isInFlight() || pendingUid.getRetryCount() >= 2)) {
                due.add(pendingUid);
                pendingUid.setInFlight(true);
            }
        }
        return due;
    }

    /**
     * Null or empty input skips the background task and reports null rather than an empty list.
     */
    private void savePersons(List<ContactPersonInfo> list, TaskCallback taskCallback) {
        if (list == null || list.isEmpty()) {
            if (taskCallback != null) {
                taskCallback.onPostExecute(null);
            }
            return;
        }
        new SavePersonsTask(this, list, taskCallback).executeOnExecutor(executor, new Void[0]);
    }

    /**
     * A cache hit calls personCallback synchronously. On a miss it runs only if the fetch yields a
     * person: when the uid is in flight or out of attempts, fetchPersons reports null and nothing
     * is delivered.
     */
    public void getPerson(String uid, PersonCallback personCallback) {
        ContactPersonInfo personInfo = this.personDao.getById(uid);
        if (personInfo != null) {
            personCallback.onPersonLoaded(personInfo);
            return;
        }
        List uids = new ArrayList();
        uids.add(uid);
        fetchPersons(uids, new SinglePersonCallback(this, personCallback));
    }

    /**
     * Shared by all batches of one fetchPersons call: loadedCount counts started requests,
     * finishedCount counts answered ones, and persons gathers what every batch returned.
     */
    static class FetchBatch {
        public int finishedCount;
        public int loadedCount;
        public List<ContactPersonInfo> persons;

        public static int getLoadedCount(FetchBatch fetchBatch) {
            return fetchBatch.loadedCount;
        }

        public static int nextLoadedIndex(FetchBatch fetchBatch) {
            int i = fetchBatch.loadedCount;
            fetchBatch.loadedCount = i + 1;
            return i;
        }

        public static int getFinishedCount(FetchBatch fetchBatch) {
            return fetchBatch.finishedCount;
        }

        public static int nextFinishedIndex(FetchBatch fetchBatch) {
            int i = fetchBatch.finishedCount;
            fetchBatch.finishedCount = i + 1;
            return i;
        }

        public static List getPersons(FetchBatch fetchBatch) {
            return fetchBatch.persons;
        }

        public FetchBatch() {
            this.loadedCount = 0;
            this.finishedCount = 0;
            this.persons = new ArrayList();
        }
    }

    class PendingUid {
        public boolean inFlight;
        public int retryCount;
        public long timestamp;
        public String uid;

        public String getUid() {
            return this.uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getRetryCount() {
            return this.retryCount;
        }

        public void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }

        public boolean isInFlight() {
            return this.inFlight;
        }

        public void setInFlight(boolean inFlight) {
            this.inFlight = inFlight;
        }

        public long getTimestamp() {
            return this.timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
