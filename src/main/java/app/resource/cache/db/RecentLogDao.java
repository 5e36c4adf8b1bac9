package app.resource.cache.db;

import android.content.Context;

// SKELETON
public class RecentLogDao {

    public static RecentLogDao instance;
    public Context context;

    public static synchronized RecentLogDao getInstance(Context context) {
        if (instance == null) {
            instance = new RecentLogDao();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }
}
