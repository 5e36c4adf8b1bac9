/*
 * Loads one page of NP channels from the URL in params[0] and converts them. It marks each as
 * subscribed or not for the current account and streams them to the listener. The listener and
 * cache are set through setListener and setCache before execute. On completion the listener gets
 * the PagingState, not the Boolean, and the listener and context are cleared.
 */
package rss.np;

import android.content.Context;
import android.util.Log;

import app.common.task.TaskCallback;
import rss.task.ChannelConverter;
import rss.task.PagingState;
import rss.task.RssRepository;
import rss.task.data.ChannelDao;

import com.fanzhou.scholarship.document.NPChannelInfo;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.task.MyAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载频道列表，如果数据库中已经存在该频道则说明之前已经订阅该频道
 */
public class NpChannelLoadTask extends MyAsyncTask<String , RssChannelInfo, Boolean> {
	public static final String TAG = "a";
	public Context context;
	public TaskCallback listener;
	public PagingState result;
	public ChannelDao cache;
	
	
	public NpChannelLoadTask(Context context) {
		this.context = context;

	} 
	
	@Override
	public void onPreExecute() {
		if (listener != null) {
			listener.onPreExecute();
		}
	}
	
	@Override
	public Boolean doInBackground(String... params) {
		String url = params[0];
		List<RssChannelInfo> data = new ArrayList<RssChannelInfo>();
        ArrayList<NPChannelInfo> list = new ArrayList<NPChannelInfo>();
		result = RssRepository.loadNpChannels(url, list);
		// Unlike the audio loader, no page size is forced on the result.
		if (result == null) {
			Log.i(TAG, "has no data");
			return false;
		}
		
		// params[1] must be present and parse as an integer, or the background work throws before
		// any channel is published.
		convertChannels(list, data, Integer.valueOf(params[1]));
		if (data.size() > 0) {
			for (RssChannelInfo info : data) {
				// State 2 means already collected for this account, 0 means not; without a cache
				// the state is left as converted.
				if (cache != null) {
					if (cache.getCollection(info.getUuid(),
							AccountManager.getInstance().getCurrentAccount().getFid(),
							AccountManager.getInstance().getCurrentAccount().getUid()) != null) {
						// 已经添加完毕
						info.setAddState(2);
					} else {
						info.setAddState(0);
					}
				}
				publishProgress(info);
			}
		}
		return true;
	}
	
	private void convertChannels(List<NPChannelInfo> list, List<RssChannelInfo> data, int type) {
		for ( NPChannelInfo channel : list) {
			data.add(ChannelConverter.fromNpChannel(channel));
		}
	}
	
	
	@Override
	public void onProgressUpdate(RssChannelInfo... values) {
		if (isCancelled()) {
			return;
		}
		if (listener != null) {
			listener.onUpdateProgress(values[0]);
		}
	}
	
	@Override
	public void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (listener != null) {
			// A failed load gives the listener null here.
			listener.onPostExecute(this.result);
		}
		this.listener = null;
		this.context = null;
	}
	
	@Override
	public void setListener(TaskCallback listener) {
		this.listener = listener;
	}
	
	public void setCache(ChannelDao cache) {
		this.cache = cache;
	}

}
