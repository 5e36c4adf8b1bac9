/*
 * Reflects MyCourseManager load progress in a ResourceListActivity: it keeps a loading flag, shows
 * a spinner only over an empty list and, on error, shows a toast plus a reload view wired to
 * RetryLoadClickListener.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

import java.util.List;

import app.common.util.ToastUtils2;

public class ResourceLoadCallback5 implements MyCourseManager.ResourceLoadListener {

	public final ResourceListActivity fragment;

	public ResourceLoadCallback5(ResourceListActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		if (fragment.isFinishing() || ResourceListActivity.getLoadingView(fragment) == null) {
			return;
		}
		// A new attempt hides any reload view left from an earlier error.
		ResourceListActivity.setLoading(fragment, true);
		ResourceListActivity.getReloadView(fragment).setVisibility(View.GONE);
		// When items are already shown, loading runs without covering them.
		if (ResourceListActivity.getResourceList(fragment).isEmpty()) {
			ResourceListActivity.getLoadingView(fragment).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoaded(List<Resource> resources, String text, Result result) {
		// The flag is cleared before the guard, so it does not stay set when the activity is
		// closing.
		ResourceListActivity.setLoading(fragment, false);
		if (fragment.isFinishing() || ResourceListActivity.getLoadingView(fragment) == null) {
			return;
		}
		ResourceListActivity.setResult(fragment, result);
		ResourceListActivity.getLoadingView(fragment).setVisibility(View.GONE);
		ResourceListActivity.setResources(fragment, resources);
		// Marks the activity as loaded, which stops ResourceListLoadListener2 from starting
		// another load.
		ResourceListActivity.setLoaded(fragment, true);
	}

	@Override
	public void onLoadError(String message) {
		ResourceListActivity.setLoading(fragment, false);
		if (fragment.isFinishing() || ResourceListActivity.getLoadingView(fragment) == null) {
			return;
		}
		ResourceListActivity.getLoadingView(fragment).setVisibility(View.GONE);
		// The retry view appears only over an empty list; the toast is shown either way.
		if (ResourceListActivity.getResourceList(fragment).isEmpty()) {
			ResourceListActivity.getReloadView(fragment).setOnClickListener(new RetryLoadClickListener(this));
			ResourceListActivity.getReloadView(fragment).setVisibility(View.VISIBLE);
		}
		ToastUtils2.showToast(fragment.getActivity(), message);
	}

}
