/*
 * Paging callback for a channel list: onLoadMore asks the activity's load task to fetch the
 * current catalog's type 5 resources for the holder's page number, and onLoadComplete marks that
 * task finished.
 */
package app.contentcenter.subscribe;

import app.api.urls.ApiUrls;
import app.study.main.contentcenter.CataListListener;

public class CataLoadCallback implements CataListListener {

    public final SubscriptionCenterActivity activity;

    public final SubscriptionCenterActivity.PageHolder holder;

    public CataLoadCallback(SubscriptionCenterActivity activity, SubscriptionCenterActivity.PageHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onLoadMore() {
        activity.loadTask.execute(new String[]{ApiUrls.scribeCataResUrl(
                SubscriptionCenterActivity.getCurrentCatalog(activity).getCataId(),
                5,
                holder.pageNumber)});
    }

    @Override
    public void onLoadComplete() {
        activity.loadTask.setFinished(true);
    }
}
