/*
 * Builds a ResourceDatabase over the course table, shared through one instance made from the
 * application context, and keeps the current account id in memory on that instance.
 */
package app.resource.cache.db;

import android.content.Context;

/**
 * The account's course list, kept like the resource store in the course table.
 */
public class LocalResourceStore extends ResourceDatabase {

    private static LocalResourceStore instance;
    /**
     * Held only in memory: it starts as null and is lost when the process ends.
     */
    private String uid;

    public LocalResourceStore(Context context) {
        super(context, new CourseResourceTable(), CourseResourceTable.TABLE_NAME);
    }

    public static synchronized LocalResourceStore getInstance(Context context) {
        if (instance == null) {
            instance = new LocalResourceStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The account whose course list is kept; set again after the list was changed on the server.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public boolean remove(String owner, String cataid, String key) {
        return removeResource(owner, cataid, key);
    }
}
