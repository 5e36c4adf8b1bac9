/*
 * Tracks a course submit from CourseListEditorActivity: while it runs, the submit button is
 * disabled and a progress view is shown. On success the selected courses go to MyCourseManager and
 * a fresh course fetch starts. On failure the controls are restored and the result's message is
 * shown.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.CourseListEditorActivity;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

import java.util.ArrayList;
import java.util.List;

import app.common.util.ToastUtils2;

public class CourseSyncCallback implements MyCourseManager.ResourceLoadCallback {

    public final CourseListEditorActivity activity;

    public CourseSyncCallback(CourseListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart(Resource resource) {
        CourseListEditorActivity.getSubmitButton(activity).setEnabled(false);
        CourseListEditorActivity.getProgressView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadComplete(Resource resource, Result result) {
        // A finishing activity gets no UI update.
        if (activity.isFinishing()) {
            return;
        }
        if (result.getStatus() == 1) {
            // Copies the selection before clearing it, so the notified list still holds the
            // courses that were submitted.
            List<Resource> list = new ArrayList<>();
            list.addAll(CourseListEditorActivity.selectedResources(activity));
            CourseListEditorActivity.selectedResources(activity).clear();
            // The presenter gets the account's uid before the refetch starts.
            CourseListEditorActivity.getPresenter(activity).setUid(CourseListEditorActivity.getAccount(activity).getUid());
            MyCourseManager.getInstance().notifyResourcesLoaded(list);
            MyCourseManager.getInstance().fetchMyCourses(activity);
        } else {
            CourseListEditorActivity.getSubmitButton(activity).setEnabled(true);
            CourseListEditorActivity.getProgressView(activity).setVisibility(View.GONE);
            ToastUtils2.show(activity, result.getMessage());
        }
    }

}
