package app.garvotor.sync;

import core.views.refresh.NetResourceCallback;

//刷新
public class FlowRefreshListener implements NetResourceCallback{
    private final FlowDataFragment flowFragment;

    public FlowRefreshListener(FlowDataFragment flowFragment) {
        this.flowFragment = flowFragment;
    }

    @Override
    public void onReloadRequested() {
        flowFragment.requestFlowData();
        flowFragment.setLoading(false);
    }

    @Override
    public void refresh() {
        flowFragment.setCurrentPage(0);
        flowFragment.setLoading(true);
    }
}
