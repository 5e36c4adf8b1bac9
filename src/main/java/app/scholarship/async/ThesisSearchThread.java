/*
 * Worker thread for one thesis search request: it builds the URL from the activity's search URL,
 * the next page number and a page size of 1, then calls the activity's search with that URL, the
 * keyword and the type.
 */
package app.scholarship.async;

import com.fanzhou.scholarship.ui.SearchThesisActivity;

public class ThesisSearchThread extends Thread {

    public final SearchThesisActivity activity;
    public final String keyword;
    public final String searchType;

    public ThesisSearchThread(SearchThesisActivity activity, String keyword, String searchType) {
        this.activity = activity;
        this.keyword = keyword;
        this.searchType = searchType;
    }

    @Override
    public void run() {
        // The page number is the current index plus one, so index 0 requests page 1.
        String searchUrl = SearchThesisActivity.getSearchUrl(activity) + (activity.getPageIndex() + 1) + "&jpagesize=1";

        activity.search(SearchThesisActivity.getSearchData(activity), keyword, searchUrl, searchType);
    }
}
