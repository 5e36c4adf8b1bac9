package app.chat.group2;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

class PullRefreshListener implements PullToRefreshAndLoadListView.OnRefreshListener {
    private final AttachmentSearchFragment owner;

    PullRefreshListener(AttachmentSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh simply runs the search again.
        AttachmentSearchFragment.triggerSearch(owner);
    }
}
