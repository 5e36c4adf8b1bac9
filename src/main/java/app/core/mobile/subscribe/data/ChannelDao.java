/*
 * Wraps the rss ChannelDao with the application context and adds delete, which forwards to
 * deleteChannel with site id, fid and uid.
 */
package app.core.mobile.subscribe.data;

import android.content.Context;

/**
 * The subscribed channels of the channel lists: the collections store, with delete as they call
 * the unsubscribe.
 */
public class ChannelDao extends rss.task.data.ChannelDao {

    public ChannelDao(Context context) {
        // The application context keeps the DAO from holding an Activity.
        super(context.getApplicationContext());
    }

    public boolean delete(String siteId, String fid, String uid) {
        return deleteChannel(siteId, fid, uid);
    }
}
