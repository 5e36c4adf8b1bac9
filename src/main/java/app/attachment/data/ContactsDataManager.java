package app.attachment.data;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the callbacks of the contact screens and tells them when the contact data is reset or
 * changes; a callback goes away with its activity.
 */
public class ContactsDataManager {

    public interface DataCallback {
        void onDataReset();

        void onDataChanged(int count);
    }

    public static ContactsDataManager instance;

    public final List<WeakReference<Activity>> activities = new ArrayList<>();
    public final List<DataCallback> callbacks = new ArrayList<>();

    public static synchronized ContactsDataManager getInstance() {
        if (instance == null) {
            instance = new ContactsDataManager();
        }
        return instance;
    }

    public synchronized void registerListener(Activity activity, DataCallback callback) {
        activities.add(new WeakReference<>(activity));
        callbacks.add(callback);
    }

    public void notifyDataChanged(int count) {
        for (DataCallback callback : liveCallbacks()) {
            callback.onDataChanged(count);
        }
    }

    public void notifyDataReset() {
        for (DataCallback callback : liveCallbacks()) {
            callback.onDataReset();
        }
    }

    /**
     * The callbacks whose activity still runs; the others are dropped.
     */
    public synchronized List<DataCallback> liveCallbacks() {
        List<DataCallback> live = new ArrayList<>();
        Iterator<WeakReference<Activity>> it = activities.iterator();
        Iterator<DataCallback> cit = callbacks.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            DataCallback callback = cit.next();
            if (activity == null || activity.isFinishing()) {
                it.remove();
                cit.remove();
            } else {
                live.add(callback);
            }
        }
        return live;
    }
}
