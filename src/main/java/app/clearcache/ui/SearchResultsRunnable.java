/*
 * Applies a finished search. All matches go into the matched list and at most the first three into
 * the shown list. A header is added when something is shown, and a footer when there are more than
 * three matches.
 */
package app.clearcache.ui;

import com.elnoren.mobile.main.ui.MineSearchFragment;

import java.util.List;

public class SearchResultsRunnable implements Runnable {
    public final SearchRunnable task;
    public final List results;

    public SearchResultsRunnable(SearchRunnable task, List results) {
        this.task = task;
        this.results = results;
    }

    @Override
    public void run() {
        MineSearchFragment.getShownResources(task.fragment).clear();
        MineSearchFragment.getMatchedResources(task.fragment).clear();
        MineSearchFragment.getMatchedResources(task.fragment).addAll(results);
        // With five results, the shown list gets results 0 to 2 and the footer is added because 5
        // > 3; with exactly three, all three are shown and there is no footer.
        if (results != null && results.size() < 3) {
            MineSearchFragment.getShownResources(task.fragment).addAll(results);
        } else {
            MineSearchFragment.getShownResources(task.fragment).addAll(results.subList(0, 3));
        }
        MineSearchFragment.getResourceHeaders(task.fragment).clear();
        MineSearchFragment.getResourceFooters(task.fragment).clear();
        if (!MineSearchFragment.getShownResources(task.fragment).isEmpty()) {
            MineSearchFragment.getResourceHeaders(task.fragment).add(MineSearchFragment.getResourceHeader(task.fragment));
        }
        if (results.size() > 3) {
            MineSearchFragment.getResourceFooters(task.fragment).add(MineSearchFragment.getResourceFooter(task.fragment));
        }
        MineSearchFragment.getAdapter(task.fragment).notifyDataSetChanged();
        MineSearchFragment.updateResultViews(task.fragment);
    }
}
