/*
 * Builds the editor's resource tree when MyCourseManager finishes loading the course list. Nothing
 * happens once the activity is finishing. On load it hides the loading view; then, unless the
 * activity still reports loading, it builds a tree under a new root from the loaded resources. In
 * folder mode with a non-empty folder key, it points the activity at the folder with cataid
 * 100000017 and that key, or at the whole root when no such folder is found.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.CourseListEditorActivity;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.common.util.StringUtils3;

/**
 * 课程列表编辑器加载回调
 */
public class CourseListEditorLoadCallback implements MyCourseManager.ResourceStartListener {

    public final CourseListEditorActivity activity;

    public CourseListEditorLoadCallback(CourseListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        if (activity.isFinishing()) {
            return;
        }
    }

    @Override
    public void onListLoaded(List<Resource> resources) {
        if (activity.isFinishing()) {
            return;
        }

        CourseListEditorActivity.getLoadingView(activity).setVisibility(View.GONE);
        // The loading view has already been hidden when this returns early, so it stays hidden
        // while no tree is built.
        if (CourseListEditorActivity.isLoading(activity)) {
            return;
        }
        Resource root = MyCourseManager.createRootResource();
        MyCourseManager.buildResourceTree(root, resources);

        Resource currentTarget = root;
        // An empty folder key skips the lookup, and the activity then gets the full root even in
        // folder mode.
        if (CourseListEditorActivity.isFolderMode(activity) && !StringUtils3.isEmpty(CourseListEditorActivity.getFolderKey(activity))) {
            Resource targetFolder = MyCourseManager.findResource(root, "100000017", CourseListEditorActivity.getFolderKey(activity));
            if (targetFolder != null) {
                currentTarget = targetFolder;
            }
        }
        CourseListEditorActivity.setRootResource(activity, currentTarget);
    }
}
