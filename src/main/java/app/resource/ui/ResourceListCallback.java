package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

/**
 * Shows search results, or asks for more when the fragment reports there is nothing more.
 */
public class ResourceListCallback implements MyCourseManager.ResourceStartListener {
    public final SearchFragment activity;

    public ResourceListCallback(SearchFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onListLoaded(List<Resource> resources) {
        // Results that arrive after the screen closes, or before the adapter exists, are dropped.
        if (activity.isFinishing()) {
            return;
        }
        if (SearchFragment.getSearchAdapter(activity) == null) {
            return;
        }
        SearchFragment.showResources(activity, resources);
        if (!SearchFragment.hasMore(activity)) {
            SearchFragment.loadMore(activity);
        }
    }

    @Override
    public void onStart() {
        if (activity.isFinishing()) {
            return;
        }
        if (SearchFragment.getSearchAdapter(activity) == null) {
        }
    }
}
