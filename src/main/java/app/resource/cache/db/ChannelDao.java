/*
 * Builds a ResourceDatabase over the subject table, with one shared instance made from the
 * application context on the first getInstance call; the public constructor still allows other
 * instances.
 */
package app.resource.cache.db;

import android.content.Context;

/**
 * The account's subjects (channels), kept like the resource store in the subject table.
 */
public class ChannelDao extends ResourceDatabase {

    private static ChannelDao instance;

    public ChannelDao(Context context) {
        super(context, new SubjectResourceTable(), SubjectResourceTable.TABLE_NAME);
    }

    public static synchronized ChannelDao getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelDao(context.getApplicationContext());
        }
        return instance;
    }
}
