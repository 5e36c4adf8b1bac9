/*
 * Refills the activity's course list from a loaded resource list. The list is emptied first, then
 * each resource's extracted object is added only if it is a Course. onStart does nothing.
 */
package app.course.chapter;

import com.elnoren.misavio.aphone.ui.course.CoursePreparationListActivity;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.resource.Resource;

import app.resource.ui.MyCourseManager;
import app.resource.ui.ResourceUtils2;

import java.util.List;

public class GroupTopicResourceListListener implements MyCourseManager.ResourceStartListener {
	public final CoursePreparationListActivity activity;

	public GroupTopicResourceListListener(CoursePreparationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List<Resource> data) {
		CoursePreparationListActivity.getCourseList(activity).clear();
		// Objects that are not Course, including null, are skipped. An empty list, or one with no
		// courses, leaves the course list empty.
		for (Resource resource : data) {
			Object obj = ResourceUtils2.extractObject(resource);
			if (obj instanceof Course) {
				CoursePreparationListActivity.getCourseList(activity).add(
						(Course) obj);
			}
		}
	}

	@Override
	public void onStart() {

	}
}
