package app.note.detail;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

/**
 * Passes list load-more requests on to the bottom sheet.
 */
public class LoadMoreListener3 implements PullToRefreshAndLoadListView.OnLoadMoreListener {
    public final BottomSheetController fragment;

    public LoadMoreListener3(BottomSheetController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        BottomSheetController.loadMore(fragment);
    }
}
