/*
 * Background task that fetches the next page of an OPDS list. Progress updates are passed to the
 * activity, and on completion the list is refreshed and the footer progress is hidden.
 */
package app.opds.view;

import android.view.View;
import com.fanzhou.bookstore.ui.OpdsSiteActivity;

import app.common.task.BaseAsyncTask;
import app.common.util.Logger;

public class OpdsLoadMoreTask extends BaseAsyncTask {
    public final OpdsSiteActivity contextActivity;
    public final OpdsSiteActivity.OpdsListHolder holder;

    public OpdsLoadMoreTask(OpdsSiteActivity activity, OpdsSiteActivity.OpdsListHolder opdsListHolder) {
        this.contextActivity = activity;
        this.holder = opdsListHolder;
    }

    @Override
    public void onPostExecute(Object result) {
        holder.adapter.notifyDataSetChanged();
        // loading is cleared only when the loader reports another page, so the last page leaves
        // the flag as it was.
        if (contextActivity.opds.getNextEntry() != null) {
            Logger.d(OpdsSiteActivity.logTag(contextActivity), "has more data : " + contextActivity.opds.getNextEntry().getLinkhref());
            holder.loading = false;
        }
        holder.progress.setVisibility(View.GONE);
    }

    @Override
    public void onUpdateProgress(Object value) {
        OpdsSiteActivity.updateProgress(contextActivity, holder, value);
    }
}
