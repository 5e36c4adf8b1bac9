/*
 * Passes a keyword chosen in the search history list on to the search activity by calling its
 * searchKeyword method.
 */
package app.home.homepage.fragment;

import app.search.SearchHistoryFragment;

import com.elnoren.mobile.study.home.homepage.ui.SearchSourceActivity;

public class SearchSourceCallback implements SearchHistoryFragment.KeywordListener {
    public final SearchSourceActivity activity;

    public SearchSourceCallback(SearchSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeywordChosen(String keyword) {
        activity.searchKeyword(keyword);
    }
}
