/*
 * Drives the activity's cata adapter from a loading task: it clears the adapter before the load,
 * appends each published RssCataInfo, and then refreshes the list and hides the loading view. Once
 * holder.closed is set, both the additions and the final refresh are skipped.
 */
package app.rss.video.listener;

import android.view.View;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.contentcenter.video.ui.ContentCenterVideoActivity;
import com.elnoren.mobile.rss.RssCataInfo;

public class CataTaskCallback extends BaseAsyncTask {
    public final ContentCenterVideoActivity activity;
    public final ContentCenterVideoActivity.PageState holder;

    public CataTaskCallback(ContentCenterVideoActivity activity, ContentCenterVideoActivity.PageState holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onPostExecute(Object object) {
        if (!holder.closed) {
            ContentCenterVideoActivity.getCataAdapter(activity).notifyDataSetChanged();
            if (holder.loadingView != null) {
                holder.loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPreExecute() {
        // Clearing ignores holder.closed, so a reload starts from an empty adapter even on a
        // closed page.
        ContentCenterVideoActivity.getCataAdapter(activity).clearItems();
    }

    @Override
    public void onUpdateProgress(Object object) {
        if (!holder.closed) {
            ContentCenterVideoActivity.getCataAdapter(activity).addItem((RssCataInfo) object);
        }
    }
}
