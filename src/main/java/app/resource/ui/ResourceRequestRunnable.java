/*
 * Sends a multipart request to the given URL and parses the result status when raw data came back.
 * It then posts the result to the resource manager's handler, where ResultCallbackRunnable2 passes
 * it, with the resource, to the listener.
 */
package app.resource.ui;

import android.content.Context;

import app.common.util.StringUtils3;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.LoaderHelper;
import com.fanzhou.loader.Result;

import org.apache.http.entity.mime.MultipartEntity;

public class ResourceRequestRunnable implements Runnable {

	public final ResourceManager loader;

	public final Context context;

	public final String url;

	public final MultipartEntity entity;

	public final ResourceManager.ResourceOperationCallback listener;

	public final Resource resource;

	public ResourceRequestRunnable(ResourceManager loader, Context context, String url, MultipartEntity entity,
							   ResourceManager.ResourceOperationCallback listener, Resource resource) {
		this.loader = loader;
		this.context = context;
		this.url = url;
		this.entity = entity;
		this.listener = listener;
		this.resource = resource;
	}

	@Override
	public void run() {
		LoaderHelper helper = new LoaderHelper();
		Result result = helper.load(context, url, entity);
		// Status parsing is skipped for an empty reply, so the Result stays as the loader returned
		// it.
		if (!StringUtils3.isEmpty(result.getRawData())) {
			DataParser.parseResultStatus(context, result);
		}
		// Because of this post, the listener runs on the handler's thread, not on the thread
		// running this task.
		ResourceManager.getHandler(loader).post(new ResultCallbackRunnable2(this, result));
	}

}
