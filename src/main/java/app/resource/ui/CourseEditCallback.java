/*
 * Drives the course list editor's save UI around a course load request. On start it disables the
 * save button and shows the loading view. On completion it restores both. On status 1 it then
 * refreshes the course list and closes the editor; otherwise it toasts the server message.
 */
package app.resource.ui;

import android.view.View;

import app.common.util.ToastUtils2;

import com.elnoren.mobile.resource.CourseListEditorActivity;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

public class CourseEditCallback implements MyCourseManager.ResourceLoadCallback {

    public final CourseListEditorActivity activity;

    public CourseEditCallback(CourseListEditorActivity act){
        activity=act;
    }

    @Override
    public void onLoadStart(Resource resource) {
        CourseListEditorActivity.getSaveButton(activity).setEnabled(false);
        CourseListEditorActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadComplete(Resource resource, Result result) {
        // The activity may already be closing when the result arrives, and its views are not
        // touched then.
        if (activity.isFinishing()) {
            return;
        }
        if (result.getStatus() == 1) {
            // The order matters here. The presenter's uid is set first, then listeners are told
            // the courses are cleared, then a new fetch starts, and only then does the editor
            // finish.
            CourseListEditorActivity.getPresenter(activity).setUid(CourseListEditorActivity.getUserInfo(activity).getUid());
            MyCourseManager.getInstance().notifyResourcesCleared();
            MyCourseManager.getInstance().fetchMyCourses(activity);
            CourseListEditorActivity.getSaveButton(activity).setEnabled(true);
            CourseListEditorActivity.getLoadingView(activity).setVisibility(View.GONE);
            activity.finish();
        } else {
            CourseListEditorActivity.getSaveButton(activity).setEnabled(true);
            CourseListEditorActivity.getLoadingView(activity).setVisibility(View.GONE);
            ToastUtils2.show(activity, result.getMessage());
        }
    }
}
