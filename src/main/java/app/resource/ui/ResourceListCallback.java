/*
 * Feeds resources from MyCourseManager into a SearchFragment. Both callbacks stop early when the
 * fragment is finishing or has no search adapter yet.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class ResourceListCallback implements MyCourseManager.ResourceStartListener {
    public final SearchFragment fragment;

    public ResourceListCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListLoaded(List<Resource> resources) {
        if (fragment.isFinishing()) {
            return;
        }
        if (SearchFragment.getSearchAdapter(fragment) == null) {
            return;
        }
        // Resources are shown before the more check, so loadMore always follows a completed update
        // of the list.
        SearchFragment.showResources(fragment, resources);
        if (!SearchFragment.hasMore(fragment)) {
            SearchFragment.loadMore(fragment);
        }
    }

    @Override
    public void onStart() {
        if (fragment.isFinishing()) {
            return;
        }
        if (SearchFragment.getSearchAdapter(fragment) == null) {
        }
    }
}
