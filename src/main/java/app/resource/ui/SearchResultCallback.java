/*
 * Feeds search results from MyCourseManager into a CourseSearchFragment. On start it shows the
 * wait view. On load it replaces the fragment's list, refreshes the adapter, builds a resource
 * tree under a new root and stores that root as the selected resource. Both callbacks do nothing
 * once the fragment is finishing.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultCallback implements MyCourseManager.ResourceStartListener {
    public final CourseSearchFragment fragment;

    public SearchResultCallback(CourseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        if (fragment.isFinishing()) {
            return;
        }

        CourseSearchFragment.getWaitView(fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public void onListLoaded(List<Resource> result) {
        if (fragment.isFinishing()) {
            return;
        }

        CourseSearchFragment.getWaitView(fragment).setVisibility(View.GONE);

        // The old list is cleared before adding, so each load replaces the previous results rather
        // than appending to them.
        CourseSearchFragment.getAllResources(fragment).clear();
        if (CourseSearchFragment.getMode(fragment) == ResourceListActivity.MODE_SELECT_CHAPTER) {
            // In chapter-select mode the fragment's course filter gets a copy, not the result list
            // itself, which is used again below for the tree.
            List<Resource> temp = new ArrayList<>();
            temp.addAll(result);
            List<Resource> myCoursesOnly = CourseSearchFragment.accessFilterCourses(fragment, temp);
            CourseSearchFragment.getAllResources(fragment).addAll(myCoursesOnly);
        } else {
            CourseSearchFragment.getAllResources(fragment).addAll(result);
        }
        CourseSearchFragment.getAdapter(fragment).notifyDataSetChanged();

        Resource folder = MyCourseManager.createRootResource();
        // The tree is built from the full, unfiltered result, even in chapter-select mode.
        MyCourseManager.buildResourceTree(folder, result);
        CourseSearchFragment.setSelectedResource(fragment, folder);

        // An empty list shows the no-result tip. Otherwise a non-null keyword makes the fragment
        // run filterResources on the new list.
        if (CourseSearchFragment.getAllResources(fragment).isEmpty()) {
            CourseSearchFragment.getTipView(fragment).setVisibility(View.VISIBLE);
            CourseSearchFragment.getTipView(fragment).setText(fragment.getResources().getString(R.string.common_no_search_result));
        } else {
            if (CourseSearchFragment.getKeyword(fragment) != null) {
                fragment.filterResources();
            }
        }
    }
}
