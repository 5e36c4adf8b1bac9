/*
 * Selection controller for a resource list. A selected resource opens its related page through
 * CourseResourceFragment2. Check events are ignored, and isSelectable answers false for every
 * resource.
 */
package app.course.chapter;

import com.elnoren.misavio.aphone.ui.course.CourseResourceDataAdapter;
import com.elnoren.mobile.resource.Resource;

public class ResourceActionListener implements CourseResourceDataAdapter.SelectableItemController {
	public final CourseResourceFragment2 owner;

	public ResourceActionListener(CourseResourceFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void onResourceSelected(Resource resource) {
		CourseResourceFragment2.invokeOpenRelatedPage(owner, resource);
	}

	@Override
	public void onResourceChecked(boolean checked, Resource resource) {
	}

	@Override
	public boolean isSelectable(Resource resource) {
		return false;
	}
}
