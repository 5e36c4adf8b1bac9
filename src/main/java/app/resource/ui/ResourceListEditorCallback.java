/*
 * Refresh listener for ResourceListEditorActivity: when a refresh ends and the activity is not
 * finishing, it hands control to ResourceListEditorActivity.onResourcesRefreshed; refresh start
 * does nothing.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.ResourceListEditorActivity;

public class ResourceListEditorCallback implements ResourceCenter.RefreshListener {
	public final ResourceListEditorActivity mActivity;

	public ResourceListEditorCallback(ResourceListEditorActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onRefreshStart() {

	}

	@Override
	public void onRefreshEnd() {
		if (mActivity.isFinishing()) {
			return;
		}
		ResourceListEditorActivity.onResourcesRefreshed(mActivity);
	}
}
