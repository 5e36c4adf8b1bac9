/*
 * Runs on the fragment's handler to publish a group filter result. It hides the progress view,
 * stores every match and shows at most five. It adds the group header only when something is
 * shown, then refreshes the adapter, marks group results ready and updates the views.
 */
package app.home.search;

import android.view.View;

import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

import java.util.List;

public class GroupResultsPostTask implements Runnable {

    public final GroupFilterTask owner;
    public final List results;

    public GroupResultsPostTask(GroupFilterTask owner, List results) {
        this.owner = owner;
        this.results = results;
    }

    @Override
    public void run() {
        NewHomeSearchFragment.getProgressView(owner.fragment).setVisibility(View.GONE);
        NewHomeSearchFragment.getShownGroupResults(owner.fragment).clear();
        NewHomeSearchFragment.getGroupResults(owner.fragment).clear();
        NewHomeSearchFragment.getGroupResults(owner.fragment).addAll(this.results);
        // Five or more results show only the first five. For example, 8 matches are all stored but
        // only indexes 0 to 4 are shown, while 3 matches are shown in full.
        if (this.results == null || this.results.size() >= 5) {
            NewHomeSearchFragment.getShownGroupResults(owner.fragment).addAll(this.results.subList(0, 5));
        } else {
            NewHomeSearchFragment.getShownGroupResults(owner.fragment).addAll(this.results);
        }
        NewHomeSearchFragment.getGroupHeaders(owner.fragment).clear();
        NewHomeSearchFragment.getGroupFooters(owner.fragment).clear();
        if (!NewHomeSearchFragment.getShownGroupResults(owner.fragment).isEmpty()) {
            NewHomeSearchFragment.getGroupHeaders(owner.fragment).add(NewHomeSearchFragment.getGroupHeader(owner.fragment));
        }
        NewHomeSearchFragment.getAdapter(owner.fragment).notifyDataSetChanged();
        NewHomeSearchFragment.setGroupResultReady(owner.fragment, true);
        NewHomeSearchFragment.updateViews(owner.fragment);
    }
}
