/*
 * Keeps, per account uid, the time each topic folder was last read. getInstance hands out one
 * store per uid, each backed by its own preferences file, and markRead, getReadTime and remove
 * read, write and delete a long kept under the folder id.
 */
package group.topic.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * When the user last read each topic folder of the groups, one store per account (a preferences
 * file keyed by the account's uid). A deleted folder's entry is dropped.
 */
public class FolderReadStore {
    /**
     * Stores already built, keyed by uid; getInstance fills it and nothing removes entries, so a
     * uid keeps one store for the life of the process.
     */
    private static final Map<String, FolderReadStore> stores = new HashMap<>();

    private final SharedPreferences prefs;

    private FolderReadStore(Context context, String uid) {
        // The application context keeps a store held in the static map from holding on to an
        // activity, and the uid in the file name keeps accounts apart.
        prefs = context.getApplicationContext().getSharedPreferences("topic_folder_read_" + uid, Context.MODE_PRIVATE);
    }

    public static synchronized FolderReadStore getInstance(Context context, String uid) {
        FolderReadStore store = stores.get(uid);
        if (store == null) {
            store = new FolderReadStore(context, uid);
            stores.put(uid, store);
        }
        return store;
    }

    /** Records that the folder has been read now. */
    public void markRead(String folderId) {
        prefs.edit().putLong(folderId, System.currentTimeMillis()).apply();
    }

    /** When the folder was last read, 0 if never. */
    public long getReadTime(String folderId) {
        // Gives 0 both for a folder never marked and for one that was removed.
        return prefs.getLong(folderId, 0L);
    }

    /** Forgets the folder, e.g. once it has been deleted. */
    public void remove(String folderId) {
        prefs.edit().remove(folderId).apply();
    }
}
