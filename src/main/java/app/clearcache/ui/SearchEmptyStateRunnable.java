/*
 * Posted to the fragment's handler when a scan stops midway because the keyword changed; it clears
 * the searching flag and handles the keyword that is now current.
 */
package app.clearcache.ui;

import com.elnoren.mobile.main.ui.MineSearchFragment;

public class SearchEmptyStateRunnable implements Runnable {
    public final SearchRunnable task;

    public SearchEmptyStateRunnable(SearchRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        MineSearchFragment.setSearching(task.fragment, false);
        MineSearchFragment.onKeywordChanged(task.fragment, MineSearchFragment.getKeyword(task.fragment));
    }
}
