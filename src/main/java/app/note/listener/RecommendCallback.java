/*
 * Load-more callback that asks the recommend list's loader to fetch more recommendations, skipping
 * the request when no loader is set.
 */
package app.note.listener;

import com.elnoren.mobile.note.widget.ShareDynamicRecommendListView;
import app.note.detail.FooterLoadAdapter;

public class RecommendCallback implements FooterLoadAdapter.LoadMoreListener {

    public final ShareDynamicRecommendListView recommendList;

    public RecommendCallback(ShareDynamicRecommendListView recommendList) {
        this.recommendList = recommendList;
    }

    @Override
    public void onLoadMore() {
        // The loader is looked up on each call, so it may be attached after this callback.
        if (ShareDynamicRecommendListView.getLoader(recommendList) != null) {
            ShareDynamicRecommendListView.getLoader(recommendList).onLoadMoreRecommend();
        }
    }
}
