package app.notice.ui;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

/**
 * Loading the next page of the readers list asks the fragment for more contacts.
 */
public class FolderListRefreshListener implements PullToRefreshAndLoadListView.OnLoadMoreListener {

    public final NoticeReadersFragment fragment;

    public FolderListRefreshListener(NoticeReadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        NoticeReadersFragment.accessRequestContacts(fragment);
    }
}
