/*
 * Stores a list of resources in the local resource database, then posts ResourceUploadRunnable to
 * ResourceCollectHelper's main handler to prune the cache and sync with the server.
 */
package app.resource.ui;

import android.content.Context;

import com.fanzhou.loader.Result;

import java.util.List;

import app.common.util.ImageLoader;
import app.resource.cache.db.ResourceDatabase;

public final class ResourceSaveTask implements Runnable {
	public final Context context;
	public final List resources;
	public final ResourceCollectHelper.CollectCallback callback;
	public final Result result;

	public ResourceSaveTask(Context context, List resources, ResourceCollectHelper.CollectCallback callback, Result result) {
		this.context = context;
		this.resources = resources;
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {
		try {
			ResourceDatabase.getDatabase(context).storeAll(resources);
			ResourceCollectHelper.getMainHandler().post(new ResourceUploadRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
			result.setMessage(ImageLoader.getErrorMessage(context, e));
			if (callback != null) {
				callback.onResult(result);
			}
		}
	}
}
