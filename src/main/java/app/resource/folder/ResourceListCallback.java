/*
 * Shows CourseListFragment's loading view when loading starts. When the list arrives, it hides the
 * view and hands the list to the fragment.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;

import app.resource.ui.MyCourseManager;

import java.util.List;

public class ResourceListCallback implements MyCourseManager.ResourceStartListener {
    public final CourseListFragment fragment;

    public ResourceListCallback(CourseListFragment courseListFragment) {
        this.fragment = courseListFragment;
    }

    @Override
    public void onStart() {
        // Both callbacks do nothing once the fragment is finishing, so a late result does not
        // touch its views.
        if (!this.fragment.isFinishing()) {
            CourseListFragment.getLoadingView(this.fragment).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onListLoaded(List<Resource> list) {
        if (!this.fragment.isFinishing()) {
            CourseListFragment.getLoadingView(this.fragment).setVisibility(View.GONE);
            CourseListFragment.setResources(this.fragment, list);
        }
    }
}
