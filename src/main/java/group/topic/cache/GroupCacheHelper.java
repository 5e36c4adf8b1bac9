package group.topic.cache;

import android.content.Context;

// SKELETON
public class GroupCacheHelper {

    public static GroupCacheHelper instance;
    public Context context;

    public static synchronized GroupCacheHelper getInstance(Context context, String key) {
        if (instance == null) {
            instance = new GroupCacheHelper();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }
}
