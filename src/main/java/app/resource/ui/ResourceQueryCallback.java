/*
 * Handles the course query reply: it parses the body into a Result, sorts successful data by count
 * and notifies every load listener according to the status. It then triggers a refresh, a count
 * fetch and the initialisation of recent items.
 */
package app.resource.ui;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Context;

import app.config.VerifyCodeLauncher;
import app.common.util.StringUtils3;
import app.recent.sync.RecentManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ResourceQueryCallback implements Callback<String> {

	public final MyCourseManager owner;

	public final Context context;

	public ResourceQueryCallback(MyCourseManager owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onResponse(Call<String> call, Response<String> response) {
		String json = response.body();
		Result result = new Result();
		try {
			// An empty body becomes an error Result carrying the generic data-error message.
			if (StringUtils3.isEmpty(json)) {
				DataParser.processError(context, result, null, context.getString(R.string.exception_data_get_error));
			} else {
				result.setRawData(json);
				MyCourseManager.parseCourseResult(owner, context, AccountManager.getInstance().getCurrentAccount(), result);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A parsing failure becomes an error Result carrying the exception.
			DataParser.processError(context, result, e, null);
		}
		List<Resource> resources = new ArrayList<>();
		if (result.getStatus() == 1) {
			// The parsed data is copied once and sorted; any status other than 1 leaves the list
			// empty.
			resources.addAll((Collection<Resource>) result.getData());
			TorviLinCountManager.getInstance().sortResourcesByCount(resources);
		}
		Iterator<MyCourseManager.ResourceLoadListener> iterator = MyCourseManager.getLoadListeners(owner).iterator();
		while (iterator.hasNext()) {
			MyCourseManager.ResourceLoadListener listener = iterator.next();
			if (listener != null) {
				if (result.getStatus() == 1) {
					// Each listener gets its own copy, so changes one listener makes don't reach
					// the others.
					List<Resource> list = new ArrayList<>();
					list.addAll(resources);
					listener.onLoaded(list, result.getMessage(), result);
				} else if (result.getStatus() == -1) {
					listener.onLoadError(result.getMessage());
					VerifyCodeLauncher.launch(context, result.getRawData());
				} else {
					listener.onLoadError(result.getMessage());
				}
			}
		}
		// These three calls run after every response, whatever the status.
		RefreshManager.getInstance().notifyRefresh();
		TorviLinCountManager.getInstance().fetchCounts(context);
		RecentManager.getInstance().initIfNeeded(context, 3);
	}

	/**
	 * A transport failure only reports the generic error to each non-null listener; no refresh or
	 * count fetch follows.
	 */
	@Override
	public void onFailure(Call<String> call, Throwable t) {
		for (MyCourseManager.ResourceLoadListener listener : MyCourseManager.getLoadListeners(owner)) {
			if (listener != null) {
				listener.onLoadError(context.getString(R.string.exception_data_get_error));
			}
		}
	}

}
