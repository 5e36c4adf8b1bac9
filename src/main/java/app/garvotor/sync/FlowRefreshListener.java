/*
 * Passes the pull-to-refresh view's load-more and refresh events on to the flow fragment's paging
 * state.
 */
package app.garvotor.sync;

import app.core.views.refresh.callback.NetResourceCallback;

//刷新
public class FlowRefreshListener implements NetResourceCallback{
    private final FlowDataFragment flowFragment;

    public FlowRefreshListener(FlowDataFragment flowFragment) {
        this.flowFragment = flowFragment;
    }

    @Override
    public void loadMore() {
        // Load-more requests the next page first and then clears the loading flag. Refresh does
        // not request anything: it only resets to page 0 and sets the flag.
        flowFragment.requestFlowData();
        flowFragment.setLoading(false);
    }

    @Override
    public void refresh() {
        flowFragment.setCurrentPage(0);
        flowFragment.setLoading(true);
    }
}
