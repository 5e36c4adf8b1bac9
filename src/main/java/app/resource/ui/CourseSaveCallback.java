/*
 * Tracks a course save. While it loads, the editor's submit button is disabled and progress is
 * shown. On status 1 the selection is recorded locally and the editor closes; otherwise the
 * controls are restored and the server message is shown as an error toast. Save mode 0 resets the
 * user's order, replaces the parent's children with the whole selection and refetches the course
 * list; any other mode stores only the first selected resource.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.CourseListEditorActivity;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

import java.util.ArrayList;
import java.util.List;

import app.common.util.ToastUtils2;

public class CourseSaveCallback implements MyCourseManager.ResourceLoadCallback {
	public final CourseListEditorActivity activity;
	public final Resource resource;

	public CourseSaveCallback(CourseListEditorActivity activity, Resource resource) {
		this.activity = activity;
		this.resource = resource;
	}

	@Override
	public void onLoadStart(Resource resource) {
		CourseListEditorActivity.getSubmitButton(activity).setEnabled(false);
		CourseListEditorActivity.getProgressView(activity).setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadComplete(Resource resource, Result result) {
		// Results that arrive while the editor is finishing are ignored, so the views of a closing
		// activity are not touched.
		if (activity.isFinishing()) return;
		if (result.getStatus() == 1) {
			if (CourseListEditorActivity.getSaveMode(activity) == 0) {
				List<Resource> newResources = new ArrayList<>();
				newResources.addAll(CourseListEditorActivity.getSelectedResources(activity));
				CourseListEditorActivity.getSelectedResources(activity).clear();
				CourseListEditorActivity.getResourceDao(activity)
						.resetOrder(CourseListEditorActivity.getAccount(activity).getUid());
				MyCourseManager.getInstance().notifyChildrenReplaced(this.resource, newResources);
				MyCourseManager.getInstance().fetchMyCourses(activity);
			} else {
				// A non-zero save mode expects at least one selected resource; get(0) throws on an
				// empty list.
				Resource newResource = CourseListEditorActivity.getSelectedResources(activity).get(0);
				long firstCopyCfid = newResource.getCfid();
				// The cfid is switched to the folder's cfid only for the insert and put back right
				// after, so the in-memory resource keeps its original folder id when it is passed
				// to addCourse.
				newResource.setCfid(ResourceUtils2.getFolderInfo(this.resource).getCfid());
				newResource.setOrder(CourseListEditorActivity.getResourceDao(activity)
						.nextOrder(CourseListEditorActivity.getAccount(activity).getUid()));
				CourseListEditorActivity.getResourceDao(activity).insert(newResource);
				newResource.setCfid(firstCopyCfid);
				MyCourseManager.getInstance().addCourse(this.resource, newResource);
			}
			activity.finish();
		} else {
			CourseListEditorActivity.getSubmitButton(activity).setEnabled(true);
			CourseListEditorActivity.getProgressView(activity).setVisibility(View.GONE);
			ToastUtils2.showErrorToast(activity, result.getMessage());
		}
	}
}
