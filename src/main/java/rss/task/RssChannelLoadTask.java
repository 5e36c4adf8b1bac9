/*
 * Loads RSS channels from a ChannelProvider and streams them, converted to RssChannelItemInfo, to
 * a listener, ending with a PagingState. onPreExecute records on the UI thread whether the network
 * is available. In the background, a refresh with network first parses the JSON passed as the
 * first argument and saves its channels to the provider. Every path then reads channels back from
 * the provider. setSource must be called for anything to load.
 */
package rss.task;

import android.content.Context;

import app.common.util.NetworkUtils2;

import app.common.task.TaskCallback;

import com.elnoren.mobile.rss.RssChannelItemInfo;
import com.elnoren.mobile.rss.RssSiteInfo;
import com.fanzhou.task.MyAsyncTask;

import java.util.ArrayList;
import java.util.List;

import rss.task.data.ChannelProvider;

/**
 * 加载频道数据
 */
public class RssChannelLoadTask extends MyAsyncTask<String, RssChannelItemInfo, Void> {
    public Context context;
    public TaskCallback listener;
    public boolean networkOk;
    public boolean refresh = false;//是否刷新
    public int pageIndex = 1;
    public int pageSize = 20;
    public ChannelProvider source;
    public PagingState paging;

    public RssChannelLoadTask(Context context) {
        this(context, false);
    }

    public RssChannelLoadTask(Context context, boolean refresh) {
        this.context = context;
        this.refresh = refresh;
    }

    @Override
    public void onPreExecute() {
        if (listener != null) {
            listener.onPreExecute();
        }
        // Checked once, before the background work; doInBackground relies on this value.
        networkOk = NetworkUtils2.isNetworkAvailable(context);
    }

    @Override
    public Void doInBackground(String... strings) {
        // Read on every path, so execute must always receive at least one argument.
        String s5Json = strings[0];

        if (!networkOk) {
            loadChannels();
        } else {
            // Only a refresh with network parses the JSON; otherwise only the channels already
            // stored in the provider are shown.
            if (refresh) {
                parseChannels(s5Json);
                loadChannels();
            } else {
                loadChannels();
            }
        }

        return null;
    }

    private boolean loadChannels() {
        if (source == null) return false;
        int count = source.getTotal();
        if (paging == null) {
            // Ceiling division: 45 channels with a page size of 20 give 3 pages.
            int pageCount = count % pageSize == 0 ? count / pageSize : count / pageSize + 1;
            paging = new PagingState();
            paging.setPageCount(pageCount);
        }
        List<RssSiteInfo> list = null;
        if (!refresh) {
            // Without refresh, it loads cumulatively from the start, capped at the total; page 3
            // with size 20 and 45 channels asks for 45 items.
            int newSize = pageIndex * pageSize <= count ? pageIndex * pageSize : count;
            list = source.getChannels(newSize);
        } else {
            // Refresh loads a single page, and pageIndex - 1 is passed as the page argument.
            list = source.getChannelsPage((pageIndex - 1), pageSize);
        }
        if (list == null) return false;
        for (RssSiteInfo siteInfo : list) {
            publishProgress(ChannelConverter.toChannelItem(siteInfo));
        }
        return true;
    }

    private boolean parseChannels(String json) {
        //解析 json字符串；
        List<RssChannelItemInfo> items = new ArrayList<RssChannelItemInfo>();

        PagingState paging = RssRepository.parsePage(json, items);

        // A parsed page with a zero count keeps the previous state; if that is still null,
        // loadChannels builds one from the provider's total.
        if (paging.getCount() > 0) {
            this.paging = paging;
        }

        if (items.size() == 0) {
            return false;
        }

        //保存频道数据；
        for (RssChannelItemInfo item : items) {
            RssSiteInfo siteInfo;
            if (source != null) {
                siteInfo = ChannelConverter.toSiteInfo(item);
                source.save(siteInfo);
            }
        }
        items.clear();
        return true;
    }

    @Override
    public void onProgressUpdate(RssChannelItemInfo... values) {
        if (isCancelled()) return;
        if (listener != null) {
            listener.onUpdateProgress(values[0]);
        }
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (listener != null) {
            // The listener receives the paging state rather than the Void result; it stays null if
            // no source was set and nothing was parsed.
            listener.onPostExecute(paging);
        }
        listener = null;
    }

    @Override
    public void setListener(TaskCallback listener) {
        this.listener = listener;
    }


    public void setSource(ChannelProvider source) {
        this.source = source;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
