/*
 * Runs both record queries for the query through the fragment's search DAO on whichever thread
 * runs this task. It then posts a SearchResultsUpdateTask to the fragment's handler so both lists
 * are applied there.
 */
package app.home.search;

import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

import java.util.List;

// 搜索任务
public class SearchTask implements Runnable {

    public final NewHomeSearchFragment fragment;
    public final String query;

    public SearchTask(NewHomeSearchFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void run() {
        List firstPage = NewHomeSearchFragment.getSearchDao(fragment).searchPrimary(this.query);
        List secondPage = NewHomeSearchFragment.getSearchDao(fragment).searchSecondary(this.query);
        NewHomeSearchFragment.getHandler(fragment).post(new SearchResultsUpdateTask(this, firstPage, secondPage));
    }
}
