/*
 * Saves an RSS channel as a collection record for the current account on a background thread.
 * doInBackground copies the channel's identity, names, images, category and resource type into a
 * new RssCollectionsInfo. It stamps the record with the current time and the account's uid and
 * fid, then hands it to the ChannelDao given at construction. onPostExecute forwards the empty
 * result to the listener set through setListener, then clears the context and listener.
 */
package rss.task;

import android.content.Context;

import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.mobile.rss.RssCollectionsInfo;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.task.MyAsyncTask;

import app.common.task.TaskCallback;

import rss.task.data.ChannelDao;

/**
 * 收藏频道
 *
 */
public class ChannelCollectionTask extends MyAsyncTask<RssChannelInfo, Void, Void> {
    /**
     * Optional callback; set it before execution, because onPostExecute clears it.
     */
    public TaskCallback listener;
    public Context context;
    public ChannelDao manager;

    public ChannelCollectionTask(Context context, ChannelDao manager) {
        this.context = context;
        this.manager = manager;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    public Void doInBackground(RssChannelInfo... params) {
        // Only the first argument is used; any further channels passed to execute are ignored.
        RssChannelInfo channel = params[0];
        if (channel == null)
            return null;
        // With a null DAO nothing is saved, but the task still completes and notifies the
        // listener.
        if (manager != null) {
            RssCollectionsInfo collection = new RssCollectionsInfo();
            collection.setSiteId(channel.getUuid());
            collection.setSiteName(channel.getChannel());
            collection.setLogoUrl(channel.getLogoUrl());
            collection.setCover(channel.getImgUrl());
            collection.setCateId(channel.getCataId());
            collection.setCateName(channel.getCataName());
            // The last-update time is the moment of saving, in milliseconds since the epoch.
            collection.setLastUpdate(System.currentTimeMillis());
            // New collections start with offline reading off (0).
            collection.setReadOffline(0);
            //将channel里面的resourcetype赋值为collection的resourcetype类型
            collection.setResourceType(channel.getResourceType());
            if (channel.getResourceType() == 2) {
                collection.setCover(channel.getImgUrl());

            } else if (channel.getResourceType() == 3) {
                collection.setCateName(channel.getCataName());
                collection.setCover(channel.getImgUrl());
            } else {
                collection.setCover(channel.getImgUrl());
            }
            //判断资源类型如果要收藏的是音频类型
            if (channel.getResourceType() == 4) {
                // Only resource type 4 carries an audio episode; for other types that field keeps
                // its default.
                collection.setAudioEpisode(channel.getEpisode());
            }

            // The account sets ownership: uid becomes the owner and fid the unit id, so
            // getAccount() must return an account here.
            collection.setOwner(AccountManager.getInstance().getAccount().getUid());
            collection.setUnitId(AccountManager.getInstance().getAccount().getFid());
            manager.saveCollection(collection);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onPostExecute(result);
        }
        // Releases the context so the finished task does not keep it reachable.
        context = null;
        listener = null;
    }


    @Override
    public void setListener(TaskCallback listener) {
        this.listener = listener;
    }
}
