/*
 * Loads a URL through LoaderHelper and parses the response status. It then posts a
 * ResultDeliverRunnable to the ResourceManager's handler, so the listener receives the Result
 * together with the original resource on that handler.
 */
package app.resource.ui;

import android.content.Context;
import android.os.Handler;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.LoaderHelper;
import com.fanzhou.loader.Result;

import app.common.util.StringUtils3;

public class ResourceLoadRunnable implements Runnable {
	public final ResourceManager loader;
	public final Context context;
	public final String url;
	public final ResourceManager.ResourceOperationCallback listener;
	public final Resource resource;

	public ResourceLoadRunnable(ResourceManager loader, Context context, String url, ResourceManager.ResourceOperationCallback listener,
	                             Resource resource) {
		this.loader = loader;
		this.context = context;
		this.url = url;
		this.listener = listener;
		this.resource = resource;
	}

	@Override
	public void run() {
		Result result = new LoaderHelper().load(context, url);
		// Status parsing is skipped when the raw response is empty, leaving the Result as the
		// loader returned it.
		if (!StringUtils3.isEmpty(result.getRawData())) {
			DataParser.parseResultStatus(context, result);
		}
		Handler resultDeliver = ResourceManager.getHandler(loader);
		resultDeliver.post(new ResultDeliverRunnable(this, result));
	}
}
