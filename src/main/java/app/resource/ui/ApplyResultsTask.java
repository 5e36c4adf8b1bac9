/*
 * Takes the filtered search results built by SearchFilterTask and shows them in the
 * CourseSearchFragment. Every entry whose cataid equals "100000017" is moved to the end of the
 * list. The fragment's displayed list is then replaced with the results and the adapter is
 * refreshed. The tip view is shown only when the list ends up empty.
 */
package app.resource.ui;

import android.view.View;

import app.common.util.StringUtils3;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

public class ApplyResultsTask implements Runnable {
    public final SearchFilterTask owner;
    public final List results;

    public ApplyResultsTask(SearchFilterTask owner, List results) {
        this.owner = owner;
        this.results = results;
    }

    @Override
    public void run() {
        // Entries of catalog "100000017" are moved to the end of the results.
        List tailResources = new ArrayList();
        // The walk runs backwards so removals do not shift the indexes still to be visited.
        // Because of this, the moved entries end up in reverse order: A(17),B,C(17) gives tail C,A
        // and final list B,C,A.
        for (int i = results.size() - 1; i >= 0; i--) {
            Resource resource = (Resource) results.get(i);
            if (StringUtils3.isEqual(resource.getCataid(), "100000017")) {
                tailResources.add(resource);
                results.remove(i);
            }
        }
        results.addAll(tailResources);
        // The shared list is cleared before it is refilled, so no entries from an earlier search
        // remain; notifyDataSetChanged must follow so the adapter redraws the new contents.
        CourseSearchFragment.getDisplayedResources(owner.owner).clear();
        CourseSearchFragment.getDisplayedResources(owner.owner).addAll(results);
        CourseSearchFragment.getAdapter(owner.owner).notifyDataSetChanged();
        if (CourseSearchFragment.getDisplayedResources(owner.owner).isEmpty()) {
            CourseSearchFragment.getTipView(owner.owner).setVisibility(View.VISIBLE);
        } else {
            CourseSearchFragment.getTipView(owner.owner).setVisibility(View.GONE);
        }
    }
}
