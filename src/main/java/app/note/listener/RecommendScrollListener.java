/*
 * Scroll listener that shows a footer and raises the list's loading flag once the end of the
 * recommend list is visible, and hides the footer otherwise.
 */
package app.note.listener;

import android.support.v7.widget.RecyclerView;

import com.elnoren.mobile.note.widget.ShareDynamicRecommendListView;

public class RecommendScrollListener extends RecyclerView.OnScrollListener {

    public final ShareDynamicRecommendListView recommendList;

    public RecommendScrollListener(ShareDynamicRecommendListView recommendList) {
        super();
        this.recommendList = recommendList;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // While loading is true every state change is ignored, so footer and flag stay as they are
        // until that flag is cleared.
        if (ShareDynamicRecommendListView.isLoading(recommendList)) return;
        int visibleItemCount = ShareDynamicRecommendListView.getListLayoutManager(recommendList).getChildCount();
        int lastPosition = ShareDynamicRecommendListView.getListLayoutManager(recommendList).getItemCount();
        int firstVisibleItem = ShareDynamicRecommendListView.getListLayoutManager(recommendList).findFirstVisibleItemPosition();
        // True when the last item is on screen: with 10 items, 4 visible children and first
        // visible position 6, 4 + 6 >= 10 shows the footer.
        if (visibleItemCount + firstVisibleItem >= lastPosition) {        //加载更多
            if (ShareDynamicRecommendListView.getListAdapter(recommendList) != null) {
                ShareDynamicRecommendListView.getListAdapter(recommendList).setHasFooter(true);
                ShareDynamicRecommendListView.getListAdapter(recommendList).notifyDataSetChanged();
                // Loading is set only when an adapter exists, so without one the next state change
                // checks again.
                ShareDynamicRecommendListView.setLoading(recommendList, true);
            }
        } else {        //不加载更多
            if (ShareDynamicRecommendListView.getListAdapter(recommendList) != null) {
                ShareDynamicRecommendListView.getListAdapter(recommendList).setHasFooter(false);
                ShareDynamicRecommendListView.getListAdapter(recommendList).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

    }

}
