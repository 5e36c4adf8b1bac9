/*
 * Final step of a course save, posted by CourseSaveRunnable: it notifies refresh listeners, passes
 * the selected courses to MyCourseManager under the saved resource, and then closes the editor.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.CourseListEditorActivity;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

public class CourseListFinishRunnable implements Runnable {
	public final CourseSaveRunnable task;

	public CourseListFinishRunnable(CourseSaveRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		TorviLinCountManager.getInstance().notifyRefreshListeners();
		// The copy is taken before the shared list is cleared, so addCourses still receives the
		// selection.
		List<Resource> newResources = new ArrayList<>();
		newResources.addAll(CourseListEditorActivity.getSelectedResources(task.activity));
		CourseListEditorActivity.getSelectedResources(task.activity).clear();
		MyCourseManager.getInstance().addCourses(task.resource, newResources);
		task.activity.finish();
	}
}
