/*
 * Tracks a resource operation for a SearchResultFragment. A wait view is shown while the operation
 * runs; on status 1 the local ChannelDao row is deleted and ResourceManager listeners are
 * notified.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import app.common.util.ToastUtils2;
import app.resource.cache.db.ChannelDao;

public class ResourceDeleteCallback2 implements ResourceManager.ResourceOperationCallback {
	public final SearchResultFragment owner;

	public ResourceDeleteCallback2(SearchResultFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Resource resource) {
		SearchResultFragment.getWaitView(owner).setVisibility(View.VISIBLE);
	}

	@Override
	public void onComplete(Resource resource, Result result2) {
		// If the fragment is closing, the wait view is left as is.
		if (owner.isFinishing()) {
			return;
		}
		SearchResultFragment.getWaitView(owner).setVisibility(View.GONE);
		if (result2.getStatus() == 1) {
			ChannelDao.getInstance(owner.getActivity()).deleteResource(AccountManager.getInstance().getCurrentAccount().getUid(),
					resource.getCataid(), resource.getKey());
			// ResourceChangeListener2 handles this notification by dropping the matching entries
			// from the search lists.
			ResourceManager.getInstance().notifyResourceAdded(resource);
		} else {
			// Any other status shows the result's message as a toast.
			ToastUtils2.showToast(owner.getActivity(), result2.getMessage());
		}
	}

}
