/*
 * Background thread that builds the URL for the activity's next newspaper page and opens it with
 * the stored book id, title and source.
 */
package app.scholarship.async;

import com.fanzhou.scholarship.ui.NewspaperOneCategoryInfoActivity;

public class PageUrlLoadThread extends Thread {

    public final NewspaperOneCategoryInfoActivity activity;
    public final String bookId;
    public final String title;
    public final String source;

    public PageUrlLoadThread(NewspaperOneCategoryInfoActivity activity, String bookId, String title, String source) {
        super();
        this.activity = activity;
        this.bookId = bookId;
        this.title = title;
        this.source = source;
    }

    @Override
    public void run()    {
        String pageUrl = activity.pageUrl;
        // Keeps pageUrl up to and including "&page=", then appends the current page + 1 and a page
        // size of 1. For example, a URL ending in &page=4&x=y with current page 4 becomes
        // ...&page=5&jpagesize=1, and the parameters after page are dropped.
        String nextPageUrl = pageUrl.substring(0, pageUrl.indexOf("&page=") + 6) + (activity.getCurrentPage() + 1) + "&jpagesize=1";
        activity.openPage(bookId, title, nextPageUrl, source);
    }
}
