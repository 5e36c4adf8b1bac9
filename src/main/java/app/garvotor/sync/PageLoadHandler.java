/*
 * Runs on the looper of the thread that created it, which is the target of RefreshTimerTask's
 * messages. It works out the current page from the flow list's size and requests data, or, if the
 * list is empty, resets to page 0 and sets the loading flag. The message's contents are never
 * read.
 */
package app.garvotor.sync;

import android.os.Handler;
import android.os.Message;

//页面数据加载
public class PageLoadHandler extends Handler{

    private final FlowDataFragment flowFragment;

    public PageLoadHandler(FlowDataFragment flowFragment) {
        super();
        this.flowFragment = flowFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(flowFragment.getFlowList() != null && flowFragment.getFlowList().size() > 0){
            // The page is the zero-based index of the last page held. With a page size of 10, 20
            // items give 20/10 - 1 = 1, and 25 items give 25/10 = 2.
            if(flowFragment.getFlowList().size()%FlowDataFragment.getPageSize() == 0) { //新数据是每页条数的整数倍
                flowFragment.setCurrentPage(flowFragment.getFlowList().size()/FlowDataFragment.getPageSize() - 1);
            }else{
                flowFragment.setCurrentPage(flowFragment.getFlowList().size()/FlowDataFragment.getPageSize());
            }
            flowFragment.requestFlowData();
            flowFragment.setLoading(false);
        }else{
            flowFragment.setCurrentPage(0);
            flowFragment.setLoading(true);
        }
    }
}
