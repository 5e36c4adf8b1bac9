/*
 * Task callback that fills the subscription fragment's app list. It empties the list before the
 * task runs, then appends the loaded apps plus a trailing null and redraws the grid.
 */
package app.clearcache.ui;

import app.common.task.TaskCallback;
import com.elnoren.mobile.app.AppInfo;

import java.util.List;

public class ListLoadCallback implements TaskCallback {
	public final SubscriptionFragment fragment;

	public ListLoadCallback(SubscriptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPreExecute() {
		fragment.appList.clear();
	}

	@Override
	public void onUpdateProgress(Object obj) {
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onPostExecute(Object obj) {
		// When the fragment is finishing or there is no result, only the null is added, which
		// SubscriptionAdapter draws as the add slot.
		if (fragment.isFinishing() || obj == null) {
			fragment.appList.add(null);
			SubscriptionFragment.refreshAppGrid(fragment);
			return;
		}
		
		List<AppInfo> list = (List<AppInfo>) obj;
		fragment.appList.addAll(list);
		fragment.appList.add(null);
		SubscriptionFragment.refreshAppGrid(fragment);
		return;
	}
	
}
