/*
 * Passes the recycler view's load-more event on to the flow fragment's resource callback.
 */
package app.garvotor.sync;

import com.selnevio.core.views.pullToRefreshRecyclerView.PullToRefreshRecyclerView;

//加载更多数据
public class LoadMoreListener implements PullToRefreshRecyclerView.OnLoadMoreListener{
    private final FlowDataFragment flowFragment;

    public LoadMoreListener(FlowDataFragment flowFragment) {
        this.flowFragment = flowFragment;
    }

    @Override
    public void onLoadMore() {
        // If no resource callback is set, the event is dropped and nothing is loaded.
        if(flowFragment.getResourceCallback() != null){
            flowFragment.getResourceCallback().loadMore();
        }
    }
}
