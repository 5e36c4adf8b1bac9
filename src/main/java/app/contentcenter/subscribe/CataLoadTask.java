/*
 * Fills the catalog list. The catalog adapter is cleared before the task runs, and each catalog
 * delivered as progress is appended and shown at once, so catalogs appear one by one; the loading
 * view is hidden when the task is done.
 */
package app.contentcenter.subscribe;

import android.view.View;

import com.elnoren.mobile.rss.RssCataInfo;

import app.lib.task.BaseAsyncTask;

public class CataLoadTask extends BaseAsyncTask {

    public final SubscriptionCenterActivity activity;

    public CataLoadTask(SubscriptionCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        SubscriptionCenterActivity.getAdapter(activity).clear();
    }

    @Override
    public void onPostExecute(Object result) {
        SubscriptionCenterActivity.getLoadingView(activity).setVisibility(View.GONE);
    }

    @Override
    public void onUpdateProgress(Object progress) {
        RssCataInfo cataInfo = (RssCataInfo) progress;
        SubscriptionCenterActivity.getAdapter(activity).add(cataInfo);
        SubscriptionCenterActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
