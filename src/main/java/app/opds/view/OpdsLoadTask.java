/*
 * Background task that loads an OPDS path into a list holder and then updates the list and the
 * stored library record. Before the load, it clears the adapter when no path is given and turns
 * footer dividers off, and during the load it forwards progress to the activity. Afterwards it
 * restores the dividers, refreshes the list, warns when nothing came back, records the next-page
 * link and hides the footer.
 */
package app.opds.view;

import android.view.View;

import com.fanzhou.R;
import com.fanzhou.bookstore.document.OpdsLibraryInfo;
import com.fanzhou.bookstore.ui.OpdsSiteActivity;

import app.common.task.BaseAsyncTask;
import app.common.util.Logger;
import app.common.util.ToastUtils2;

public class OpdsLoadTask extends BaseAsyncTask {
    public final OpdsSiteActivity activity;
    public final String path;
    public final OpdsSiteActivity.OpdsListHolder holder;
    public final OpdsLibraryInfo info;

    public OpdsLoadTask(OpdsSiteActivity activity, String path, OpdsSiteActivity.OpdsListHolder opdsListHolder, OpdsLibraryInfo opdsLibraryInfo) {
        this.activity = activity;
        this.path = path;
        this.holder = opdsListHolder;
        this.info = opdsLibraryInfo;
    }

    @Override
    public void onPreExecute() {
        // A null path starts from an empty list, so old entries are not mixed with new ones.
        if (path == null) {
            holder.adapter.clear();
        }
        holder.listView.setFooterDividersEnabled(false);
    }

    @Override
    public void onUpdateProgress(Object value) {
        OpdsSiteActivity.updateProgress(activity, holder, value);
    }

    @Override
    public void onPostExecute(Object result) {
        holder.listView.setFooterDividersEnabled(true);
        holder.adapter.notifyDataSetChanged();
        if (holder.adapter.getCount() <= 0) {
            ToastUtils2.show(OpdsSiteActivity.getAppContext(activity), R.string.opds_no_book);
        }
        // loading is cleared whenever a next entry exists, but the link is stored only when its
        // href is non-null.
        if (activity.opds.getNextEntry() != null) {
            if (activity.opds.getNextEntry().getLinkhref() != null) {
                holder.nextEntry = activity.opds.getNextEntry();
            }
            holder.loading = false;
        }
        Logger.d(OpdsSiteActivity.logTag(activity), "init path:" + activity.opds.getInitPath() + "\npath:" + activity.opds.getPath());
        // The summary and search URL are stored only for the site's initial page. The summary
        // loses its newlines and tabs, so A, newline, tab, B becomes AB. The record is saved even
        // when neither value changed.
        if (activity.opds.getInitPath().equals(activity.opds.getPath())) {
            if (!(activity.opds.getSummary() == null || activity.opds.getSummary().equals(""))) {
                Logger.d(OpdsSiteActivity.logTag(activity), "update summary :" + activity.opds.getSummary() + "\nfor path:" + activity.opds.getPath());
                info.setSummary(activity.opds.getSummary().replaceAll("\n|\t", ""));
            }
            if (activity.opds.getSearchUrl() != null) {
                Logger.d(OpdsSiteActivity.logTag(activity), "update search url :" + activity.opds.getSearchUrl() + "\nfor path:" + activity.opds.getPath());
                info.setSearchUrl(activity.opds.getSearchUrl());
            }
            OpdsSiteActivity.getShelfDao(activity).updateInfo(info);
        }
        View footerView = holder.footerView;
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }
}
