/*
 * Feeds a list delivered by MyCourseManager into a ResourceListActivity and starts a full load if
 * none has finished yet.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class ResourceListLoadListener2 implements MyCourseManager.ResourceStartListener {

	public final ResourceListActivity fragment;

	public ResourceListLoadListener2(ResourceListActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onListLoaded(List<Resource> resources) {
		// A finishing activity, or one without its loading view, is ignored.
		if (fragment.isFinishing() || ResourceListActivity.getLoadingView(fragment) == null) {
			return;
		}
		ResourceListActivity.setResources(fragment, resources);
		// The loaded flag that ResourceLoadCallback5 sets on success keeps this load from being
		// started again.
		if (!ResourceListActivity.isLoaded(fragment)) {
			ResourceListActivity.loadResources(fragment);
		}
	}

	@Override
	public void onStart() {
		if (fragment.isFinishing() || ResourceListActivity.getLoadingView(fragment) == null) {
			return;
		}
	}

}
