/*
 * Holds one app-wide queue of shelf changes and sends them to the server through
 * CommonUtils2.sync. Adding to the queue and draining it share a lock; sending happens outside
 * that lock, one query per change, in queue order.
 */
package app.bookshelf;

import android.content.Context;

import com.elnoren.bookshelf.dao.BookSync;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import app.common.util.CommonUtils2;
import app.common.util.NetworkUtils2;

/**
 * The shelf changes waiting to reach the server. addSyncTasks queues them; startSync hands each
 * queued change to the sync service as a query (uid, key, operate, source, content), in order;
 * syncBooks does both.
 */
public class BaseViewModel {

    private static final BaseViewModel INSTANCE = new BaseViewModel();

    /**
     * Guarded by its own lock; addSyncTasks skips null lists and null entries, so every queued
     * change is non-null.
     */
    private final List<BookSync> pending = new ArrayList<>();

    public static BaseViewModel getInstance() {
        return INSTANCE;
    }

    public void addSyncTasks(Context context, List<BookSync> syncs) {
        if (syncs == null) {
            return;
        }
        synchronized (pending) {
            for (BookSync sync : syncs) {
                if (sync != null) {
                    pending.add(sync);
                }
            }
        }
    }

    /** Queues the changes and sends them at once. */
    public void syncBooks(Context context, List<BookSync> syncs) {
        addSyncTasks(context, syncs);
        startSync(context);
    }

    public void startSync(Context context) {
        List<BookSync> syncs;
        synchronized (pending) {
            // The queue is copied and emptied under the lock, so each change is sent once, and
            // changes added while these are being sent wait for the next startSync.
            syncs = new ArrayList<>(pending);
            pending.clear();
        }
        for (BookSync sync : syncs) {
            // Parameters go in the fixed order uid, key, operate, source, content; operate and
            // source are numbers turned into text.
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uid", sync.getUid()));
            params.add(new BasicNameValuePair("key", sync.getKey()));
            params.add(new BasicNameValuePair("operate", String.valueOf(sync.getOperate())));
            params.add(new BasicNameValuePair("source", String.valueOf(sync.getSource())));
            params.add(new BasicNameValuePair("content", sync.getContent()));
            CommonUtils2.sync(context, NetworkUtils2.buildQuery(params));
        }
    }
}
