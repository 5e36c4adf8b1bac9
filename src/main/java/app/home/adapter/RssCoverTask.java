/*
 * Result handler for a CoverFetcher that ignores any result that is not a CoverInfo. A changed
 * cover url is written to the in-memory channel and to the current user's saved collection before
 * the image load starts, so later getCover calls find the url.
 */
package app.home.adapter;

import app.common.task.BaseAsyncTask;
import app.common.util.StringUtils3;
import rss.task.CoverInfo;
import rss.task.data.ChannelDao;

import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.mobile.rss.RssCollectionsInfo;
import com.elnoren.study.account.AccountManager;

/**
 * Stores a cover fetched by uuid in the channel and its saved collection, then loads it.
 */
public class RssCoverTask extends BaseAsyncTask {
    public final RssAdapter adapter;
    public final RssChannelInfo channel;

    public RssCoverTask(RssAdapter adapter, RssChannelInfo channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public void onPostExecute(Object result) {
        if (result instanceof CoverInfo) {
            CoverInfo cover = (CoverInfo) result;
            if (cover != null) {
                // When the url is unchanged, the writes are skipped but the image is still loaded.
                if (!StringUtils3.isEqual(channel.getImgUrl(), cover.getCover())) {
                    channel.setImgUrl(cover.getCover());
                    ChannelDao dao = ChannelDao.getInstance(adapter.context);
                    // The collection is looked up by the channel's uuid and the current account's
                    // fid and uid.
                    RssCollectionsInfo item = dao.getCollection(channel.getUuid(),
                            AccountManager.getInstance().getCurrentAccount().getFid(),
                            AccountManager.getInstance().getCurrentAccount().getUid());
                    // Skipped if the channel has no saved collection for this user.
                    if (item != null) {
                        item.setCover(cover.getCover());
                        dao.updateCollection(item);
                    }
                }
                // Runs whether or not the url changed, so each time this callback fires the cover
                // image is requested.
                RssAdapter.loadCoverFor(adapter, cover.getCover());
            }
        }
    }
}
