/*
 * Background thread that asks the newspaper search activity to load one page, using the activity's
 * base URL and a page size of one.
 */
package app.scholarship.async;

import com.fanzhou.scholarship.ui.SearchNewspaperActivity;

public class PageLoaderThread extends Thread {

    public final SearchNewspaperActivity activity;
    public final String searchKey;
    public final String searchType;
    public final String sourceUrl;
    
    public PageLoaderThread(SearchNewspaperActivity activity, String searchKey,
                            String searchType, String sourceUrl) {
        super();
        this.activity = activity;
        this.searchKey = searchKey;
        this.searchType = searchType;
        this.sourceUrl = sourceUrl;
    }

    @Override
    public void run() {
        // The requested page is one past getPageNum(). If it returns 2, the URL ends in
        // "3&jpagesize=1".
        String url = SearchNewspaperActivity.getBaseUrl(activity)+(activity.getPageNum()+1)+"&jpagesize=1";
        activity.loadPage(searchKey, searchType, url, sourceUrl);
    }
}
