/*
 * Runs on the fragment's handler to publish a resource filter result. It stores every match and
 * shows up to five. It adds the resource header only when something is shown, then refreshes the
 * adapter, marks resource results ready and updates the views.
 */
package app.home.search;

import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

import java.util.List;

public class SearchResultsPostTask implements Runnable {

    public final ResourceFilterTask owner;
    public final List results;

    public SearchResultsPostTask(ResourceFilterTask owner, List results) {
        this.owner = owner;
        this.results = results;
    }

    @Override
    public void run() {
        NewHomeSearchFragment.getShownResourceResults(owner.fragment).clear();
        NewHomeSearchFragment.getResourceResults(owner.fragment).clear();
        NewHomeSearchFragment.getResourceResults(owner.fragment).addAll(this.results);
        // Fewer than five results are shown in full, and five or more show only the first five.
        // For example, 7 matches show indexes 0 to 4.
        if (this.results != null && this.results.size() < 5) {
            NewHomeSearchFragment.getShownResourceResults(owner.fragment).addAll(this.results);
        } else {
            NewHomeSearchFragment.getShownResourceResults(owner.fragment).addAll(this.results.subList(0, 5));
        }
        NewHomeSearchFragment.getResourceHeaders(owner.fragment).clear();
        NewHomeSearchFragment.getResourceFooters(owner.fragment).clear();
        if (!NewHomeSearchFragment.getShownResourceResults(owner.fragment).isEmpty()) {
            NewHomeSearchFragment.getResourceHeaders(owner.fragment).add(NewHomeSearchFragment.getResourceHeader(owner.fragment));
        }
        NewHomeSearchFragment.getAdapter(owner.fragment).notifyDataSetChanged();
        NewHomeSearchFragment.setResourceResultReady(owner.fragment, true);
        NewHomeSearchFragment.updateViews(owner.fragment);
    }
}
