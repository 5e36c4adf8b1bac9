package app.resource.ui;

import com.fanzhou.loader.Result;

import app.common.util.ToastUtils2;

/**
 * Collect callback that shows the outcome as a toast: a fixed success text on status 1, otherwise
 * the result's own message.
 */
public class ResourceOperationCallback implements ResourceCollectHelper.CollectCallback {
	public final ResourceListFragment fragment;

	public ResourceOperationCallback(ResourceListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(Result r) {
		// Skipped once the fragment is finishing, so no toast appears for a closing screen.
		if (fragment.isFinishing()) {
			return;
		}
		if (r.getStatus() == 1) {
			ToastUtils2.showToast(fragment.getContext(), "操作成功");
		} else {
			ToastUtils2.showToast(fragment.getContext(), r.getMessage());
		}
	}
}
