/*
 * Fetches the channel list from a URL and parses it into the shared Result through
 * ResourceManager. It then posts a ResultNotifyTask to the manager's handler, carrying a freshly
 * built root resource. An empty response and any thrown exception are both recorded as errors in
 * the Result.
 */
package app.resource.ui;

import android.content.Context;
import android.os.Handler;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import java.util.List;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

public class ResourceParseRunnable implements Runnable {
	public final ResourceManager loader;
	public final String url;
	public final Context context;
	public final Result result;

	public ResourceParseRunnable(ResourceManager loader, String url, Context context, Result result) {
		this.loader = loader;
		this.url = url;
		this.context = context;
		this.result = result;
	}

	@Override
	public void run() {
		try {
			String data = NetworkUtils2.requestUrl(url);
			if (StringUtils3.isEmpty(data)) {
				DataParser.processError(context, result, null, context.getString(R.string.exception_data_get_error));
			} else {
				result.setRawData(data);
				ResourceManager.parseChannelList(loader, context, AccountManager.getInstance().getCurrentAccount(), result);
			}
		} catch (Exception e) {
			e.printStackTrace();
			DataParser.processError(context, result, e, null);
		}

		// The root stays null unless the status is 1, so the posted task receives null on any
		// failure. On success, the parsed data is cast to a list of resources and attached under a
		// new root.
		Resource root = null;
		if (result.getStatus() == 1) {
			List<Resource> resources = (List<Resource>) result.getData();
			root = ResourceManager.createRootResource();
			ResourceManager.attachChildren(root, resources);
		}

		Handler mainHandler = ResourceManager.getHandler(loader);
		mainHandler.post(new ResultNotifyTask(this, root));
	}
}
