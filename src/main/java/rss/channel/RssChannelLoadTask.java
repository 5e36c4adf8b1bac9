/*
 * Fetches one page of audio channels from the URL in params[0] on a background thread and turns
 * each into an RssChannelInfo. It then marks each one as subscribed or not for the current account
 * and streams it to the listener. The listener and cache are set after construction through
 * setListener and setCache, before execute. The PagingState kept in result is what the listener
 * receives when the task finishes. After completion the listener and context are cleared.
 */
package rss.channel;

import android.content.Context;

import app.common.task.TaskCallback;
import rss.task.ChannelConverter;
import rss.task.PagingState;
import rss.task.RssRepository;
import rss.task.data.ChannelDao;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.study.account.AccountManager;
import com.elnoren.video.document.AudioChannelInfo;
import com.fanzhou.task.MyAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载频道列表，如果数据库中已经存在该频道则说明之前已经订阅该频道
 */
public class RssChannelLoadTask extends MyAsyncTask<String , RssChannelInfo, Boolean> {
	public Context context;
	public TaskCallback listener;
	public PagingState result;
	public ChannelDao cache;
	
	
	public RssChannelLoadTask(Context context) {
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
		List<RssChannelInfo> data = new ArrayList<>();
        ArrayList<AudioChannelInfo> list = new ArrayList<>();
		// The repository fills list and returns the paging state; null means the load failed, so
		// the task ends with false and result stays null, which onPostExecute still passes on.
		result = RssRepository.loadAudioChannels(url, list);
		if (result == null)
			return false;
		// Page size is forced to 20 whatever the repository reported.
		result.setSize(20);

		convertChannels(list, data);
		if (data.size() > 0) {
			for (RssChannelInfo info : data) {
				if (cache != null) {
					// State 2 means the account's fid/uid already holds a collection with this
					// uuid, otherwise 0; with no cache the state keeps whatever the converter set.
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
	
	private void convertChannels(List<AudioChannelInfo> list, List<RssChannelInfo> data) {
		for ( AudioChannelInfo channel : list) {
			data.add(ChannelConverter.fromAudioChannel(channel));
		}
	}
	
	@Override
	public void onProgressUpdate(RssChannelInfo... values) {
		// A cancelled task stops delivering channels even if progress was already queued.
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
			// Hands over the PagingState field, not the Boolean parameter, so failure shows up as
			// null.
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
