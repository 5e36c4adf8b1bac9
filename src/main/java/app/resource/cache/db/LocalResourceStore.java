package app.resource.cache.db;

import android.content.Context;

/**
 * The account's course list, kept like the resource store in the course table.
 */
public class LocalResourceStore extends ResourceDatabase {

    private static LocalResourceStore instance;

    public LocalResourceStore(Context context) {
        super(context, new CourseResourceTable(), CourseResourceTable.TABLE_NAME);
    }

    public static synchronized LocalResourceStore getInstance(Context context) {
        if (instance == null) {
            instance = new LocalResourceStore(context.getApplicationContext());
        }
        return instance;
    }

    public boolean remove(String owner, String cataid, String key) {
        return removeResource(owner, cataid, key);
    }
}
