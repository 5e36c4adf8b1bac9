/*
 * Turns an RssChannelInfo into an RssCollectionsInfo owned by the current account, on a background
 * thread. The record is saved through the given ChannelDao. The Boolean result is saveCollection's
 * answer, or false when there was nothing to save.
 */
package app.core.mobile.subscribe;

import android.content.Context;

import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.mobile.rss.RssCollectionsInfo;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.task.MyAsyncTask;

import app.core.mobile.subscribe.data.ChannelDao;

/**
 * Subscribes the current account to the given channel: stores it among the collections; the
 * result tells whether it was stored.
 */
public class AddChannelTask extends MyAsyncTask<RssChannelInfo, Void, Boolean> {

    public final Context context;
    public final ChannelDao channelDao;

    public AddChannelTask(Context context, ChannelDao channelDao) {
        this.context = context;
        this.channelDao = channelDao;
    }

    @Override
    protected Boolean doInBackground(RssChannelInfo... channels) {
        RssChannelInfo channel = channels[0];
        // A null channel or a null DAO gives false at once, before the account is read.
        if (channel == null || channelDao == null) {
            return false;
        }
        // getCurrentAccount is used without a null check, so a current account must exist when the
        // task runs.
        Account account = AccountManager.getInstance().getCurrentAccount();
        RssCollectionsInfo info = new RssCollectionsInfo();
        // The channel's uuid becomes the site id, and the account's fid and uid become unit and
        // owner, the same three values ChannelDao.delete takes.
        info.setSiteId(channel.getUuid());
        info.setUnitId(account.getFid());
        info.setOwner(account.getUid());
        info.setSiteName(channel.getChannel());
        info.setCateId(channel.getCataId());
        info.setCateName(channel.getCataName());
        info.setCover(channel.getImgUrl());
        info.setLogoUrl(channel.getLogoUrl());
        info.setResourceType(channel.getResourceType());
        // The numeric episode is stored as text, for example 12 as "12".
        info.setAudioEpisode(String.valueOf(channel.getEpisode()));
        // Stamped with the save time, so the new collection reads as just updated.
        info.setLastUpdate(System.currentTimeMillis());
        return channelDao.saveCollection(info);
    }
}
