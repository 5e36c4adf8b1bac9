package app.contentcenter;

import android.content.Context;

import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.task.MyAsyncTask;

import java.util.ArrayList;
import java.util.List;

import rss.task.PagingState;
import rss.task.RssRepository;
import rss.task.data.ChannelDao;

/**
 * Loads one page of a catalog's channels from the url it is given, handing each channel on as it
 * is read, marked added (state 2) when the user's collections hold it. The result is the page's
 * state, empty when the load failed.
 */
public class ResourceLoadTask extends MyAsyncTask<String, RssChannelInfo, PagingState> {
    public final Context context;
    public ChannelDao resourceManager;
    public boolean finished;

    public ResourceLoadTask(Context context) {
        this.context = context;
    }

    public void setResourceManager(ChannelDao resourceManager) {
        this.resourceManager = resourceManager;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    protected PagingState doInBackground(String... params) {
        List<RssChannelInfo> channels = new ArrayList<RssChannelInfo>();
        PagingState state = RssRepository.loadRssChannels(params[0], channels);
        Account account = AccountManager.getInstance().getCurrentAccount();
        for (RssChannelInfo channel : channels) {
            if (isCancelled()) {
                break;
            }
            if (resourceManager != null && account != null
                    && resourceManager.contains(channel.getUuid(), account.getFid(), account.getUid())) {
                channel.setAddState(2);
            }
            publishProgress(channel);
        }
        finished = true;
        return state == null ? new PagingState() : state;
    }
}
