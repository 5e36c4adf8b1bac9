/*
 * Loads NP channels from params[0] and converts them. It sets each one's add state against the
 * current account's collection in the ChannelDao and publishes each to the listener, which gets
 * the full list at the end. An optional Handler, set before execute, is sent MSG_LOAD_START from
 * the background thread before the fetch and MSG_LOAD_DONE with the PagingState after it.
 * CoverSaveCallback posts MSG_IMAGE_READY through handlerOf once a cover is saved.
 */
package rss.np;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.common.file.FileUtils2;
import app.common.image.loader.ImageLoader;
import app.common.task.TaskCallback;
import app.common.util.StringUtils3;
import rss.task.ChannelConverter;
import rss.task.PagingState;
import rss.task.RssRepository;
import rss.task.data.ChannelDao;

import com.fanzhou.scholarship.document.NPChannelInfo;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.task.MyAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * NP 频道加载Task，通过Handler通知加载开始与完成；封面图片由loadImage加载，保存后通过Handler通知
 */
public class NpChannelHandlerTask extends MyAsyncTask<String, RssChannelInfo, List<RssChannelInfo>> {
	/**
	 * Values of Message.what sent to the handler; a handler must tell them apart by these codes.
	 */
	public static final int MSG_IMAGE_READY = 0;
	public static final int MSG_LOAD_DONE = 1;
	public static final int MSG_LOAD_START = 2;
	public static final int MSG_ERROR = 3;
	public static final String TAG = "d";

	public Context context;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public TaskCallback listener;
	public PagingState result;
	public ChannelDao cache;
	public Handler handler;

	public NpChannelHandlerTask(Context context, TaskCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Static accessor used by CoverSaveCallback to reach the handler at image-completion time.
	 */
	public static Handler handlerOf(NpChannelHandlerTask task) {
		return task.handler;
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();

		// The listener is required here and in the other callbacks; there is no null check.
		listener.onPreExecute();
	}

	public ChannelDao getCache() {
		return cache;
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Skipped when the image URL or uuid is null or empty; the task itself never calls this.
	 */
	public void loadImage(RssChannelInfo info) {
		if (info.getImgUrl() == null || info.getImgUrl().equals("") || info.getUuid() == null
				|| info.getUuid().equals("")) {
			return;
		}

		String imageStroagePath = FileUtils2.getImagePath(info.getImgUrl());

		// Downloads only when a storage path exists and no file is there yet, so a saved cover is
		// never fetched again; CoverSaveCallback does the saving.
		if (!StringUtils3.isEmpty(imageStroagePath)
				&& !new File(imageStroagePath).exists()) {
			imageLoader.loadImage(info.getImgUrl(), new CoverSaveCallback(this, imageStroagePath));
		}
	}

	/**
	 * Sets 2 when the cache holds a collection for this uuid and account, 0 otherwise; with no
	 * cache the state is left as converted.
	 */
	public void updateAddState(String fid, String uid, RssChannelInfo info) {

		if (getCache() != null) {
			if (getCache().getCollection(
					info.getUuid(), fid, uid) != null) {
				// 已经添加完毕
				info.setAddState(2);
			} else {
				info.setAddState(0);
			}
		}
	}

	@Override
	public void onPostExecute(List<RssChannelInfo> result) {
		super.onPostExecute(result);

		listener.onPostExecute(result);
	}

	@Override
	public void onProgressUpdate(RssChannelInfo... values) {
		super.onProgressUpdate(values);

		listener.onUpdateProgress(values[0]);
	}

	@Override
	public List<RssChannelInfo> doInBackground(String... params) {
		if (handler != null) {
			// Posted from the background thread; the handler's own thread processes it.
			handler.obtainMessage(MSG_LOAD_START).sendToTarget();
		}
		List<RssChannelInfo> data = new ArrayList<>();
        ArrayList<NPChannelInfo> list = new ArrayList<>();
		result = RssRepository.loadNpChannels(params[0], list);
		// On failure no MSG_LOAD_DONE is sent and the listener's onPostExecute receives null.
		if (result == null) {
			Log.i(TAG, "has no data");
			return null;
		}
		convertChannels(list, data);
		if (data.size() > 0) {
			for (RssChannelInfo info : data) {
				updateAddState(AccountManager.getInstance().getCurrentAccount().getFid(),
						AccountManager.getInstance().getCurrentAccount().getUid(), info);
				publishProgress(info);
			}
		}
		if (handler != null) {
			// The message object is the PagingState, not the channel list.
			handler.obtainMessage(MSG_LOAD_DONE, result).sendToTarget();
		}
		return data;
	}

	private void convertChannels(List<NPChannelInfo> list,
			List<RssChannelInfo> data) {
		for (NPChannelInfo channel : list) {
			data.add(ChannelConverter.fromNpChannel(channel));
		}
	}

	public void setCache(ChannelDao cache) {
		this.cache = cache;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

}
