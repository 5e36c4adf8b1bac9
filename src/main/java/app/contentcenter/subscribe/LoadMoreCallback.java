/*
 * Connects a ContentCenterResourceActivity page to the CataListListener interface. loadMore runs
 * the page's loader with a URL built for the page's cataId, and cancelLoad cancels that loader
 * with interruption allowed.
 */
package app.contentcenter.subscribe;

import app.contentcenter.CataListListener;

import com.elnoren.mobile.contentcenter.ui.ContentCenterResourceActivity;

public class LoadMoreCallback implements CataListListener {

    public final ContentCenterResourceActivity activity;

    public final ContentCenterResourceActivity.ResourcePageHolder pageHolder;

    public LoadMoreCallback(ContentCenterResourceActivity activity,
                            ContentCenterResourceActivity.ResourcePageHolder pageHolder) {
        this.activity = activity;
        this.pageHolder = pageHolder;
    }

    @Override
    public void loadMore() {
        // Page and count are passed as decimal strings; for example page 3 and count 50 become "3"
        // and "50".
        pageHolder.loader.execute(ContentCenterResourceActivity.buildPageUrl(activity, pageHolder.cataId, 1),
                pageHolder.page + "", pageHolder.count + "");
    }

    @Override
    public void cancelLoad() {
        pageHolder.loader.cancel(true);
    }
}
