/*
 * Lists the distinct catalogue ids found in the subscribed apps table of the shared cache
 * database, through one process-wide instance.
 */
package rss.task.manager;

import android.content.Context;
import android.database.Cursor;

import app.mobile.client.search.data.AppInfoManager;
import app.storage.CacheHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogues in which the user subscribed to apps: their ids, as kept by each catalogue's
 * AppInfoManager in the cache database.
 */
public class SubscriptionManager {

    private static SubscriptionManager instance;

    private final Context context;

    private SubscriptionManager(Context context) {
        // The application context is kept, so the singleton never holds on to the activity that
        // first asked for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized SubscriptionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SubscriptionManager(context);
        }
        return instance;
    }

    /** The ids of the catalogues that hold subscribed apps. */
    public List<String> getIdList() {
        // The default catalogue's manager makes sure the table stands.
        AppInfoManager.getInstance(context, "0");
        List<String> ids = new ArrayList<>();
        // The first argument, true, makes the query DISTINCT, so a catalogue with several apps
        // appears once. No order is given, so the list comes in whatever order SQLite returns, and
        // an empty table yields an empty list.
        Cursor cursor = CacheHelper.getInstance(context).getReadableDb().query(true, AppInfoManager.TABLE,
                new String[]{"cataid"}, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }
}
