/*
 * Handles a swipe-to-refresh gesture by resetting the flow fragment to page 0 and asking its
 * resource callback to refresh.
 */
package app.garvotor.sync;

import android.support.v4.widget.SwipeRefreshLayout;

//刷新数据
public class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    private final FlowDataFragment flowFragment;

    public SwipeRefreshListener(FlowDataFragment flowFragment) {
        this.flowFragment = flowFragment;
    }

    @Override
    public void onRefresh() {
        flowFragment.setCurrentPage(0);
        // The page is reset even when no callback is set, so the next request starts from the
        // first page.
        if(flowFragment.getResourceCallback() != null){
            flowFragment.getResourceCallback().refresh();
        }
    }
}
