/*
 * Posted when the keyword changed after a scan finished; it clears the searching flag and handles
 * the current keyword, leaving the stale results unused.
 */
package app.clearcache.ui;

import com.elnoren.mobile.main.ui.MineSearchFragment;

public class SearchNoResultRunnable implements Runnable {
    public final SearchRunnable task;

    public SearchNoResultRunnable(SearchRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        MineSearchFragment.setSearching(task.fragment, false);
        MineSearchFragment.onKeywordChanged(task.fragment, MineSearchFragment.getKeyword(task.fragment));
    }
}
