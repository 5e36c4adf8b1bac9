/*
 * Runs on the fragment's handler with the two lists from SearchTask. It replaces the fragment's
 * primary and secondary record results and fills the shown lists with at most five entries in
 * total, primary first. The record header appears when either list has entries, and the footer
 * only when together they exceed five. It then clears the record-searching flag and refreshes the
 * adapter and views.
 */
package app.home.search;

import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

import java.util.List;

public class SearchResultsUpdateTask implements Runnable {

    public final SearchTask owner;
    public final List firstPage;
    public final List secondPage;

    public SearchResultsUpdateTask(SearchTask owner, List firstPage, List secondPage) {
        this.owner = owner;
        this.firstPage = firstPage;
        this.secondPage = secondPage;
    }

    @Override
    public void run() {
        // Every shown list and every header and footer list is cleared first, so an empty result
        // leaves the record section empty.
        NewHomeSearchFragment.getShownPrimaryResults(owner.fragment).clear();
        NewHomeSearchFragment.getShownSecondaryResults(owner.fragment).clear();
        NewHomeSearchFragment.getRecordHeaders(owner.fragment).clear();
        NewHomeSearchFragment.getRecordFooters(owner.fragment).clear();
        NewHomeSearchFragment.getPrimaryResults(owner.fragment).clear();
        NewHomeSearchFragment.getSecondaryResults(owner.fragment).clear();
        NewHomeSearchFragment.getPrimaryResults(owner.fragment).addAll(this.firstPage);
        NewHomeSearchFragment.getSecondaryResults(owner.fragment).addAll(this.secondPage);
        if (NewHomeSearchFragment.getSecondaryResults(owner.fragment).size() + NewHomeSearchFragment.getPrimaryResults(owner.fragment).size() > 0) {
            NewHomeSearchFragment.getRecordHeaders(owner.fragment).add(NewHomeSearchFragment.getRecordHeader(owner.fragment));
        }
        if (NewHomeSearchFragment.getSecondaryResults(owner.fragment).size() + NewHomeSearchFragment.getPrimaryResults(owner.fragment).size() > 5) {
            NewHomeSearchFragment.getRecordFooters(owner.fragment).add(NewHomeSearchFragment.getRecordFooter(owner.fragment));
        }
        // More than five primary results take all five slots, so no secondary result is shown.
        if (NewHomeSearchFragment.getPrimaryResults(owner.fragment).size() > 5) {
            NewHomeSearchFragment.getShownPrimaryResults(owner.fragment).addAll(NewHomeSearchFragment.getPrimaryResults(owner.fragment).subList(0, 5));
        } else {
            NewHomeSearchFragment.getShownPrimaryResults(owner.fragment).addAll(NewHomeSearchFragment.getPrimaryResults(owner.fragment));
            // Otherwise secondary results fill the slots that are left. For example, 3 primary and
            // 4 secondary show all 3 plus the first 2 secondary, and the footer is added because 7
            // exceeds 5; exactly 5 primary leave zero slots.
            if (NewHomeSearchFragment.getSecondaryResults(owner.fragment).isEmpty() || NewHomeSearchFragment.getSecondaryResults(owner.fragment).size() <= 5 - NewHomeSearchFragment.getPrimaryResults(owner.fragment).size()) {
                NewHomeSearchFragment.getShownSecondaryResults(owner.fragment).addAll(NewHomeSearchFragment.getSecondaryResults(owner.fragment));
            } else {
                NewHomeSearchFragment.getShownSecondaryResults(owner.fragment).addAll(NewHomeSearchFragment.getSecondaryResults(owner.fragment).subList(0, 5 - NewHomeSearchFragment.getPrimaryResults(owner.fragment).size()));
            }
        }
        NewHomeSearchFragment.setRecordSearching(owner.fragment, false);
        NewHomeSearchFragment.getAdapter(owner.fragment).notifyDataSetChanged();
        NewHomeSearchFragment.updateViews(owner.fragment);
    }
}
