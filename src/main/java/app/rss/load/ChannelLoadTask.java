/*
 * Fetches one page of channels for a URL in the background, converts them to RssChannelInfo and
 * streams them to a TaskCallback. RssRepository.loadChannelList fills the raw items and returns
 * the paging state, which is kept in pageInfo. Each converted channel is marked against channelDb
 * for the current account and then published on its own. On completion the callback receives
 * pageInfo rather than the Boolean result, and the task drops its callback and context.
 */
package app.rss.load;

import android.content.Context;

import app.common.task.TaskCallback;
import rss.task.ChannelConverter;
import rss.task.PagingState;
import rss.task.RssRepository;
import rss.task.data.ChannelDao;

import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.task.MyAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class ChannelLoadTask extends MyAsyncTask<String, RssChannelInfo, Boolean> {
    public TaskCallback callback;
    /**
     * Written on the background thread in doInBackground and read in onPostExecute; it is null
     * when the repository returned no paging state.
     */
    public PagingState pageInfo;
    public ChannelDao channelDb;
    public Context context;

    public ChannelLoadTask(Context context) {
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    public Boolean doInBackground(String... params) {
        String url = params[0];

        // Get channel list from the url
        List<RssChannelInfo> channelInfoList = new ArrayList<>();
        List<CataChannelItem> cataChannelItems = new ArrayList<>();
        // A null paging state returns false without publishing anything, and onPostExecute then
        // hands that null pageInfo to the callback.
        pageInfo = RssRepository.loadChannelList(url, cataChannelItems);
        if (pageInfo == null) return false;

        // Replaces whatever size the repository reported with a fixed 20.
        pageInfo.setSize(20);

        convertChannels(cataChannelItems, channelInfoList);
        if (channelInfoList.size() > 0) {
            for (RssChannelInfo channel : channelInfoList) {
                // Without a channelDb the add state stays as the converter left it.
                if (channelDb != null) {
                    // A stored collection for this channel's uuid under the current account's fid
                    // and uid gives state 2; otherwise the state is 0.
                    if (channelDb.getCollection(channel.getUuid(), AccountManager.getInstance().getCurrentAccount().getFid(), AccountManager.getInstance().getCurrentAccount().getUid()) != null) {
                        channel.setAddState(2);
                    } else {
                        channel.setAddState(0);
                    }
                }
                RssChannelInfo[] channelInfos = {channel};
                publishProgress(channelInfos);
            }
        }

        return true;
    }

    @Override
    public void onProgressUpdate(RssChannelInfo... channelInfos) {
        if (isCancelled()) {
            return;
        }
        if (callback != null) {
            callback.onUpdateProgress(channelInfos[0]);
        }
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (callback != null) {
            callback.onPostExecute(pageInfo);
        }
        callback = null;
        context = null;
    }

    @Override
    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public void setChannelDb(ChannelDao channelDb) {
        this.channelDb = channelDb;
    }

    private void convertChannels(List<CataChannelItem> cataChannelItems, List<RssChannelInfo> channelInfoList) {
        for (CataChannelItem cataChannelItem : cataChannelItems) {
            channelInfoList.add(ChannelConverter.toChannelInfo(cataChannelItem));
        }
    }
}
