/*
 * Connects a pull-to-refresh folder list and its adapter through one listener, which hears both
 * folder picks and pull-downs. Picking a folder records it and posts RefreshTask on the list view;
 * a pull-down runs RefreshNotifyTask's two steps at once and then closes the refresh header.
 */
package app.notice.ui;

import android.widget.BaseAdapter;

import com.fanzhou.widget.PullToRefreshListView;
import com.elnoren.mobile.notify.bean.Folders;

/**
 * 目录列表：下拉刷新列表和它的适配器。点选目录后列表带刷新头重新刷新，刷新时适配器重绘。
 */
public class FolderAdapterHolder {
    public final PullToRefreshListView listView;
    public final BaseAdapter adapter;
    public final FolderAdapterListener listener;
    /**
     * Set by the listener on each pick; stays null until a folder is picked.
     */
    public Folders selectedFolder;

    public FolderAdapterHolder(PullToRefreshListView listView, FolderAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
        // The same listener object serves as the adapter's selection listener and the list's
        // refresh listener.
        this.listener = new FolderAdapterListener(this);
        adapter.setListener(listener);
        listView.setOnRefreshListener(listener);
    }

    public static PullToRefreshListView getListView(FolderAdapterHolder holder) {
        return holder.listView;
    }

    public static BaseAdapter getAdapter(FolderAdapterHolder holder) {
        return holder.adapter;
    }

    public static class FolderAdapterListener implements FolderAdapter.FolderSelectListener,
            PullToRefreshListView.OnRefreshListener {
        public final FolderAdapterHolder holder;

        public FolderAdapterListener(FolderAdapterHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onFolderSelected(Folders folder) {
            holder.selectedFolder = folder;
            // Posted to the list view, so the refresh runs after the current selection event has
            // finished.
            holder.listView.post(new RefreshTask(this));
        }

        @Override
        public void onRefresh() {
            RefreshNotifyTask task = new RefreshNotifyTask(this);
            // Both steps are called directly on this thread, with no background work, and
            // onPostExecute gets null.
            task.onPreExecute();
            task.onPostExecute(null);
            // Closes the refresh header after the adapter has redrawn.
            holder.listView.onRefreshComplete();
        }
    }
}
