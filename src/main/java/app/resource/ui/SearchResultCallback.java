package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the search list on load, optionally filtered to own courses, and shows an empty tip when
 * nothing is left.
 */
public class SearchResultCallback implements MyCourseManager.ResourceStartListener {
    public final CourseSearchFragment activity;

    public SearchResultCallback(CourseSearchFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Skips UI updates once the screen is finishing, since its views may no longer be shown.
        if (activity.isFinishing()) {
            return;
        }

        CourseSearchFragment.getWaitView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onListLoaded(List<Resource> result) {
        if (activity.isFinishing()) {
            return;
        }

        CourseSearchFragment.getWaitView(activity).setVisibility(View.GONE);

        CourseSearchFragment.getAllResources(activity).clear();
        // In this mode only the user's own courses are listed; a copy is filtered so the full
        // result still builds the tree.
        if (CourseSearchFragment.getMode(activity) == 26929) {
            List<Resource> temp = new ArrayList<>();
            temp.addAll(result);
            List<Resource> myCoursesOnly = CourseSearchFragment.accessFilterCourses(activity, temp);
            CourseSearchFragment.getAllResources(activity).addAll(myCoursesOnly);
        } else {
            CourseSearchFragment.getAllResources(activity).addAll(result);
        }
        CourseSearchFragment.getAdapter(activity).notifyDataSetChanged();

        Resource folder = MyCourseManager.createRootResource();
        // The tree is built from the unfiltered result even when the list was filtered.
        MyCourseManager.buildResourceTree(folder, result);
        CourseSearchFragment.setSelectedResource(activity, folder);

        if (CourseSearchFragment.getAllResources(activity).isEmpty()) {
            CourseSearchFragment.getTipView(activity).setVisibility(View.VISIBLE);
            CourseSearchFragment.getTipView(activity).setText(activity.getResources().getString(R.string.common_no_search_result));
        } else {
            // Reapplies any current keyword to the fresh list.
            if (CourseSearchFragment.getKeyword(activity) != null) {
                activity.filterResources();
            }
        }
    }
}
