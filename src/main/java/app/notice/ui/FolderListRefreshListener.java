package app.notice.ui;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

/**
 * Pull-to-refresh on the folder list reloads the list through the fragment.
 */
public class FolderListRefreshListener implements PullToRefreshAndLoadListView.OnRefreshListener {

    public final FolderListFragment fragment;

    public FolderListRefreshListener(FolderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        FolderListFragment.reloadContacts(fragment);
    }
}
